/*
 * Binds user_map_fragment, a RelativeLayout holding a MapTouchableWrapper container and a
 * tracking-period image view. inflate creates the layout and hands its root to bind. bind looks up
 * the two children in order, map container first, and throws naming the first absent ID. Otherwise
 * it returns a binding whose fields are never null.
 */
package com.velteza.alvevik.databinding;

import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.velteza.alvevik.R;
import com.velteza.alvevik.ui.wrapper.MapTouchableWrapper;

public final class UserMapFragmentBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final MapTouchableWrapper mapContainer;

  @NonNull
  public final ImageView trackingPeriodImageView;

  private UserMapFragmentBinding(@NonNull RelativeLayout rootView,
      @NonNull MapTouchableWrapper mapContainer, @NonNull ImageView trackingPeriodImageView) {
    this.rootView = rootView;
    this.mapContainer = mapContainer;
    this.trackingPeriodImageView = trackingPeriodImageView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UserMapFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UserMapFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is always false here and done by hand below, so a null parent is allowed only when
    // attachToParent is false.
    View root = inflater.inflate(R.layout.user_map_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UserMapFragmentBinding bind(@NonNull View rootView) {
    int id;
    // id is assigned before each lookup so that after a break it names the child that was missing.
    // If both children are absent, only map_container is reported, because it is checked first.
    missingId: {
      id = R.id.map_container;
      // The layout must declare this ID as a MapTouchableWrapper or a subclass of it, or the cast
      // throws ClassCastException.
      MapTouchableWrapper mapContainer =
          (MapTouchableWrapper) ViewBindings.findChildViewById(rootView, id);
      if (mapContainer == null) {
        break missingId;
      }

      id = R.id.tracking_period_image_view;
      ImageView trackingPeriodImageView =
          (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (trackingPeriodImageView == null) {
        break missingId;
      }

      // The root cast happens only after both children are found.
      return new UserMapFragmentBinding((RelativeLayout) rootView, mapContainer,
          trackingPeriodImageView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
