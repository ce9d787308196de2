package com.sy.suishos

import android.os.Bundle
import androidx.fragment.app.Fragment
import app.progress.LoadingView
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.mm.pp.vv.ui.utils.CMBaseActivity

/**
 * The launcher: hosts the tab screen and shows the loading overlay as it opens.
 */
@Route(path = "/main/mainActivity")
class SssIndexAct : CMBaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Only on a fresh start: after recreation the fragment manager restores the tab screen
        // itself, and adding it again would stack a second copy.
        if (savedInstanceState == null) {
            val tabs = ARouter.getInstance().build("/module_king/index").navigation(this) as Fragment
            // commitNow adds the fragment before onCreate returns, so it is in place for
            // onPostCreate.
            supportFragmentManager.beginTransaction().add(android.R.id.content, tabs).commitNow()
        }
    }

    /** The tab screen's view is attached as the activity starts, so the overlay goes on top of it after that. */
    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)
        if (savedInstanceState == null) {
            // Shown once per fresh start, and not again after recreation.
            LoadingView().show(this) {}
        }
    }
}
