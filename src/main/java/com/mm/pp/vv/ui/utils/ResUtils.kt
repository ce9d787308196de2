/*
 * Each getter turns a resource name into its id through getId, naming the resource type that the
 * lookup searches in the app's package.
 */
package com.mm.pp.vv.ui.utils

import android.content.Context

/**
 * Looks up the app's resources by name.
 */
object ResUtils {
    @JvmStatic
    fun getArrayRes(context: Context?, name: String): Int = getId(context, name, "array")

    @JvmStatic
    fun getLayoutId(context: Context?, name: String): Int = getId(context, name, "layout")

    @JvmStatic
    fun getStringId(context: Context?, name: String): Int = getId(context, name, "string")

    @JvmStatic
    fun getViewId(context: Context?, name: String): Int = getId(context, name, "id")

    /**
     * Returns 0 when no resource has that name and type. A null context throws through the
     * not-null assertion.
     */
    private fun getId(context: Context?, name: String, type: String): Int =
        context!!.resources.getIdentifier(name, type, context.packageName)
}
