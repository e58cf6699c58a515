/*
 * Wraps the route_filter_menu layout, whose LinearLayout root holds two RelativeLayout entries,
 * each paired with a TextView, and exposes all four as final fields. inflate creates the view tree
 * and delegates to bind. bind finds the four children and throws NullPointerException naming the
 * first one it cannot find.
 */
package com.velteza.alvevik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velteza.alvevik.R;

/**
 * Instances come only from bind, so every field below is non-null once a binding exists.
 */
public final class RouteFilterMenuBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout allRoutesFilterRelativeLayout;

  @NonNull
  public final TextView allRoutesTextView;

  @NonNull
  public final RelativeLayout myRoutesFilterRelativeLayout;

  @NonNull
  public final TextView myRoutesTextView;

  private RouteFilterMenuBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout allRoutesFilterRelativeLayout, @NonNull TextView allRoutesTextView,
      @NonNull RelativeLayout myRoutesFilterRelativeLayout, @NonNull TextView myRoutesTextView) {
    this.rootView = rootView;
    this.allRoutesFilterRelativeLayout = allRoutesFilterRelativeLayout;
    this.allRoutesTextView = allRoutesTextView;
    this.myRoutesFilterRelativeLayout = myRoutesFilterRelativeLayout;
    this.myRoutesTextView = myRoutesTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RouteFilterMenuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RouteFilterMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view the menu's own LinearLayout. When attachToParent is
    // true, that view is then added to parent, which must be non-null.
    View root = inflater.inflate(R.layout.route_filter_menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RouteFilterMenuBinding bind(@NonNull View rootView) {
    int id;
    // Checks run in declaration order: all_routes_filter_relative_layout, all_routes_text_view,
    // my_routes_filter_relative_layout, then my_routes_text_view. For example, if the last two are
    // both absent, only my_routes_filter_relative_layout is reported.
    missingId: {
      id = R.id.all_routes_filter_relative_layout;
      RelativeLayout allRoutesFilterRelativeLayout = ViewBindings.findChildViewById(rootView, id);
      if (allRoutesFilterRelativeLayout == null) {
        break missingId;
      }

      id = R.id.all_routes_text_view;
      TextView allRoutesTextView = ViewBindings.findChildViewById(rootView, id);
      if (allRoutesTextView == null) {
        break missingId;
      }

      id = R.id.my_routes_filter_relative_layout;
      RelativeLayout myRoutesFilterRelativeLayout = ViewBindings.findChildViewById(rootView, id);
      if (myRoutesFilterRelativeLayout == null) {
        break missingId;
      }

      id = R.id.my_routes_text_view;
      TextView myRoutesTextView = ViewBindings.findChildViewById(rootView, id);
      if (myRoutesTextView == null) {
        break missingId;
      }

      // rootView itself must be a LinearLayout, or this cast throws ClassCastException after all
      // four lookups have succeeded.
      return new RouteFilterMenuBinding((LinearLayout) rootView, allRoutesFilterRelativeLayout,
          allRoutesTextView, myRoutesFilterRelativeLayout, myRoutesTextView);
    }
    // This is reached only through a break, so id holds the lookup that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
