/*
 * Gives typed access to the nine required child views of the package_sorter_info_item layout,
 * whose root is a RelativeLayout. Both inflate overloads end in bind, and bind can also be called
 * directly on a root that is already inflated. bind looks up each child under the root in the
 * order the fields are declared, stops at the first miss, and constructs the object only when
 * every lookup has succeeded. One child has the project's own type SorterSmallAddButton, so the
 * layout must declare that element with that class or a subclass of it.
 */
package com.velteza.alvevik.databinding;

import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.velteza.alvevik.R;
import com.velteza.alvevik.views.button.SorterSmallAddButton;

/**
 * Because bind and the inflate overloads are the only ways to get an instance, holding one means
 * all nine child references are non-null.
 */
public final class PackageSorterInfoItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout bubbleLinearLayout;

  @NonNull
  public final ImageView bubbleRemoveImageView;

  @NonNull
  public final TextView bubbleTextView;

  @NonNull
  public final ImageView centerIndicatorImageView;

  @NonNull
  public final TextView descriptionTextView;

  @NonNull
  public final ImageView leftMenuImageView;

  @NonNull
  public final RelativeLayout leftMenuRelativeLayout;

  /**
   * Declared with the project's own view type, so bind's cast throws ClassCastException if the
   * layout declares a different class under this ID.
   */
  @NonNull
  public final SorterSmallAddButton smallAddGreenButton;

  @NonNull
  public final TextView valueTextView;

  private PackageSorterInfoItemBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout bubbleLinearLayout, @NonNull ImageView bubbleRemoveImageView,
      @NonNull TextView bubbleTextView, @NonNull ImageView centerIndicatorImageView,
      @NonNull TextView descriptionTextView, @NonNull ImageView leftMenuImageView,
      @NonNull RelativeLayout leftMenuRelativeLayout,
      @NonNull SorterSmallAddButton smallAddGreenButton, @NonNull TextView valueTextView) {
    this.rootView = rootView;
    this.bubbleLinearLayout = bubbleLinearLayout;
    this.bubbleRemoveImageView = bubbleRemoveImageView;
    this.bubbleTextView = bubbleTextView;
    this.centerIndicatorImageView = centerIndicatorImageView;
    this.descriptionTextView = descriptionTextView;
    this.leftMenuImageView = leftMenuImageView;
    this.leftMenuRelativeLayout = leftMenuRelativeLayout;
    this.smallAddGreenButton = smallAddGreenButton;
    this.valueTextView = valueTextView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PackageSorterInfoItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PackageSorterInfoItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against the parent without attaching, which gives the root layout parameters
    // matching the parent's type and returns the layout root; attachment, if wanted, happens only
    // in the next step.
    View root = inflater.inflate(R.layout.package_sorter_info_item, parent, false);
    // parent must be non-null here, otherwise addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PackageSorterInfoItemBinding bind(@NonNull View rootView) {
    int id;
    // The break target skips past the return, so falling out of this block always means one lookup
    // returned null, and id names that lookup.
    missingId: {
      id = R.id.bubbleLinearLayout;
      LinearLayout bubbleLinearLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (bubbleLinearLayout == null) {
        break missingId;
      }

      id = R.id.bubbleRemoveImageView;
      ImageView bubbleRemoveImageView = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (bubbleRemoveImageView == null) {
        break missingId;
      }

      id = R.id.bubbleTextView;
      TextView bubbleTextView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (bubbleTextView == null) {
        break missingId;
      }

      id = R.id.centerIndicatorImageView;
      ImageView centerIndicatorImageView = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (centerIndicatorImageView == null) {
        break missingId;
      }

      id = R.id.descriptionTextView;
      TextView descriptionTextView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (descriptionTextView == null) {
        break missingId;
      }

      id = R.id.leftMenuImageView;
      ImageView leftMenuImageView = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (leftMenuImageView == null) {
        break missingId;
      }

      id = R.id.leftMenuRelativeLayout;
      RelativeLayout leftMenuRelativeLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (leftMenuRelativeLayout == null) {
        break missingId;
      }

      id = R.id.smallAddGreenButton;
      // The result of findChildViewById is cast to the project's button class; this is the only
      // lookup in this method that depends on a project type rather than a platform widget.
      SorterSmallAddButton smallAddGreenButton = (SorterSmallAddButton) ViewBindings.findChildViewById(rootView, id);
      if (smallAddGreenButton == null) {
        break missingId;
      }

      id = R.id.valueTextView;
      TextView valueTextView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (valueTextView == null) {
        break missingId;
      }

      // All nine lookups succeeded; the root cast here is the last place binding can fail, with
      // ClassCastException if the root is not a RelativeLayout.
      return new PackageSorterInfoItemBinding((RelativeLayout) rootView, bubbleLinearLayout,
          bubbleRemoveImageView, bubbleTextView, centerIndicatorImageView, descriptionTextView,
          leftMenuImageView, leftMenuRelativeLayout, smallAddGreenButton, valueTextView);
    }
    // Example: if valueTextView is absent, id holds R.id.valueTextView and the message ends with
    // :id/valueTextView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
