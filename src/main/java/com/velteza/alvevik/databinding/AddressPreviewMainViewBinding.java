/*
 * Wraps the address_preview_main_view layout, a ConstraintLayout root with a MaterialButton, a
 * FragmentContainerView and a plain View. inflate inflates the layout and defers to bind. bind
 * finds the three children under the root and reuses the root itself as mainView. Any absent child
 * becomes a NullPointerException naming its id.
 */
package com.velteza.alvevik.databinding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;

import com.google.android.material.button.MaterialButton;
import com.velteza.alvevik.R;

public final class AddressPreviewMainViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton closeButton;

  /**
   * Same object as rootView and getRoot(). It is not looked up, because the root is not among its
   * own descendants.
   */
  @NonNull
  public final ConstraintLayout mainView;

  @NonNull
  public final FragmentContainerView mapContainer;

  @NonNull
  public final View statusBarBack;

  @NonNull
  public static AddressPreviewMainViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AddressPreviewMainViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent true, parent must be non-null. The root is added by hand because
    // inflating with attachToRoot true would return parent instead of the root that bind expects.
    View root = inflater.inflate(R.layout.address_preview_main_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  private AddressPreviewMainViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton closeButton, @NonNull ConstraintLayout mainView,
      @NonNull FragmentContainerView mapContainer, @NonNull View statusBarBack) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.mainView = mainView;
    this.mapContainer = mapContainer;
    this.statusBarBack = statusBarBack;
  }

  @NonNull
  public static AddressPreviewMainViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.close_button;
      MaterialButton closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      // The root is cast only after close_button was found, so a layout missing that button
      // reports the missing id rather than any cast error.
      ConstraintLayout mainView = (ConstraintLayout) rootView;

      id = R.id.map_container;
      FragmentContainerView mapContainer = ViewBindings.findChildViewById(rootView, id);
      if (mapContainer == null) {
        break missingId;
      }

      id = R.id.status_bar_back;
      View statusBarBack = ViewBindings.findChildViewById(rootView, id);
      if (statusBarBack == null) {
        break missingId;
      }

      return new AddressPreviewMainViewBinding((ConstraintLayout) rootView, closeButton, mainView,
          mapContainer, statusBarBack);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
