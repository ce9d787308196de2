package base.common.web.config.agreement

/**
 * Where the agreement pages are served.
 */
object AgreementConfig {
    /**
     * Both agreement pages sit under /agreement/ on the same web host that UrlConfig uses.
     */
    object Urls {
        val privacyUrl = "https://h5.webapp.example/agreement/privacy.html"
        val privacyTermsUrl = "https://h5.webapp.example/agreement/privacy_terms.html"
    }
}
