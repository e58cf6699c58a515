/*
 * Binds the item_nav_route layout, a ConstraintLayout root with four required children: two
 * TextViews, an ImageView and an uncast background view. inflate inflates the layout and passes
 * the root to bind. bind looks up each child in order and either builds the instance with all
 * fields non-null or throws a NullPointerException naming the first missing id.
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

public final class ItemNavRouteBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView routeDate;

  @NonNull
  public final ImageView routeIcon;

  @NonNull
  public final TextView routeTitle;

  @NonNull
  public final View titleBackground;

  private ItemNavRouteBinding(@NonNull ConstraintLayout rootView, @NonNull TextView routeDate,
      @NonNull ImageView routeIcon, @NonNull TextView routeTitle, @NonNull View titleBackground) {
    this.rootView = rootView;
    this.routeDate = routeDate;
    this.routeIcon = routeIcon;
    this.routeTitle = routeTitle;
    this.titleBackground = titleBackground;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemNavRouteBinding inflate(@NonNull LayoutInflater inflater) {
    // Calls the three-argument form with a null parent and no attachment, leaving the caller to
    // place getRoot().
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemNavRouteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false returns the layout's root rather than parent, which bind
    // requires. parent only contributes layout params here, and attachToParent true with a null
    // parent throws at addView.
    View root = inflater.inflate(R.layout.item_nav_route, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemNavRouteBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first one missing is reported by its id.
    int id;
    missingId: {
      id = R.id.route_date;
      // findChildViewById skips rootView itself and returns null when rootView is not a ViewGroup,
      // so such a root fails on route_date.
      TextView routeDate = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (routeDate == null) {
        break missingId;
      }

      id = R.id.route_icon;
      ImageView routeIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (routeIcon == null) {
        break missingId;
      }

      id = R.id.route_title;
      TextView routeTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (routeTitle == null) {
        break missingId;
      }

      id = R.id.titleBackground;
      View titleBackground = ViewBindings.findChildViewById(rootView, id);
      if (titleBackground == null) {
        break missingId;
      }

      return new ItemNavRouteBinding((ConstraintLayout) rootView, routeDate, routeIcon, routeTitle,
          titleBackground);
    }
    // Example: Missing required view with ID: com.velteza.alvevik:id/route_icon.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
