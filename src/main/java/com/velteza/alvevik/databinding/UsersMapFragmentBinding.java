/*
 * Binds users_map_fragment, a LinearLayout whose only exposed child is a MapTouchableWrapper
 * container. bind looks that child up by ID and throws, naming the ID, when it is absent.
 * Otherwise it returns a binding holding the root and the container.
 */
package com.velteza.alvevik.databinding;

import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.velteza.alvevik.R;
import com.velteza.alvevik.ui.wrapper.MapTouchableWrapper;

public final class UsersMapFragmentBinding implements ViewBinding {
  /**
   * Root returned by getRoot. bind casts the given view to LinearLayout, so any other root type
   * throws ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MapTouchableWrapper mapContainer;

  private UsersMapFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull MapTouchableWrapper mapContainer) {
    this.rootView = rootView;
    this.mapContainer = mapContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UsersMapFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UsersMapFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left false and done by hand below, so parent must be non-null whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.users_map_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UsersMapFragmentBinding bind(@NonNull View rootView) {
    int id;
    // id is set before the lookup so the error path can name the missing view by its resource
    // name.
    missingId: {
      id = R.id.map_container;
      MapTouchableWrapper mapContainer =
          (MapTouchableWrapper) ViewBindings.findChildViewById(rootView, id);
      if (mapContainer == null) {
        break missingId;
      }

      // The root is cast only after the container is found, so a missing container is reported
      // before a wrong root type.
      return new UsersMapFragmentBinding((LinearLayout) rootView, mapContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
