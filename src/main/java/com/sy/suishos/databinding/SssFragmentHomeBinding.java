/*
 * Binds the views of the sss_fragment_home layout to typed fields. inflate builds the tree from
 * the layout and passes it to bind. bind looks up ten children by id in order and throws a
 * NullPointerException naming the first id it cannot find; only when all are present does it build
 * the binding. The six image-view fields are set once by the private constructor and stay fixed
 * for the binding's life.
 */
package com.sy.suishos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.sy.suishos.R;

public final class SssFragmentHomeBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView ivLed;

    @NonNull
    public final ImageView ivMagnifyGlass;

    @NonNull
    public final ImageView ivMakeQrcode;

    @NonNull
    public final ImageView ivRecognize;

    @NonNull
    public final ImageView ivRule;

    @NonNull
    public final ImageView ivScan;

    private SssFragmentHomeBinding(@NonNull ConstraintLayout rootView,
                                   @NonNull ConstraintLayout clView1,
                                   @NonNull ConstraintLayout clView2,
                                   @NonNull ImageView ivLed,
                                   @NonNull ImageView ivMagnifyGlass,
                                   @NonNull ImageView ivMakeQrcode,
                                   @NonNull ImageView ivRecognize,
                                   @NonNull ImageView ivRule,
                                   @NonNull ImageView ivScan,
                                   @NonNull ImageView ivTitle,
                                   @NonNull ImageView ivTop) {
        this.rootView = rootView;
        this.ivLed = ivLed;
        this.ivMagnifyGlass = ivMagnifyGlass;
        this.ivMakeQrcode = ivMakeQrcode;
        this.ivRecognize = ivRecognize;
        this.ivRule = ivRule;
        this.ivScan = ivScan;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static SssFragmentHomeBinding inflate(@NonNull LayoutInflater inflater,
                                                 @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates with attachToParent false so the call returns the layout's own root, while
        // parent still supplies layout params; the root is added to parent afterwards only when
        // asked.
        View root = inflater.inflate(R.layout.sss_fragment_home, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SssFragmentHomeBinding bind(@NonNull View rootView) {
        int id;
        // Each failed lookup breaks out of this block with id left at the missing id, so the code
        // after it can name that view; the order of lookups decides which id is reported when
        // several are missing.
        missingId: {
            id = R.id.cl_view1;
            ConstraintLayout clView1 = (ConstraintLayout) rootView.findViewById(id);
            if (clView1 == null) {
                break missingId;
            }

            id = R.id.cl_view2;
            ConstraintLayout clView2 = (ConstraintLayout) rootView.findViewById(id);
            if (clView2 == null) {
                break missingId;
            }

            id = R.id.iv_led;
            ImageView ivLed = (ImageView) rootView.findViewById(id);
            if (ivLed == null) {
                break missingId;
            }

            id = R.id.iv_magnify_glass;
            ImageView ivMagnifyGlass = (ImageView) rootView.findViewById(id);
            if (ivMagnifyGlass == null) {
                break missingId;
            }

            id = R.id.iv_make_qrcode;
            ImageView ivMakeQrcode = (ImageView) rootView.findViewById(id);
            if (ivMakeQrcode == null) {
                break missingId;
            }

            id = R.id.iv_recognize;
            ImageView ivRecognize = (ImageView) rootView.findViewById(id);
            if (ivRecognize == null) {
                break missingId;
            }

            id = R.id.iv_rule;
            ImageView ivRule = (ImageView) rootView.findViewById(id);
            if (ivRule == null) {
                break missingId;
            }

            id = R.id.iv_scan;
            ImageView ivScan = (ImageView) rootView.findViewById(id);
            if (ivScan == null) {
                break missingId;
            }

            id = R.id.iv_title;
            ImageView ivTitle = (ImageView) rootView.findViewById(id);
            if (ivTitle == null) {
                break missingId;
            }

            // iv_top is the last lookup; a view of the wrong class under any of these ids throws
            // ClassCastException at its cast instead of the missing-view message.
            id = R.id.iv_top;
            ImageView ivTop = (ImageView) rootView.findViewById(id);
            if (ivTop == null) {
                break missingId;
            }

            // The root cast comes after all lookups, so a root that is not a ConstraintLayout
            // fails only once every child has been found.
            return new SssFragmentHomeBinding((ConstraintLayout) rootView, clView1, clView2, ivLed, ivMagnifyGlass, ivMakeQrcode, ivRecognize, ivRule, ivScan, ivTitle, ivTop);
        }
        // getResourceName turns the numeric id into a package:type/entry name, for example one
        // ending in id/iv_scan when only iv_scan is missing.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
