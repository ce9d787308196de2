/*
 * Binds the views of the sss_edit_qr_fragment layout to typed fields so callers reach them without
 * their own lookups. inflate creates the view tree from the layout and hands it to bind. bind
 * finds each required child by id in a fixed order and stops at the first one that is absent;
 * otherwise it builds the binding through the private constructor. A missing view ends in a
 * NullPointerException naming its resource, so a layout edit that drops or renames an id fails
 * here instead of later. The fields are final and set once.
 */
package com.sy.suishos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.sy.suishos.R;

public final class SssEditQrFragmentBinding implements ViewBinding {
  /**
   * Root of the inflated layout, returned by getRoot; bind fills it by casting the given view to
   * ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView back;

  @NonNull
  public final EditText editQrTitle;

  @NonNull
  public final ImageView ivClear;

  @NonNull
  public final ImageView ivCollect;

  @NonNull
  public final ImageView ivEdit;

  @NonNull
  public final ImageView ivQr;

  @NonNull
  public final ImageView ivStyle;

  @NonNull
  public final RecyclerView rvStyle;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView tvBottomStyle;

  @NonNull
  public final TextView tvBottomText;

  @NonNull
  public final TextView tvQrText;

  @NonNull
  public final TextView tvSave;

  @NonNull
  public final TextView tvTextNum;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final ConstraintLayout vBottomText;

  private SssEditQrFragmentBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView back,
                                   @NonNull EditText editQrTitle, @NonNull ImageView ivClear,
                                   @NonNull ImageView ivCollect, @NonNull ImageView ivEdit,
                                   @NonNull ImageView ivQr, @NonNull ImageView ivStyle,
                                   @NonNull RecyclerView rvStyle, @NonNull TextView title,
                                   @NonNull TextView tvBottomStyle, @NonNull TextView tvBottomText,
                                   @NonNull TextView tvQrText, @NonNull TextView tvSave,
                                   @NonNull TextView tvTextNum, @NonNull TextView tvTime,
                                   @NonNull ConstraintLayout vBottomText,
                                   @NonNull ConstraintLayout vTime) {
    this.rootView = rootView;
    this.back = back;
    this.editQrTitle = editQrTitle;
    this.ivClear = ivClear;
    this.ivCollect = ivCollect;
    this.ivEdit = ivEdit;
    this.ivQr = ivQr;
    this.ivStyle = ivStyle;
    this.rvStyle = rvStyle;
    this.title = title;
    this.tvBottomStyle = tvBottomStyle;
    this.tvBottomText = tvBottomText;
    this.tvQrText = tvQrText;
    this.tvSave = tvSave;
    this.tvTextNum = tvTextNum;
    this.tvTime = tvTime;
    this.vBottomText = vBottomText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SssEditQrFragmentBinding inflate(@NonNull LayoutInflater inflater,
                                                 @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false still lets parent supply layout params but returns the
    // inflated root itself; passing true would return parent, and bind needs the layout's own
    // root.
    View root = inflater.inflate(R.layout.sss_edit_qr_fragment, parent, false);
    // Attaching is done by hand afterwards so the same root view is both added and bound.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SssEditQrFragmentBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block is a single exit for all lookups: each failed check breaks out with id
    // still holding the id that was not found, and only the success path returns from inside it.
    missingId: {
      id = R.id.back;
      // findViewById searches rootView and its descendants; the cast runs before the null check,
      // which does no harm because a null reference casts without error, but a view of another
      // class throws ClassCastException here.
      ImageView back = (ImageView) rootView.findViewById(id);
      if (back == null) {
        break missingId;
      }

      id = R.id.edit_qr_title;
      EditText editQrTitle = (EditText) rootView.findViewById(id);
      if (editQrTitle == null) {
        break missingId;
      }

      id = R.id.iv_clear;
      ImageView ivClear = (ImageView) rootView.findViewById(id);
      if (ivClear == null) {
        break missingId;
      }

      id = R.id.iv_collect;
      ImageView ivCollect = (ImageView) rootView.findViewById(id);
      if (ivCollect == null) {
        break missingId;
      }

      id = R.id.iv_edit;
      ImageView ivEdit = (ImageView) rootView.findViewById(id);
      if (ivEdit == null) {
        break missingId;
      }

      id = R.id.iv_qr;
      ImageView ivQr = (ImageView) rootView.findViewById(id);
      if (ivQr == null) {
        break missingId;
      }

      id = R.id.iv_style;
      ImageView ivStyle = (ImageView) rootView.findViewById(id);
      if (ivStyle == null) {
        break missingId;
      }

      id = R.id.rv_style;
      RecyclerView rvStyle = (RecyclerView) rootView.findViewById(id);
      if (rvStyle == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = (TextView) rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      id = R.id.tv_bottom_style;
      TextView tvBottomStyle = (TextView) rootView.findViewById(id);
      if (tvBottomStyle == null) {
        break missingId;
      }

      id = R.id.tv_bottom_text;
      TextView tvBottomText = (TextView) rootView.findViewById(id);
      if (tvBottomText == null) {
        break missingId;
      }

      id = R.id.tv_qr_text;
      TextView tvQrText = (TextView) rootView.findViewById(id);
      if (tvQrText == null) {
        break missingId;
      }

      id = R.id.tv_save;
      TextView tvSave = (TextView) rootView.findViewById(id);
      if (tvSave == null) {
        break missingId;
      }

      id = R.id.tv_text_num;
      TextView tvTextNum = (TextView) rootView.findViewById(id);
      if (tvTextNum == null) {
        break missingId;
      }

      id = R.id.tv_time;
      TextView tvTime = (TextView) rootView.findViewById(id);
      if (tvTime == null) {
        break missingId;
      }

      id = R.id.v_bottom_text;
      ConstraintLayout vBottomText = (ConstraintLayout) rootView.findViewById(id);
      if (vBottomText == null) {
        break missingId;
      }

      id = R.id.v_time;
      ConstraintLayout vTime = (ConstraintLayout) rootView.findViewById(id);
      if (vTime == null) {
        break missingId;
      }

      // The root cast happens only after every child is found, so a root that is not a
      // ConstraintLayout fails with ClassCastException rather than the missing-view message.
      return new SssEditQrFragmentBinding((ConstraintLayout) rootView, back, editQrTitle, ivClear,
          ivCollect, ivEdit, ivQr, ivStyle, rvStyle, title, tvBottomStyle, tvBottomText, tvQrText,
          tvSave, tvTextNum, tvTime, vBottomText, vTime);
    }
    // For example, if iv_clear is absent, id equals R.id.iv_clear when the break runs, the lookups
    // from iv_collect on are skipped, and getResourceName yields a name of the form
    // package:id/iv_clear for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
