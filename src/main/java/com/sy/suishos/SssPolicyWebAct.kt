package com.sy.suishos

import android.os.Bundle
import android.view.View
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.appcompat.app.AppCompatActivity
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter

/**
 * A privacy page in its own activity: loads the "url" extra in a web view.
 */
@Route(path = "/module_mine/index/secrets_hw")
class SssPolicyWebAct : AppCompatActivity() {
    @Autowired
    @JvmField
    var url: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This activity is not a CMBaseActivity, so it injects its own arguments, and that must
        // happen before url is read.
        ARouter.getInstance().inject(this)
        setContentView(R.layout.sss_policy_web)
        val webView = findViewById<WebView>(R.id.webView)
        // Links open in the page itself rather than in a browser.
        webView.webViewClient = WebViewClient()
        // With no url, nothing is loaded and the page stays blank.
        url?.let { webView.loadUrl(it) }
        findViewById<View>(R.id.ivBack).setOnClickListener { finish() }
    }
}
