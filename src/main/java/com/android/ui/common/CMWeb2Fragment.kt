/*
 * Hosts the page at UrlConfig's webview2 address in a routed fragment, with a progress bar, a
 * tappable error screen and JavaScript bridge handlers. initView installs the chrome client, a
 * WebViewClient that reports load errors, and the bigDataOnEvent handler, then starts the load and
 * binds retry. On a load error the WebView is hidden under the error layout, and it reappears
 * through ProgressChromeClient when a retried load hits 100. All views come from findCachedView,
 * and onDestroyView clears its cache after destroying the WebView.
 */
package com.android.ui.common

import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebChromeClient
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient

import androidx.constraintlayout.widget.ConstraintLayout

import app.config.base.base.base.core.UrlConfig
import app.king.king.R

import com.alibaba.android.arouter.facade.annotation.Route
import com.mm.pp.vv.ui.utils.AppHolder
import com.mm.pp.vv.ui.utils.CMBaseFragment
import com.mm.pp.vv.ui.utils.EventTracker
import com.mm.pp.vv.ui.utils.LogHelper
import com.mm.pp.vv.ui.utils.WebViewHelper
import com.mm.sdk.CMProgressView

import org.json.JSONObject

import wendu.webviewjavascriptbridge.WVJBWebView

@Route(path = "/module_king/webview2")
class CMWeb2Fragment : CMBaseFragment() {

    /**
     * Holds views by layout id. findCachedView fills it on demand and clearViewCache empties it,
     * so views from a destroyed layout are never reused.
     */
    val viewCache = mutableMapOf<Int, View>()
    private var pageUrl = UrlConfig.getWebview2Url()

    companion object {
        // An event is tracked only if the JSON payload has both "en" and "en_sub". For example,
        // {"en":"x","en_sub":"y"} calls onEvent("x", "y", null), and {"en":"x"} alone tracks
        // nothing. A payload that is not JSON, or a value that is not a string, throws; the error
        // is printed and the page gets "0".
        private fun handleBigDataEvent(data: Any?, callback: WVJBWebView.WVJBResponseCallback<Any?>) {
            try {
                LogHelper.log("bigDataOnEvent data=$data")
                val jsonObject = JSONObject(data.toString())
                if (jsonObject.has("en")) {
                    val en = jsonObject["en"] as String
                    if (jsonObject.has("en_sub")) {
                        val subEn = jsonObject["en_sub"] as String
                        EventTracker.onEvent(en, subEn, null)
                    }
                }
            } catch (e: Throwable) {
                e.printStackTrace()
                callback.onResult("0")
            }
        }

        private fun onLoadFailed(fragment: CMWeb2Fragment) {
            fragment.showErrorPage()
        }

        private fun onRetryClick(fragment: CMWeb2Fragment, view: View) {
            // Because the network is checked first, tapping while offline shows a toast rather
            // than reloading into the error screen again.
            if (fragment.isNetworkAvailable()) {
                fragment.retryLoad()
            } else {
                fragment.showToast("网络已断开，请检查网络设置后重试~")
            }
        }

        // The page answers "0" when it has nothing left to go back to.
        private fun onClickBackResult(fragment: CMWeb2Fragment, data: Any?) {
            // Equality holds only for the string "0", and every other answer leaves navigation to
            // the page.
            if (data == "0") {
                fragment.getRouter().back()
            }
        }
    }

    private inner class ProgressChromeClient : WebChromeClient() {
        override fun onProgressChanged(view: WebView, progress: Int) {
            // Progress 100 hides the bar, and any other value, such as 65, moves the bar to that
            // value.
            val progressView = findCachedView(R.id.progress_view) as CMProgressView?
            if (progress == 100) {
                progressView?.visibility = View.GONE
            } else {
                progressView?.setProgress(progress)
            }
            val webView = findCachedView(R.id.webview)
            // The WebView is shown only on completed loads while the error layout is hidden, so a
            // failed load keeps the error screen up.
            if (webView != null && webView.visibility == View.GONE && (findCachedView(R.id.error_layout) as ConstraintLayout).visibility == View.GONE && progress == 100) {
                webView.visibility = View.VISIBLE
            }
            super.onProgressChanged(view, progress)
        }
    }

    private fun initWebView() {
        // No setup happens while the fragment has no context.
        if (context == null) return
        val webView = findCachedView(R.id.webview) as WVJBWebView
        WebViewHelper.attachChromeClient(this, webView, ProgressChromeClient())
        val settings = (findCachedView(R.id.webview) as WVJBWebView).settings
        settings.allowFileAccess = true
        // Cached content is used according to the usual HTTP cache rules.
        settings.cacheMode = WebSettings.LOAD_DEFAULT
    }

