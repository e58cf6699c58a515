/*
 * Binds the item_nav_view_all_routes layout, a ConstraintLayout root with an ImageView, a TextView
 * and an uncast background view. Both inflate overloads inflate the layout and end in bind. bind
 * resolves the three children by id and either returns an instance whose fields are all set or
 * throws a NullPointerException with the first missing id's resource name.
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

public final class ItemNavViewAllRoutesBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final View titleBackground;

  @NonNull
  public final TextView viewAllRoutesTitle;

  private ItemNavViewAllRoutesBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView icon,
      @NonNull View titleBackground, @NonNull TextView viewAllRoutesTitle) {
    this.rootView = rootView;
    this.icon = icon;
    this.titleBackground = titleBackground;
    this.viewAllRoutesTitle = viewAllRoutesTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemNavViewAllRoutesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemNavViewAllRoutesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false ensures the inflated root, not parent, reaches bind. When attachToParent is true the
    // root is added to parent, which must then be non-null.
    View root = inflater.inflate(R.layout.item_nav_view_all_routes, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemNavViewAllRoutesBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first one missing is reported by its id.
    int id;
    missingId: {
      id = R.id.icon;
      ImageView icon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.titleBackground;
      // No cast here, so titleBackground may be any View subclass.
      View titleBackground = ViewBindings.findChildViewById(rootView, id);
      if (titleBackground == null) {
        break missingId;
      }

      id = R.id.view_all_routes_title;
      TextView viewAllRoutesTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (viewAllRoutesTitle == null) {
        break missingId;
      }

      // The root cast throws ClassCastException for a root that is not a ConstraintLayout, even
      // after all three children were found.
      return new ItemNavViewAllRoutesBinding((ConstraintLayout) rootView, icon, titleBackground,
          viewAllRoutesTitle);
    }
    // Example: with icon present and titleBackground absent, id still holds R.id.titleBackground,
    // so the message ends with com.velteza.alvevik:id/titleBackground.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
