/*
 * Binds the views of the sss_fragment_led layout to typed fields: an edit text, two seek bars,
 * several AppCompat image and text views, and a linear layout. inflate builds the tree from the
 * layout and passes it to bind, which looks up nineteen children by id in a fixed order. The first
 * id not found stops the lookups and ends in a NullPointerException naming it. When all are
 * present, the private constructor stores the binding's fields, which stay fixed afterwards.
 */
package com.sy.suishos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.sy.suishos.R;

public final class SssFragmentLedBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final AppCompatImageView backBtn;

    @NonNull
    public final AppCompatImageView ivBallBg;

    @NonNull
    public final AppCompatImageView ivTxtBg;

    @NonNull
    public final SeekBar seekbar;

    @NonNull
    public final SeekBar seekbarSpeed;

    @NonNull
    public final AppCompatTextView tvBgColor;

    @NonNull
    public final AppCompatTextView tvGun;

    @NonNull
    public final AppCompatTextView tvNormal;

    @NonNull
    public final AppCompatTextView tvOk;

    @NonNull
    public final AppCompatTextView tvTxtColor;


    @NonNull
    public final LinearLayout view4;

    @NonNull
    public final EditText viewEd;

    private SssFragmentLedBinding(@NonNull ConstraintLayout rootView, @NonNull AppCompatImageView backBtn, @NonNull ConstraintLayout clMode, @NonNull AppCompatImageView ivBallBg, @NonNull ImageView ivHeader, @NonNull AppCompatImageView ivTxtBg, @NonNull SeekBar seekbar, @NonNull SeekBar seekbarSpeed, @NonNull AppCompatTextView tvBgColor, @NonNull AppCompatTextView tvGun, @NonNull AppCompatTextView tvNormal, @NonNull AppCompatTextView tvOk, @NonNull AppCompatTextView tvTitle, @NonNull AppCompatTextView tvTxtColor, @NonNull AppCompatTextView tvTxtSize, @NonNull AppCompatTextView tvTxtSpeed, @NonNull View view1, @NonNull View view3, @NonNull LinearLayout view4, @NonNull EditText viewEd) {
        this.rootView = rootView;
        this.backBtn = backBtn;
        this.ivBallBg = ivBallBg;
        this.ivTxtBg = ivTxtBg;
        this.seekbar = seekbar;
        this.seekbarSpeed = seekbarSpeed;
        this.tvBgColor = tvBgColor;
        this.tvGun = tvGun;
        this.tvNormal = tvNormal;
        this.tvOk = tvOk;
        this.tvTxtColor = tvTxtColor;
        this.view4 = view4;
        this.viewEd = viewEd;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static SssFragmentLedBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToParent false keeps the return value as the layout's root, not parent, while
        // parent's layout params still apply; adding to parent is done by hand below.
        View root = inflater.inflate(R.layout.sss_fragment_led, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SssFragmentLedBinding bind(@NonNull View rootView) {
        int id;
        // The labeled block is the shared exit for every lookup: a break leaves id set to the view
        // that was not found, and only the full success path returns from inside.
        missingId:
        {
            id = R.id.back_btn;
            // Several views here are cast to AppCompat classes, so the inflated view must be an
            // AppCompatImageView or a subclass; a view of another class under back_btn throws
            // ClassCastException instead of the missing-view message.
            AppCompatImageView backBtn = (AppCompatImageView) rootView.findViewById(id);
            if (backBtn == null) {
                break missingId;
            }

            id = R.id.cl_mode;
            ConstraintLayout clMode = (ConstraintLayout) rootView.findViewById(id);
            if (clMode == null) {
                break missingId;
            }

            id = R.id.iv_ball_bg;
            AppCompatImageView ivBallBg = (AppCompatImageView) rootView.findViewById(id);
            if (ivBallBg == null) {
                break missingId;
            }

            id = R.id.iv_header;
            // iv_header is the one image lookup cast to the plain ImageView type, so any ImageView
            // subclass is accepted.
            ImageView ivHeader = (ImageView) rootView.findViewById(id);
            if (ivHeader == null) {
                break missingId;
            }

            id = R.id.iv_txt_bg;
            AppCompatImageView ivTxtBg = (AppCompatImageView) rootView.findViewById(id);
            if (ivTxtBg == null) {
                break missingId;
            }

            id = R.id.seekbar;
            SeekBar seekbar = (SeekBar) rootView.findViewById(id);
            if (seekbar == null) {
                break missingId;
            }

            id = R.id.seekbar_speed;
            SeekBar seekbarSpeed = (SeekBar) rootView.findViewById(id);
            if (seekbarSpeed == null) {
                break missingId;
            }

            id = R.id.tv_bg_color;
            AppCompatTextView tvBgColor = (AppCompatTextView) rootView.findViewById(id);
            if (tvBgColor == null) {
                break missingId;
            }

            id = R.id.tv_gun;
            AppCompatTextView tvGun = (AppCompatTextView) rootView.findViewById(id);
            if (tvGun == null) {
                break missingId;
            }

            id = R.id.tv_normal;
            AppCompatTextView tvNormal = (AppCompatTextView) rootView.findViewById(id);
            if (tvNormal == null) {
                break missingId;
            }

            id = R.id.tv_ok;
            AppCompatTextView tvOk = (AppCompatTextView) rootView.findViewById(id);
            if (tvOk == null) {
                break missingId;
            }

            id = R.id.tv_title;
            AppCompatTextView tvTitle = (AppCompatTextView) rootView.findViewById(id);
            if (tvTitle == null) {
                break missingId;
            }

            id = R.id.tv_txt_color;
            AppCompatTextView tvTxtColor = (AppCompatTextView) rootView.findViewById(id);
            if (tvTxtColor == null) {
                break missingId;
            }

            id = R.id.tv_txt_size;
            AppCompatTextView tvTxtSize = (AppCompatTextView) rootView.findViewById(id);
            if (tvTxtSize == null) {
                break missingId;
            }

            id = R.id.tv_txt_speed;
            AppCompatTextView tvTxtSpeed = (AppCompatTextView) rootView.findViewById(id);
            if (tvTxtSpeed == null) {
                break missingId;
            }

            id = R.id.view_1;
            // view_1 and view_3 are fetched as plain View with no cast, so any widget type under
            // those ids passes; only their presence is checked.
            View view1 = rootView.findViewById(id);
            if (view1 == null) {
                break missingId;
            }

            id = R.id.view_3;
            View view3 = rootView.findViewById(id);
            if (view3 == null) {
                break missingId;
            }

            id = R.id.view_4;
            LinearLayout view4 = (LinearLayout) rootView.findViewById(id);
            if (view4 == null) {
                break missingId;
            }

            id = R.id.view_ed;
            EditText viewEd = (EditText) rootView.findViewById(id);
            if (viewEd == null) {
                break missingId;
            }

            // The root is cast last, so a root that is not a ConstraintLayout throws
            // ClassCastException only after all nineteen children are found.
            return new SssFragmentLedBinding((ConstraintLayout) rootView, backBtn, clMode, ivBallBg, ivHeader, ivTxtBg, seekbar, seekbarSpeed, tvBgColor, tvGun, tvNormal, tvOk, tvTitle, tvTxtColor, tvTxtSize, tvTxtSpeed, view1, view3, view4, viewEd);
        }
        // Example: if the layout lacks seekbar_speed, the checks through seekbar pass, the break
        // fires with id equal to R.id.seekbar_speed, the lookups from tv_bg_color on never run,
        // and the message ends with that id's package:id/seekbar_speed name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
