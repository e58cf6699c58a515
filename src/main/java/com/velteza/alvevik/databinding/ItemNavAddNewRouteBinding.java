/*
 * Binds the item_nav_add_new_route layout: a ConstraintLayout root with three required children,
 * an ImageView, a TextView and an uncast view. inflate builds the layout and passes its root to
 * bind. bind resolves the children by id in order and builds the instance only when all are found;
 * otherwise it throws a NullPointerException naming the first missing id.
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

public final class ItemNavAddNewRouteBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView addIcon;

  @NonNull
  public final TextView routeTitle;

  @NonNull
  public final View titleBackground;

  private ItemNavAddNewRouteBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView addIcon, @NonNull TextView routeTitle, @NonNull View titleBackground) {
    this.rootView = rootView;
    this.addIcon = addIcon;
    this.routeTitle = routeTitle;
    this.titleBackground = titleBackground;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemNavAddNewRouteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemNavAddNewRouteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps inflate from returning parent, so bind receives this layout's root;
    // attachToParent true with a null parent throws at addView.
    View root = inflater.inflate(R.layout.item_nav_add_new_route, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemNavAddNewRouteBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first one missing is reported by its id.
    int id;
    missingId: {
      id = R.id.add_icon;
      ImageView addIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (addIcon == null) {
        break missingId;
      }

      id = R.id.route_title;
      TextView routeTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (routeTitle == null) {
        break missingId;
      }

      id = R.id.titleBackground;
      // titleBackground is kept as a plain View with no cast, so any view type under that id is
      // accepted.
      View titleBackground = ViewBindings.findChildViewById(rootView, id);
      if (titleBackground == null) {
        break missingId;
      }

      // Only reached when all three lookups succeed; the root must be a ConstraintLayout or the
      // cast throws.
      return new ItemNavAddNewRouteBinding((ConstraintLayout) rootView, addIcon, routeTitle,
          titleBackground);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
