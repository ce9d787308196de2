/*
 * Builds the about screen from its layout, fills the name and version lines from the two loaders,
 * and closes when the back arrow is tapped.
 */
package com.sy.suishos

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.alibaba.android.arouter.facade.annotation.Route
import com.sy.suishos.ui.AppNameLoader
import com.sy.suishos.ui.VersionNameLoader

/**
 * The about screen: the app's name and version.
 */
@Route(path = "/module_mine/index/about")
class SssAboutUsAct : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.sss_activity_about_us)
        findViewById<TextView>(R.id.tv_app_name).text = AppNameLoader.INSTANCE.invoke()
        // me_version is formatted with the loaded version name as its argument.
        findViewById<TextView>(R.id.tv_version).text = getString(R.string.me_version, VersionNameLoader.INSTANCE.invoke())
        // Ends this activity directly rather than going through the router's back stack.
        findViewById<View>(R.id.ivBack).setOnClickListener { finish() }
    }
}
