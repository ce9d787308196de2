package com.mm.pp.vv.ui.utils

import android.content.Intent
import androidx.fragment.app.Fragment
import com.sy.suishos.ui.SssCameraActivity

/**
 * Opens the app's camera screen from a fragment.
 */
class CameraHelper(private val fragment: Fragment) {
    fun openCamera() {
        // requireContext throws if the fragment is not attached, so call this only while it is.
        fragment.startActivity(Intent(fragment.requireContext(), SssCameraActivity::class.java))
    }
}
