/*
 * Binds the five required views of sss_fragment_recognize, with a ConstraintLayout root, to public
 * fields. inflate creates the hierarchy and passes it to bind. bind checks the views in a fixed
 * order: capture, flash, office tab, third tab, writing tab. It builds the binding only when each
 * is present and otherwise throws for the first absent id.
 */
package com.sy.suishos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.sy.suishos.R;

public final class SssFragmentRecognizeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView captureButton;

  @NonNull
  public final TextView flashButton;

  @NonNull
  public final TextView officeTab;

  @NonNull
  public final TextView thirdTab;

  @NonNull
  public final TextView writingTab;

  private SssFragmentRecognizeBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView captureButton, @NonNull TextView flashButton, @NonNull TextView officeTab,
      @NonNull TextView thirdTab, @NonNull TextView writingTab) {
    this.rootView = rootView;
    this.captureButton = captureButton;
    this.flashButton = flashButton;
    this.officeTab = officeTab;
    this.thirdTab = thirdTab;
    this.writingTab = writingTab;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SssFragmentRecognizeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by addView after inflation rather than by the inflater. A true
    // attachToParent with a null parent throws NullPointerException.
    View root = inflater.inflate(R.layout.sss_fragment_recognize, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SssFragmentRecognizeBinding bind(@NonNull View rootView) {
    // Updated before each lookup, so it always holds the id of the most recent search, which is
    // the failed one after a break.
    int id;
    // Each null lookup leaves this block early, skipping the constructor call, so a binding never
    // holds a null field.
    missingId: {
      id = R.id.capture_button;
      // The generic findViewById infers TextView, so no explicit cast is written. A view of
      // another type under this id would still fail the implicit cast.
      TextView captureButton = rootView.findViewById(id);
      if (captureButton == null) {
        break missingId;
      }

      id = R.id.flash_button;
      TextView flashButton = rootView.findViewById(id);
      if (flashButton == null) {
        break missingId;
      }

      id = R.id.office_tab;
      TextView officeTab = rootView.findViewById(id);
      if (officeTab == null) {
        break missingId;
      }

      id = R.id.third_tab;
      TextView thirdTab = rootView.findViewById(id);
      if (thirdTab == null) {
        break missingId;
      }

      id = R.id.writing_tab;
      TextView writingTab = rootView.findViewById(id);
      if (writingTab == null) {
        break missingId;
      }

      // The cast requires the inflated root to be a ConstraintLayout; bind called on a different
      // root throws ClassCastException.
      return new SssFragmentRecognizeBinding((ConstraintLayout) rootView, captureButton, flashButton,
          officeTab, thirdTab, writingTab);
    }
    // Turns the numeric id into its full resource name so the exception reports which view the
    // layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
