package com.mm.sdk

import android.content.Context
import android.util.AttributeSet
import android.widget.ProgressBar

/**
 * A thin horizontal bar showing a page's load progress from 0 to 100 (setProgress).
 */
class CMProgressView(context: Context, attrs: AttributeSet?) :
    ProgressBar(context, attrs, android.R.attr.progressBarStyleHorizontal) {
    init {
        // The maximum is 100, so a page's load percent can be set as it is.
        max = 100
    }
}
