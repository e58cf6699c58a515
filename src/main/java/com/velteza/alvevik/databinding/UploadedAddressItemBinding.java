/*
 * Binds uploaded_address_item, a RelativeLayout row with two text views and a delete image view.
 * bind checks the three children in a fixed order and stops at the first one missing, reporting
 * its resource name. The root is stored twice: privately for getRoot and publicly as the field
 * rootView. Both point to the same layout.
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

public final class UploadedAddressItemBinding implements ViewBinding {
  /**
   * Holds the root that getRoot returns. It carries the trailing underscore because the public
   * field takes the plain name rootView.
   */
  @NonNull
  private final RelativeLayout rootView_;

  /**
   * Public alias of the root. bind passes the same RelativeLayout for both this field and
   * rootView_.
   */
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final TextView uploadedAdddressItemSecondaryTextView;

  @NonNull
  public final ImageView uploadedAddressItemDeleteImageView;

  @NonNull
  public final TextView uploadedAddressItemPrimaryTextView;

  private UploadedAddressItemBinding(@NonNull RelativeLayout rootView_,
      @NonNull RelativeLayout rootView, @NonNull TextView uploadedAdddressItemSecondaryTextView,
      @NonNull ImageView uploadedAddressItemDeleteImageView,
      @NonNull TextView uploadedAddressItemPrimaryTextView) {
    this.rootView_ = rootView_;
    this.rootView = rootView;
    this.uploadedAdddressItemSecondaryTextView = uploadedAdddressItemSecondaryTextView;
    this.uploadedAddressItemDeleteImageView = uploadedAddressItemDeleteImageView;
    this.uploadedAddressItemPrimaryTextView = uploadedAddressItemPrimaryTextView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView_;
  }

  @NonNull
  public static UploadedAddressItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UploadedAddressItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets parent only for layout params. parent must be non-null when attachToParent
    // is true, since addView is called on it below.
    View root = inflater.inflate(R.layout.uploaded_address_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UploadedAddressItemBinding bind(@NonNull View rootView) {
    // The cast runs before any lookup, so a root that is not a RelativeLayout fails with
    // ClassCastException even when every child exists.
    RelativeLayout rootView_ = (RelativeLayout) rootView;

    int id;
    // Each step stores its ID before searching, so a break leaves id on the first missing child.
    // For example, if only the delete image view is absent, the secondary text view is found and
    // the message names uploaded_address_item_delete_image_view.
    missingId: {
      id = R.id.uploaded_adddress_item_secondary_text_view;
      TextView uploadedAdddressItemSecondaryTextView =
          (TextView) ViewBindings.findChildViewById(rootView, id);
      if (uploadedAdddressItemSecondaryTextView == null) {
        break missingId;
      }

      id = R.id.uploaded_address_item_delete_image_view;
      ImageView uploadedAddressItemDeleteImageView =
          (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (uploadedAddressItemDeleteImageView == null) {
        break missingId;
      }

      id = R.id.uploaded_address_item_primary_text_view;
      TextView uploadedAddressItemPrimaryTextView =
          (TextView) ViewBindings.findChildViewById(rootView, id);
      if (uploadedAddressItemPrimaryTextView == null) {
        break missingId;
      }

      // The same root is passed twice, filling both the private root and the public rootView
      // field.
      return new UploadedAddressItemBinding(rootView_, rootView_,
          uploadedAdddressItemSecondaryTextView, uploadedAddressItemDeleteImageView,
          uploadedAddressItemPrimaryTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
