/*
 * Gives typed access to the three required child views of the pending_data_list_item layout, whose
 * root is a RelativeLayout. The inflate overloads create the views and pass the root to bind. bind
 * finds the description, icon and time views in that order and builds the object only when all
 * three are present. Otherwise it reports the first missing ID and throws.
 */
package com.velteza.alvevik.databinding;

import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.velteza.alvevik.R;

public final class PendingDataListItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView pendingDataDescriptionTextView;

  @NonNull
  public final ImageView pendingDataIconImageView;

  @NonNull
  public final TextView pendingDataTimeTextView;

  private PendingDataListItemBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView pendingDataDescriptionTextView,
      @NonNull ImageView pendingDataIconImageView, @NonNull TextView pendingDataTimeTextView) {
    this.rootView = rootView;
    this.pendingDataDescriptionTextView = pendingDataDescriptionTextView;
    this.pendingDataIconImageView = pendingDataIconImageView;
    this.pendingDataTimeTextView = pendingDataTimeTextView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PendingDataListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PendingDataListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not forwarded to the inflater; the root is always inflated unattached, and
    // the check below decides whether to attach it.
    View root = inflater.inflate(R.layout.pending_data_list_item, parent, false);
    // Attaching uses the parent's addView, which appends the root as its last child; a null parent
    // here throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PendingDataListItemBinding bind(@NonNull View rootView) {
    int id;
    // Each step writes id before its lookup, so a break leaves id pointing at the view that was
    // not found. Example: a layout missing only the time view passes the first two checks and
    // breaks with id set to R.id.pendingDataTimeTextView.
    missingId: {
      id = R.id.pendingDataDescriptionTextView;
      TextView pendingDataDescriptionTextView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (pendingDataDescriptionTextView == null) {
        break missingId;
      }

      id = R.id.pendingDataIconImageView;
      ImageView pendingDataIconImageView = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (pendingDataIconImageView == null) {
        break missingId;
      }

      id = R.id.pendingDataTimeTextView;
      TextView pendingDataTimeTextView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (pendingDataTimeTextView == null) {
        break missingId;
      }

      // The cast requires the root passed to bind to be a RelativeLayout.
      return new PendingDataListItemBinding((RelativeLayout) rootView,
          pendingDataDescriptionTextView, pendingDataIconImageView, pendingDataTimeTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Throws instead of returning null, so a caller never receives a partly bound object; the
    // message carries the resource name, for example ending in :id/pendingDataTimeTextView.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
