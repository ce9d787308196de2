/*
 * Binds the picture-recognition layout's eleven views to final fields so callers reach them
 * without lookups. inflate builds the layout and passes its root to bind, which finds each view by
 * id in a fixed order and returns the binding only when every one is present. The first missing
 * view stops the lookups and raises NullPointerException naming that view's resource. The root is
 * cast to ConstraintLayout, so a layout with another root type fails with ClassCastException.
 */
package com.sy.suishos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.sy.suishos.R;

/**
 * Every field is non-null once built, because the constructor is private and bind calls it only
 * after each lookup has succeeded.
 */
public final class SssPicRecognitionFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView btnCamera;

  @NonNull
  public final TextView btnCopy;

  @NonNull
  public final TextView btnReselect;

  @NonNull
  public final ImageView ivImage;

  @NonNull
  public final ImageView ivScanLine;

  @NonNull
  public final LinearLayout layoutError;

  @NonNull
  public final ScrollView layoutResult;

  @NonNull
  public final FrameLayout layoutScan;

  @NonNull
  public final TextView tvError;

  @NonNull
  public final TextView tvResult;

  @NonNull
  public final TextView tvStatus;

  private SssPicRecognitionFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView btnCamera, @NonNull TextView btnCopy, @NonNull TextView btnReselect,
      @NonNull ImageView ivImage, @NonNull ImageView ivScanLine, @NonNull LinearLayout layoutError,
      @NonNull ScrollView layoutResult, @NonNull FrameLayout layoutScan, @NonNull TextView tvError,
      @NonNull TextView tvResult, @NonNull TextView tvStatus) {
    this.rootView = rootView;
    this.btnCamera = btnCamera;
    this.btnCopy = btnCopy;
    this.btnReselect = btnReselect;
    this.ivImage = ivImage;
    this.ivScanLine = ivScanLine;
    this.layoutError = layoutError;
    this.layoutResult = layoutResult;
    this.layoutScan = layoutScan;
    this.tvError = tvError;
    this.tvResult = tvResult;
    this.tvStatus = tvStatus;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SssPicRecognitionFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the layout's own root comes back rather than parent; it is
    // added to parent only when attachToParent is true, and parent must then not be null.
    View root = inflater.inflate(R.layout.sss_pic_recognition_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SssPicRecognitionFragmentBinding bind(@NonNull View rootView) {
    int id;
    // break missingId leaves the block at the first lookup that returns null, and id still names
    // that view; for example, a layout lacking tv_error passes eight lookups and stops at the
    // ninth with id set to R.id.tv_error.
    missingId: {
      id = R.id.btn_camera;
      // The result is assigned to the declared type without a check, so a view of another class
      // under this id fails here with ClassCastException.
      TextView btnCamera = rootView.findViewById(id);
      if (btnCamera == null) {
        break missingId;
      }

      id = R.id.btn_copy;
      TextView btnCopy = rootView.findViewById(id);
      if (btnCopy == null) {
        break missingId;
      }

      id = R.id.btn_reselect;
      TextView btnReselect = rootView.findViewById(id);
      if (btnReselect == null) {
        break missingId;
      }

      id = R.id.iv_image;
      ImageView ivImage = rootView.findViewById(id);
      if (ivImage == null) {
        break missingId;
      }

      id = R.id.iv_scan_line;
      ImageView ivScanLine = rootView.findViewById(id);
      if (ivScanLine == null) {
        break missingId;
      }

      id = R.id.layout_error;
      LinearLayout layoutError = rootView.findViewById(id);
      if (layoutError == null) {
        break missingId;
      }

      id = R.id.layout_result;
      ScrollView layoutResult = rootView.findViewById(id);
      if (layoutResult == null) {
        break missingId;
      }

      id = R.id.layout_scan;
      FrameLayout layoutScan = rootView.findViewById(id);
      if (layoutScan == null) {
        break missingId;
      }

      id = R.id.tv_error;
      TextView tvError = rootView.findViewById(id);
      if (tvError == null) {
        break missingId;
      }

      id = R.id.tv_result;
      TextView tvResult = rootView.findViewById(id);
      if (tvResult == null) {
        break missingId;
      }

      id = R.id.tv_status;
      TextView tvStatus = rootView.findViewById(id);
      if (tvStatus == null) {
        break missingId;
      }

      // Reached only when all eleven lookups found a view.
      return new SssPicRecognitionFragmentBinding((ConstraintLayout) rootView, btnCamera, btnCopy,
          btnReselect, ivImage, ivScanLine, layoutError, layoutResult, layoutScan, tvError, tvResult,
          tvStatus);
    }
    // The full resource name of the failed id goes into the message so the failure points at the
    // view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
