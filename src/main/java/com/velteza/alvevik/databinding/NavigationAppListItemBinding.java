/*
 * Wraps the navigation_app_list_item layout, a LinearLayout root with one ImageView and one
 * TextView, in an object that holds typed references to them. Both inflate overloads inflate the
 * layout and pass its root to bind, which finds the two children by id and builds the instance.
 * bind can also be called on a root that was inflated elsewhere. Callers then use the public
 * fields and getRoot instead of searching the view tree again.
 */
package com.velteza.alvevik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.velteza.alvevik.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class NavigationAppListItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView navigationAppImageView;

  @NonNull
  public final TextView navigationAppNameTextView;

  /**
   * Private, so every instance comes from bind, and bind calls it only after both lookups have
   * returned non-null views.
   */
  private NavigationAppListItemBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView navigationAppImageView, @NonNull TextView navigationAppNameTextView) {
    this.rootView = rootView;
    this.navigationAppImageView = navigationAppImageView;
    this.navigationAppNameTextView = navigationAppNameTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NavigationAppListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NavigationAppListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root gets layout params suited to it; false keeps the
    // inflater from attaching. Attaching is done below, and only on request.
    View root = inflater.inflate(R.layout.navigation_app_list_item, parent, false);
    if (attachToParent) {
      // Needs a non-null parent whenever attachToParent is true; a null parent here throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NavigationAppListItemBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block, keeping its id for the error message.
    int id;
    missingId: {
      id = R.id.navigation_app_image_view;
      ImageView navigationAppImageView = ViewBindings.findChildViewById(rootView, id);
      if (navigationAppImageView == null) {
        break missingId;
      }

      // Checks run in this order, so if both children are missing the error names
      // navigation_app_image_view.
      id = R.id.navigation_app_name_text_view;
      TextView navigationAppNameTextView = ViewBindings.findChildViewById(rootView, id);
      if (navigationAppNameTextView == null) {
        break missingId;
      }

      // The cast needs the layout's root to be a LinearLayout; any other root class throws
      // ClassCastException here.
      return new NavigationAppListItemBinding((LinearLayout) rootView, navigationAppImageView,
          navigationAppNameTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
