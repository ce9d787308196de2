/*
 * Binds the ruler layout's views: inflate builds the layout and hands its root to bind, which
 * looks up the flash button by id and wraps the root, cast to FrameLayout, together with it. A
 * missing button raises NullPointerException naming the resource.
 */
package com.sy.suishos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.sy.suishos.R;

/**
 * Binding for sss_fragment_ruler.
 */
public final class SssFragmentRulerBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final ImageView flashButton;

    private SssFragmentRulerBinding(@NonNull FrameLayout rootView, @NonNull ImageView flashButton) {
        this.rootView = rootView;
        this.flashButton = flashButton;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static SssFragmentRulerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToParent false lets the layout take its layout params from parent
        // while bind still gets the layout's own root; the view is added afterwards only on
        // request, and then parent must not be null.
        View root = inflater.inflate(R.layout.sss_fragment_ruler, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SssFragmentRulerBinding bind(@NonNull View rootView) {
        int id;
        // A labelled block: break skips the return and lands on the error path, with id still
        // holding the id that was not found.
        missingId:
        {
            id = R.id.flash_button;
            ImageView flashButton = (ImageView) rootView.findViewById(id);
            if (flashButton == null) {
                break missingId;
            }

            return new SssFragmentRulerBinding((FrameLayout) rootView, flashButton);
        }
        // getResourceName turns the numeric id into its full resource name, so the message says
        // which view the layout lacks.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
