/*
 * A tips dialog that appears at the top of the screen while runtime permissions are pending.
 * onCreate inflates the tips layout and then calls setupWindow to restyle the window: transparent
 * background, 90% of screen width, height wrapped to content, anchored to the top, and no dimming,
 * so the screen below stays fully visible. setupWindow can also hide one row of the layout, chosen
 * by hiddenOption.
 */
package com.sy.suishos.ui;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.mm.pp.vv.ui.utils.ScreenUtils;
import com.sy.suishos.R;

import kotlin.jvm.internal.Intrinsics;

public final class PermissionDialog extends Dialog {
    /**
     * Chooses the row to hide: 1 hides v_camera, 2 hides v_photo, and any other value hides none.
     * The constructor sets 3, so setupWindow returns before hiding anything.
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
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        window = getWindow();
        WindowManager.LayoutParams layoutParams = window == null ? null : window.getAttributes();
        if (layoutParams != null) {
            // The cast truncates, so a 1080 px wide screen gives 972 px.
            layoutParams.width = (int) (ScreenUtils.Companion.getScreenWidth() * 0.9d);
        }
        if (layoutParams != null) {
            layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        }
        if (layoutParams != null) {
            layoutParams.gravity = Gravity.TOP;
        }
        window = getWindow();
        if (window != null) {
            window.setAttributes(layoutParams);
        }
        window = getWindow();
        if (window != null) {
            window.setDimAmount(0.0f);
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
        ((LinearLayout) findViewById(viewId)).setVisibility(View.GONE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sss_dialog_permissions_tips);
        // This must follow setContentView, because the findViewById call in setupWindow needs the
        // inflated rows.
        setupWindow();
    }
}
