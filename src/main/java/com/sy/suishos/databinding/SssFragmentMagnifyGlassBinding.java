/*
 * Wraps the root of the sss_fragment_magnify_glass layout and exposes no child views. inflate
 * builds the tree and hands it to bind, which performs no id lookups.
 */
package com.sy.suishos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import com.sy.suishos.R;

public final class SssFragmentMagnifyGlassBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  private SssFragmentMagnifyGlassBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SssFragmentMagnifyGlassBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.sss_fragment_magnify_glass, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SssFragmentMagnifyGlassBinding bind(@NonNull View rootView) {
    // The only requirement on rootView is its type: anything other than a ConstraintLayout throws
    // ClassCastException here.
    return new SssFragmentMagnifyGlassBinding((ConstraintLayout) rootView);
  }
}
