/*
 * Holds typed references to the views of sss_collect_fragment, whose root is a LinearLayout.
 * inflate builds the hierarchy and hands it to bind. bind looks up each required view by id and
 * returns a binding only when all three are found; otherwise it throws, naming the first one
 * missing.
 */
package com.sy.suishos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.sy.suishos.R;

public final class SssCollectFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView createQrButton;

  @NonNull
  public final LinearLayout emptyLayout;

  @NonNull
  public final RecyclerView recyclerView;

  private SssCollectFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull TextView createQrButton, @NonNull LinearLayout emptyLayout,
      @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.createQrButton = createQrButton;
    this.emptyLayout = emptyLayout;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SssCollectFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached, using parent only for layout params. It is added afterwards when
    // attachToParent is true, and that case throws if parent is null.
    View root = inflater.inflate(R.layout.sss_collect_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SssCollectFragmentBinding bind(@NonNull View rootView) {
    // Holds the id being looked up, so after a break it still names the view that was not found.
    int id;
    // Any missing view breaks out of this block to the throw below. The return inside runs only
    // after all three lookups succeed.
    missingId: {
      id = R.id.create_qr_button;
      TextView createQrButton = (TextView) rootView.findViewById(id);
      if (createQrButton == null) {
        break missingId;
      }

      id = R.id.empty_layout;
      LinearLayout emptyLayout = (LinearLayout) rootView.findViewById(id);
      if (emptyLayout == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = (RecyclerView) rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      // Assumes the layout's root is a LinearLayout; any other root throws ClassCastException
      // here.
      return new SssCollectFragmentBinding((LinearLayout) rootView, createQrButton, emptyLayout,
          recyclerView);
    }
    // getResourceName gives the full package:type/entry name, so the message identifies the exact
    // view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
