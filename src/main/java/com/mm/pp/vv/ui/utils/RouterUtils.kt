package com.mm.pp.vv.ui.utils

import android.os.Bundle
import android.os.Parcelable
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.alibaba.android.arouter.facade.callback.NavigationCallback
import com.alibaba.android.arouter.launcher.ARouter
import java.io.Serializable

/**
 * Opens the app's screens by route path from [activity]: an activity route starts its activity, a
 * fragment route is shown over the activity's content and goes on its back stack.
 */
class RouterUtils(private val activity: FragmentActivity) {

    /** The query of a path such as "/module_flavors/home?a=1" as a map. */
    fun getParams(path: String): Map<String, Any?> {
        // For example, "/p?a=1&b&c=x=y" gives {a="1", b="", c="x=y"}, and a path with no '?' gives
        // an empty map. Values stay strings, and a repeated key keeps its last value.
        val query = path.substringAfter('?', "")
        if (query.isEmpty()) return emptyMap()
        return query.split('&').associate { it.substringBefore('=') to it.substringAfter('=', "") }
    }

    /**
     * Null when the route is not a fragment, for example an activity route that ARouter has just
     * started.
     */
    fun getFragment(path: String, params: Map<String, Any?>?): Fragment? =
        ARouter.getInstance().build(path).with(toBundle(params)).navigation(activity) as? Fragment

    fun navigate(
        path: String,
        params: Map<String, Any?>? = null,
        callback: NavigationCallback? = null,
        clearTop: Boolean = false,
        finishCurrent: Boolean = false
    ) {
        val fragmentManager = activity.supportFragmentManager
        // For an activity route, ARouter starts the activity itself and returns no Fragment, so
        // nothing is added here.
        val target = ARouter.getInstance().build(path).with(toBundle(params)).navigation(activity, callback)
        if (target is Fragment) {
            // The back stack entry is what lets back() pop this screen. Allowing state loss lets
            // it run after state is saved, but the transaction is lost if the activity is
            // recreated.
            fragmentManager.beginTransaction().add(android.R.id.content, target).addToBackStack(path).commitAllowingStateLoss()
        }
    }

    /** Leaves the shown fragment route, or the activity when none is shown. */
    fun back() {
        val fragmentManager = activity.supportFragmentManager
        if (fragmentManager.backStackEntryCount > 0) {
            fragmentManager.popBackStack()
        } else {
            activity.finish()
        }
    }

    private fun toBundle(params: Map<String, Any?>?): Bundle {
        val bundle = Bundle()
        params?.forEach { (key, value) ->
            when (value) {
                // Null values are left out of the bundle. Parcelable is checked before
                // Serializable, and types a Bundle can't hold are stored as their toString.
                null -> Unit
                is String -> bundle.putString(key, value)
                is Int -> bundle.putInt(key, value)
                is Long -> bundle.putLong(key, value)
                is Boolean -> bundle.putBoolean(key, value)
                is Parcelable -> bundle.putParcelable(key, value)
                is Serializable -> bundle.putSerializable(key, value)
                else -> bundle.putString(key, value.toString())
            }
        }
        return bundle
    }
}