    /**
     * The WebView stays hidden until ProgressChromeClient sees a later load reach 100.
     */
    private fun showErrorPage() {
        (findCachedView(R.id.error_layout) as ConstraintLayout).visibility = View.VISIBLE
        (findCachedView(R.id.webview) as WVJBWebView).visibility = View.GONE
    }

    private fun bindRetryClick() {
        (findCachedView(R.id.error_layout) as ConstraintLayout).setOnClickListener { onRetryClick(this, it) }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        WebViewHelper.onActivityResult(requestCode, resultCode, data)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_webview, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        (findCachedView(R.id.webview) as WVJBWebView).destroy()
        // Clearing after the WebView is destroyed makes the next created view start with fresh
        // lookups.
        clearViewCache()
    }

    /**
     * The WebView is paused and resumed together with the fragment.
     */
    override fun onPause() {
        super.onPause()
        (findCachedView(R.id.webview) as WVJBWebView).onPause()
    }

    override fun onResume() {
        super.onResume()
        (findCachedView(R.id.webview) as WVJBWebView).onResume()
    }

    override fun clearViewCache() {
        viewCache.clear()
    }

    fun isNetworkAvailable(): Boolean {
        // Queries the system ConnectivityManager for the active network and gives false if there
        // is none or it is unavailable.
        val connectivityManager = AppHolder.getApplication()?.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val networkInfo: NetworkInfo? = connectivityManager.activeNetworkInfo
        return networkInfo?.isAvailable ?: false
    }

    // On the H5 site the page decides itself whether back leaves the screen.
    override fun handleBackPressed(): Boolean {
        // The URL is matched as a substring. On a match, back is consumed immediately and the
        // page's clickBack answer comes back later through the bridge; otherwise false hands back
        // handling to the caller.
        if ((findCachedView(R.id.webview) as WVJBWebView).url!!.contains("https://h5.webapp.example")) {
            (findCachedView(R.id.webview) as WVJBWebView).callHandler("clickBack", null) { data: Any? -> onClickBackResult(this, data) }
            return true
        }
        return false
    }

    /**
     * Clears the error layout, shows the bar and reloads. The WebView is shown again only once
     * ProgressChromeClient reports 100.
     */
    fun retryLoad() {
        (findCachedView(R.id.error_layout) as ConstraintLayout).visibility = View.GONE
        val progressView = findCachedView(R.id.progress_view) as CMProgressView?
        if (progressView != null) progressView.visibility = View.VISIBLE
        WebViewHelper.reload(findCachedView(R.id.webview) as WVJBWebView)
    }

    override fun initView() {
        super.initView()
        val webView = findCachedView(R.id.webview) as WVJBWebView
        initWebView()
        WebViewHelper.attachWebViewClient(webView, object : WebViewClient() {
            // Both the newer and the deprecated error callbacks route to the error page, to cover
            // every API level; only a failed page, not one of its images or scripts, does.
            override fun onReceivedError(view: WebView?, request: WebResourceRequest?, error: WebResourceError?) {
                if (request?.isForMainFrame == true) onLoadFailed(this@CMWeb2Fragment)
            }

            @Suppress("DEPRECATION")
            override fun onReceivedError(
                view: WebView?,
                errorCode: Int,
                description: String?,
                failingUrl: String?
            ) {
                onLoadFailed(this@CMWeb2Fragment)
            }
        })
        (findCachedView(R.id.webview) as WVJBWebView).registerHandler("bigDataOnEvent") { data: Any?, callback: WVJBWebView.WVJBResponseCallback<Any?> ->
            handleBigDataEvent(data, callback)
        }
        LogHelper.log("h5-urlTrack$pageUrl")
        WebViewHelper.loadUrl(findCachedView(R.id.webview) as WVJBWebView, pageUrl, arguments)
        // Reads the no_bar flag, which defaults to false when the flag or the arguments are
        // missing.
        arguments?.getBoolean("no_bar", false) ?: false
        bindRetryClick()
    }

    // Looks up a view of the fragment's layout by id and remembers hits.
    fun findCachedView(id: Int): View? {
        // The early return gives null from findCachedView and stores nothing, so a miss, for
        // example before the view exists, is tried again on the next call.
        return viewCache.getOrPut(id) {
            view?.findViewById(id) ?: return null
        }
    }
}
