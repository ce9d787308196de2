/*
 * Registers an Application subclass that stores itself in a companion field and, only in the main
 * process, attaches an activity lifecycle tracker. isMainProcess compares the current process name
 * with BaseApplication.mainProcessName(). It tries three lookups in order, and each runs only if
 * the earlier ones found no match. ForegroundTracker counts started activities and marks the app
 * backgrounded when the count drops to zero. On the next start after that, it clears the mark and
 * calls AppStateHelper.setReturnedFromBackground(true).
 */
package com.sy.suishos

import android.app.Activity
import android.app.ActivityManager
import android.app.Application
import android.content.Context
import android.os.Build
import android.os.Bundle
import android.os.Process
import com.mm.pp.vv.ui.utils.AppStateHelper
import com.mm.pp.vv.ui.utils.BaseApplication

class SssStartApp : BaseApplication() {

    override fun onCreate() {
        super.onCreate()
        // Reading the lateinit application before this assignment throws
        // UninitializedPropertyAccessException.
        application = this
        // onCreate runs in every process of the app, so this check keeps the tracker in the main
        // process only.
        if (isMainProcess()) {
            registerLifecycleTracker()
        }
    }

    fun isMainProcess(): Boolean {
        val pid: Int = Process.myPid()
        val am: ActivityManager = getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        val appProcessInfoList: MutableList<ActivityManager.RunningAppProcessInfo>? = am.runningAppProcesses
        var mainProcess: Boolean = false

        // A null or empty process list skips the scan and leaves mainProcess false for the
        // fallbacks.
        if ((appProcessInfoList?.size ?: 0) > 0) {
            for (ai in am.runningAppProcesses) {
                if (ai.pid == pid) {
                    mainProcess = BaseApplication.mainProcessName() == ai.processName
                    break
                }
            }
        }

        if (!mainProcess) {
            val processName: String = getProcessNameByPid(Process.myPid())
            mainProcess = BaseApplication.mainProcessName() == processName
        }

        if (!mainProcess) {
            // Application.getProcessName exists only from API 28, so older devices rely on the
            // first two lookups alone.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                val processName: String = Application.getProcessName()
                mainProcess = processName == BaseApplication.mainProcessName()
            }
        }
        return mainProcess
    }

    fun registerLifecycleTracker() {
        registerActivityLifecycleCallbacks(ForegroundTracker())
    }

    companion object {

        lateinit var application: Application
    }

    class ForegroundTracker : Application.ActivityLifecycleCallbacks {

        /**
         * During a switch between activities the new one starts before the old one stops, so the
         * count goes 1, 2, 1 and does not reach zero.
         */
        private var startedActivityCount = 0
        private var backgrounded = false
        private var backgroundSince: Long = 0
        /**
         * Nothing assigns this, so it stays 0 and any positive gap counts as a return: stopped at
         * 1000 ms and started at 1001 ms gives 1 > 0.
         */
        private var backgroundTimeout: Long = 0

        override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {

        }

        override fun onActivityStarted(activity: Activity) {
            startedActivityCount++

            if (backgrounded) {
                if (System.currentTimeMillis() - backgroundSince > backgroundTimeout) {
                    // Clearing the flag means the return is reported once for each background
                    // period.
                    backgrounded = false
                    AppStateHelper.setReturnedFromBackground(true)
                }
            }
        }

        override fun onActivityResumed(activity: Activity) {

        }

        override fun onActivityPaused(activity: Activity) {

        }

        override fun onActivityStopped(activity: Activity) {
            startedActivityCount--
            if (startedActivityCount == 0) {
                backgrounded = true
                backgroundSince = System.currentTimeMillis()
            }
        }

        override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {

        }

        override fun onActivityDestroyed(activity: Activity) {

        }
    }
}
