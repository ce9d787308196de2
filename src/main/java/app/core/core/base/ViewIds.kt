package app.core.core.base

import com.sy.suishos.R

/** The app's view ids by the names its screens use. */
object ViewIds {
    val progressView: Int = R.id.progress_view
    val webview: Int = R.id.webview
    val errorLayout: Int = R.id.error_layout
}
