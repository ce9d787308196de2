package com.mm.pp.vv.ui.utils

import android.os.Bundle
import android.os.SystemClock
import android.view.View
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import app.king.king.R
import com.alibaba.android.arouter.launcher.ARouter

/**
 * The app's screens: route arguments are injected as the fragment is created, initView runs once
 * its view exists, and back is offered to onBackPressed first.
 */
open class CMBaseFragment : Fragment() {
    private var lastBackPressAt = 0L

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injecting in onCreate fills the route arguments before onCreateView and initView use
        // them.
        ARouter.getInstance().inject(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A screen shown over another must not let it show or take taps through.
        if (view.background == null) view.setBackgroundColor(ContextCompat.getColor(view.context, R.color.main_background))
        view.isClickable = true
        initView()
    }

    override fun onResume() {
        super.onResume()
        // onResume also runs for hidden fragments, so onVisible is skipped then. onHiddenChanged
        // covers a fragment shown after being hidden.
        if (!isHidden) onVisible()
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!hidden) onVisible()
    }

    /** Sets the screen up once its view exists. */
    open fun initView() {}

    open fun onVisible() {}

    open fun clearViewCache() {}

    /** True when the fragment has handled back itself. */
    open fun onBackPressed(): Boolean = handleBackPressed()

    open fun handleBackPressed(): Boolean = false

    /** True unless back was pressed already within the last two seconds: the first press asks to confirm. */
    fun shouldConfirmExit(): Boolean {
        val now = SystemClock.uptimeMillis()
        // Presses at 1000, 2500 and 5000 ms return true, false, true. The zero check keeps the
        // first press true even just after boot, when uptime is below two seconds.
        val confirm = lastBackPressAt == 0L || now - lastBackPressAt > EXIT_CONFIRM_MILLIS
        lastBackPressAt = now
        return confirm
    }

    /**
     * requireActivity throws once the fragment is detached, so call this only while it is
     * attached.
     */
    fun getRouter(): RouterUtils = RouterUtils(requireActivity())

    fun cameraHelper(): CameraHelper = CameraHelper(this)

    fun showToast(message: String) {
        Toast.makeText(requireContext(), message, Toast.LENGTH_SHORT).show()
    }

    companion object {
        private const val EXIT_CONFIRM_MILLIS = 2000L

        /** Set to swallow the next back press on the main screen. */
        var isBackIntercepted = false
    }
}
