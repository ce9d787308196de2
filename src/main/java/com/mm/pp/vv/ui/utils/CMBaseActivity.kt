package com.mm.pp.vv.ui.utils

import android.os.Bundle
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentActivity

/**
 * The app's host activity: it is the current activity from its creation on, and offers back to the
 * fragment shown on top before leaving.
 */
open class CMBaseActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Set on creation, not on resume, so the most recently created live activity counts as
        // current.
        currentActivity = this
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                // Only the topmost visible fragment is asked. Hidden fragments and those that are
                // not CMBaseFragments never are.
                val top = supportFragmentManager.fragments.lastOrNull { it.isVisible } as? CMBaseFragment
                // No such fragment (null) and false both fall through to the router's back.
                if (top?.onBackPressed() != true) {
                    RouterUtils(this@CMBaseActivity).back()
                }
            }
        })
    }

    override fun onDestroy() {
        super.onDestroy()
        // It is cleared only while this is still current, so a newer activity's reference survives
        // this one's destruction.
        if (currentActivity === this) currentActivity = null
    }

    companion object {
        private var currentActivity: FragmentActivity? = null

        fun getCurrentActivity(): FragmentActivity? = currentActivity
    }
}
