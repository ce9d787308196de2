/*
 * Holds a ConstraintLayout root and hands it out through getRoot, the one method the ViewBinding
 * interface declares.
 */
package com.sy.suishos.databinding;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class SssEditQrStyleItemBinding implements ViewBinding {
  @NonNull
  private ConstraintLayout rootView;

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }
}
