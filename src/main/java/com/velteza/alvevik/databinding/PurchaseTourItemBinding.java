/*
 * Binds one tour page layout with a RelativeLayout root holding an image, a title and a
 * description, all required. Callers inflate it, optionally with a parent for layout parameters,
 * and get the three views as final fields. bind can also wrap a view of this layout that was
 * inflated elsewhere.
 */
package com.velteza.alvevik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velteza.alvevik.R;

public final class PurchaseTourItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView tourItemDescriptionTextView;

  @NonNull
  public final ImageView tourItemImageView;

  @NonNull
  public final TextView tourItemTitleTextView;

  /**
   * Parameters follow alphabetical field order, which puts the image between the two text views.
   * Call sites must keep the same order when a view is added.
   */
  private PurchaseTourItemBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView tourItemDescriptionTextView, @NonNull ImageView tourItemImageView,
      @NonNull TextView tourItemTitleTextView) {
    this.rootView = rootView;
    this.tourItemDescriptionTextView = tourItemDescriptionTextView;
    this.tourItemImageView = tourItemImageView;
    this.tourItemTitleTextView = tourItemTitleTextView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PurchaseTourItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Builds the page with no parent and without attaching it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PurchaseTourItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent gives layout parameters only. The addView below does the attaching and needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.purchase_tour_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PurchaseTourItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first required view that is missing.
    int id;
    missingId: {
      // The description is checked before the image and title, so a layout lacking all three
      // reports tour_item_description_text_view.
      TextView tourItemDescriptionTextView = ViewBindings.findChildViewById(rootView, R.id.tour_item_description_text_view);
      if (tourItemDescriptionTextView == null) {
        id = R.id.tour_item_description_text_view;
        break missingId;
      }

      ImageView tourItemImageView = ViewBindings.findChildViewById(rootView, R.id.tour_item_image_view);
      if (tourItemImageView == null) {
        id = R.id.tour_item_image_view;
        break missingId;
      }

      TextView tourItemTitleTextView = ViewBindings.findChildViewById(rootView, R.id.tour_item_title_text_view);
      if (tourItemTitleTextView == null) {
        id = R.id.tour_item_title_text_view;
        break missingId;
      }

      // The root cast needs a RelativeLayout and throws ClassCastException for any other root
      // type.
      return new PurchaseTourItemBinding((RelativeLayout) rootView, tourItemDescriptionTextView,
          tourItemImageView, tourItemTitleTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
