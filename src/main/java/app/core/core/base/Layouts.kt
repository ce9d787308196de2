package app.core.core.base

import com.sy.suishos.R

/** The app's layouts by the names its screens use. */
object Layouts {
    val fragmentWebview: Int = R.layout.fragment_webview
}
