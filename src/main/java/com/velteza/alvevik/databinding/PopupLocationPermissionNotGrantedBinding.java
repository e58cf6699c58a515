/*
 * Gives typed access to the eleven required child views of the
 * popup_location_permission_not_granted layout, whose root is a ConstraintLayout. Four of the
 * children are MaterialButton instances from the Material Components library, and the rest are
 * TextViews. The inflate overloads build the view tree and delegate to bind. bind looks up the
 * eleven children one by one, stops at the first absent one and throws. Only when all are found
 * does it pass them to the private constructor. An object obtained this way keeps these references
 * and nothing else.
 */
package com.velteza.alvevik.databinding;

import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.button.MaterialButton;
import com.velteza.alvevik.R;

/**
 * Only the static factories create instances, so every field holds a view that bind has confirmed
 * to exist.
 */
public final class PopupLocationPermissionNotGrantedBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView descriptionNoPermissionGranted;

  /**
   * Typed as MaterialButton, so the layout element under this ID must be a MaterialButton or bind
   * throws ClassCastException.
   */
  @NonNull
  public final MaterialButton goToSettingsButton;

  @NonNull
  public final MaterialButton goToSettingsIcon;

  @NonNull
  public final TextView goToSettingsText;

  @NonNull
  public final MaterialButton selectPermissionsIcon;

  @NonNull
  public final TextView selectPermissionsText;

  @NonNull
  public final MaterialButton tapLocationIcon;

  @NonNull
  public final TextView tapLocationText;

  @NonNull
  public final MaterialButton tapWhileUsingIcon;

  @NonNull
  public final TextView tapWhileUsingText;

  @NonNull
  public final TextView titleNoPermissionGranted;

  /**
   * Takes eleven children plus the root, in the same order bind looks them up.
   */
  private PopupLocationPermissionNotGrantedBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView descriptionNoPermissionGranted,
      @NonNull MaterialButton goToSettingsButton, @NonNull MaterialButton goToSettingsIcon,
      @NonNull TextView goToSettingsText, @NonNull MaterialButton selectPermissionsIcon,
      @NonNull TextView selectPermissionsText, @NonNull MaterialButton tapLocationIcon,
      @NonNull TextView tapLocationText, @NonNull MaterialButton tapWhileUsingIcon,
      @NonNull TextView tapWhileUsingText, @NonNull TextView titleNoPermissionGranted) {
    this.rootView = rootView;
    this.descriptionNoPermissionGranted = descriptionNoPermissionGranted;
    this.goToSettingsButton = goToSettingsButton;
    this.goToSettingsIcon = goToSettingsIcon;
    this.goToSettingsText = goToSettingsText;
    this.selectPermissionsIcon = selectPermissionsIcon;
    this.selectPermissionsText = selectPermissionsText;
    this.tapLocationIcon = tapLocationIcon;
    this.tapLocationText = tapLocationText;
    this.tapWhileUsingIcon = tapWhileUsingIcon;
    this.tapWhileUsingText = tapWhileUsingText;
    this.titleNoPermissionGranted = titleNoPermissionGranted;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupLocationPermissionNotGrantedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupLocationPermissionNotGrantedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is always false for the inflater, so it returns the layout root rather than the
    // parent, which is what bind must receive.
    View root = inflater.inflate(R.layout.popup_location_permission_not_granted, parent, false);
    // When true, parent must be non-null, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupLocationPermissionNotGrantedBinding bind(@NonNull View rootView) {
    // Holds the last ID tried; after a break, this is the ID whose view was missing.
    int id;
    // The eleven lookups run in the order of the field declarations, and the first null ends the
    // block. Example: if tapLocationText is absent, seven lookups have already succeeded, id is
    // R.id.tapLocationText, and the last three are never attempted.
    missingId: {
      id = R.id.descriptionNoPermissionGranted;
      TextView descriptionNoPermissionGranted = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (descriptionNoPermissionGranted == null) {
        break missingId;
      }

      id = R.id.goToSettingsButton;
      // Each MaterialButton lookup casts the found view, so a plain Button declared under one of
      // these IDs fails binding with ClassCastException.
      MaterialButton goToSettingsButton = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (goToSettingsButton == null) {
        break missingId;
      }

      id = R.id.goToSettingsIcon;
      MaterialButton goToSettingsIcon = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (goToSettingsIcon == null) {
        break missingId;
      }

      id = R.id.goToSettingsText;
      TextView goToSettingsText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (goToSettingsText == null) {
        break missingId;
      }

      id = R.id.selectPermissionsIcon;
      MaterialButton selectPermissionsIcon = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (selectPermissionsIcon == null) {
        break missingId;
      }

      id = R.id.selectPermissionsText;
      TextView selectPermissionsText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (selectPermissionsText == null) {
        break missingId;
      }

      id = R.id.tapLocationIcon;
      MaterialButton tapLocationIcon = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (tapLocationIcon == null) {
        break missingId;
      }

      id = R.id.tapLocationText;
      TextView tapLocationText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tapLocationText == null) {
        break missingId;
      }

      id = R.id.tapWhileUsingIcon;
      MaterialButton tapWhileUsingIcon = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (tapWhileUsingIcon == null) {
        break missingId;
      }

      id = R.id.tapWhileUsingText;
      TextView tapWhileUsingText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tapWhileUsingText == null) {
        break missingId;
      }

      id = R.id.titleNoPermissionGranted;
      TextView titleNoPermissionGranted = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (titleNoPermissionGranted == null) {
        break missingId;
      }

      // Reached only when all eleven lookups succeeded; the root cast to ConstraintLayout happens
      // here, after the children were found.
      return new PopupLocationPermissionNotGrantedBinding((ConstraintLayout) rootView,
          descriptionNoPermissionGranted, goToSettingsButton, goToSettingsIcon, goToSettingsText,
          selectPermissionsIcon, selectPermissionsText, tapLocationIcon, tapLocationText,
          tapWhileUsingIcon, tapWhileUsingText, titleNoPermissionGranted);
    }
    // Converts the missing ID into its package:type/entry resource name so the exception message
    // names the view rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
