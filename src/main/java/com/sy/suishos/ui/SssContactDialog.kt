/*
 * A plain dialog that shows the contact layout and dismisses itself when its close view is tapped;
 * the companion's show builds one on the given activity and shows it.
 */
package com.sy.suishos.ui

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.fragment.app.FragmentActivity
import com.sy.suishos.R

/**
 * Shows the contact address, with a button that closes it.
 */
class SssContactDialog(context: Context) : Dialog(context) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.sss_dialog_contact)
        // The listener is set after setContentView because the close view exists only once the
        // layout is in place.
        findViewById<View>(R.id.tv_close).setOnClickListener { dismiss() }
    }

    companion object {
        fun show(activity: FragmentActivity) {
            SssContactDialog(activity).show()
        }
    }
}
