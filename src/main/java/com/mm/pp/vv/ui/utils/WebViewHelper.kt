package com.mm.pp.vv.ui.utils

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.fragment.app.Fragment

/**
 * Sets up and drives the web views of the app's web screens.
 */
object WebViewHelper {
    /** Gives [webView] the screen's chrome client (progress and title of the page). */
    @JvmStatic
    fun attachChromeClient(fragment: Fragment, webView: WebView, client: WebChromeClient) {
        // This replaces any chrome client the web view had before.
        webView.webChromeClient = client
    }

    @JvmStatic
    fun attachWebViewClient(webView: WebView, client: WebViewClient) {
        webView.webViewClient = client
    }

    /** Loads [url] with the screen's arguments added as query parameters. */
    @JvmStatic
    fun loadUrl(webView: WebView, url: String, arguments: Bundle?) {
        val builder = Uri.parse(url).buildUpon()
        // Keys are sorted so the same arguments always give the same address: {b=2, a=1} adds
        // ?a=1&b=2 after any query already in url.
        arguments?.keySet()?.sorted()?.forEach { key ->
            @Suppress("DEPRECATION")
            builder.appendQueryParameter(key, arguments.get(key)?.toString())
        }
        webView.loadUrl(builder.build().toString())
    }

    @JvmStatic
    fun reload(webView: WebView) {
        webView.reload()
    }

    /** The web pages start no activity for a result (no file chooser is offered), so a result is only logged. */
    @JvmStatic
    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        LogHelper.log("web onActivityResult requestCode=$requestCode resultCode=$resultCode data=$data")
    }
}
