package app.config.base.base.base.core

/**
 * Addresses of the app's web pages.
 */
object UrlConfig {
    /**
     * Both web pages share this host, so each address is the host followed by the page's path.
     */
    private const val H5_HOST = "https://h5.webapp.example"

    @JvmStatic
    fun getWebview1Url(): String = "$H5_HOST/webview1"

    @JvmStatic
    fun getWebview2Url(): String = "$H5_HOST/webview2"
}
