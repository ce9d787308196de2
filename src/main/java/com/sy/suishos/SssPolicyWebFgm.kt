package com.sy.suishos

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.webkit.WebViewClient
import com.alibaba.android.arouter.facade.annotation.Route
import com.mm.pp.vv.ui.utils.CMBaseFragment

/**
 * A privacy page: loads the "url" argument in a web view.
 */
@Route(path = "/module_mine/index/secrets")
class SssPolicyWebFgm : CMBaseFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.sss_policy_web, container, false)

    override fun initView() {
        super.initView()
        val webView = requireView().findViewById<WebView>(R.id.webView)
        // Links open in the page itself rather than in a browser.
        webView.webViewClient = WebViewClient()
        // The argument is read straight from the Bundle, and a missing url leaves the page blank.
        arguments?.getString("url")?.let { webView.loadUrl(it) }
        // Back pops this route from the back stack, or finishes the activity when no entry is
        // left.
        requireView().findViewById<View>(R.id.ivBack).setOnClickListener { getRouter().back() }
    }
}
