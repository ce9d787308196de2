package com.sy.suishos.ui;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.mm.pp.vv.ui.utils.ScreenUtils;
import com.sy.suishos.R;

import kotlin.jvm.internal.Intrinsics;

/**
 * Top-aligned, undimmed tip panel shown while the system permission prompt is up.
 */
public final class PermissionDialog extends Dialog {
    /**
     * 1 hides the camera row, 2 hides the photo row, any other value hides none; the constructor
     * sets 3, so both rows stay visible.
     */
    private int hiddenOption;

    public PermissionDialog(Activity context) {
        super(context);
        Intrinsics.checkNotNullParameter(context, "context");
        this.hiddenOption = 3;
    }

    private final void setupWindow() {
        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(0));
        }
        Window window2 = getWindow();
        WindowManager.LayoutParams layoutParams = window2 == null ? null : window2.getAttributes();
        if (layoutParams != null) {
            // 90% of screen width, e.g. 1080 px wide gives 972 px.
            layoutParams.width = (int) (ScreenUtils.Companion.getScreenWidth() * 0.9d);
        }
        if (layoutParams != null) {
            // -2 is WRAP_CONTENT and 48 is Gravity.TOP.
            layoutParams.height = -2;
        }
        if (layoutParams != null) {
            layoutParams.gravity = 48;
        }
        Window window3 = getWindow();
        if (window3 != null) {
            window3.setAttributes(layoutParams);
        }
        Window window4 = getWindow();
        if (window4 != null) {
            // Zero dim so the system permission prompt under this dialog stays fully visible.
            window4.setDimAmount(0.0f);
        }
        int option = this.hiddenOption;
        int viewId;
        if (option == 1) {
            viewId = R.id.v_camera;
        } else if (option != 2) {
            return;
        } else {
            viewId = R.id.v_photo;
        }
        ((LinearLayout) findViewById(viewId)).setVisibility(8);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sss_dialog_permissions_tips);
        setupWindow();
    }
}
