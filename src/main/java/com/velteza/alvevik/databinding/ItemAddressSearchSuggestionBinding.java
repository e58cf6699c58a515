/*
 * Binds the item_address_search_suggestion layout: a ConstraintLayout root with five required
 * children, three TextViews, an ImageView and an uncast divider view. The inflate overloads
 * inflate the layout and pass its root to bind. bind resolves each child by id in a fixed order
 * and builds the instance only once all five are found, so no public field of a returned binding
 * is null.
 */
package com.velteza.alvevik.databinding;

import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.velteza.alvevik.R;

public final class ItemAddressSearchSuggestionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView addressLine;

  @NonNull
  public final TextView addressTitle;

  @NonNull
  public final TextView distanceTextView;

  @NonNull
  public final View dividerView;

  @NonNull
  public final ImageView locationIcon;

  private ItemAddressSearchSuggestionBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView addressLine, @NonNull TextView addressTitle,
      @NonNull TextView distanceTextView, @NonNull View dividerView,
      @NonNull ImageView locationIcon) {
    this.rootView = rootView;
    this.addressLine = addressLine;
    this.addressTitle = addressTitle;
    this.distanceTextView = distanceTextView;
    this.dividerView = dividerView;
    this.locationIcon = locationIcon;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAddressSearchSuggestionBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the root detached and without parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAddressSearchSuggestionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent with attach false keeps the returned view the layout's root, which
    // bind expects; attachToParent true with a null parent makes addView throw.
    View root = inflater.inflate(R.layout.item_address_search_suggestion, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAddressSearchSuggestionBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first one missing is reported by its id.
    int id;
    missingId: {
      id = R.id.address_line;
      // findChildViewById searches beneath rootView through its children and yields null when
      // rootView is not a ViewGroup, so a bare view fails on this first lookup.
      TextView addressLine = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (addressLine == null) {
        break missingId;
      }

      id = R.id.address_title;
      TextView addressTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (addressTitle == null) {
        break missingId;
      }

      id = R.id.distance_text_view;
      TextView distanceTextView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (distanceTextView == null) {
        break missingId;
      }

      id = R.id.dividerView;
      View dividerView = ViewBindings.findChildViewById(rootView, id);
      if (dividerView == null) {
        break missingId;
      }

      id = R.id.location_icon;
      ImageView locationIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (locationIcon == null) {
        break missingId;
      }

      // If address_line is present but distance_text_view is missing, control breaks out with id
      // still set to distance_text_view, and that name ends the error message.
      return new ItemAddressSearchSuggestionBinding((ConstraintLayout) rootView, addressLine,
          addressTitle, distanceTextView, dividerView, locationIcon);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
