/*
 * Binds a status panel with twelve required child views under a LinearLayout root: seven
 * TextViews, two ConstraintLayouts, two ImageViews and one ScannedWrongRouteStopRouteNameView.
 * inflate inflates the layout and hands the root to bind. bind looks up the twelve views one after
 * another by ID and constructs the binding only when all are found. The fixed lookup order decides
 * which ID the exception reports when more than one view is missing, and getRoot returns the
 * LinearLayout holding them all.
 */
package com.velteza.alvevik.databinding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.velteza.alvevik.R;
import com.velteza.alvevik.views.barcode.ScannedWrongRouteStopRouteNameView;

/**
 * Instances come only from bind through the private constructor, so the twelve public final fields
 * are never null after construction.
 */
public final class NotFromCurrentRouteStopStatusContainerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView addToRouteFromAnotherButton;

  @NonNull
  public final TextView addToRouteFromOrdersButton;

  @NonNull
  public final TextView createOrderBtn;

  @NonNull
  public final ConstraintLayout loadingStateNotInRouteConstraintLayout;

  @NonNull
  public final ConstraintLayout loadingStateWrongRouteConstraintLayout;

  @NonNull
  public final ImageView loadingStateWrongRouteImageView;

  @NonNull
  public final TextView notCurrentRouteStatusDescription;

  @NonNull
  public final TextView notCurrentRouteStatusTitle;

  @NonNull
  public final ImageView notInRouteItemDescriptionImageView;

  /**
   * This is a custom view class from the views.barcode package. The lookup below casts to it, so
   * the layout must declare this class under the matching ID.
   */
  @NonNull
  public final ScannedWrongRouteStopRouteNameView scannedWrongRouteStopRouteNameView;

  @NonNull
  public final TextView searchOrdersButton;

  @NonNull
  public final TextView searchOtherRoutesButton;

  private NotFromCurrentRouteStopStatusContainerBinding(@NonNull LinearLayout rootView,
      @NonNull TextView addToRouteFromAnotherButton, @NonNull TextView addToRouteFromOrdersButton,
      @NonNull TextView createOrderBtn,
      @NonNull ConstraintLayout loadingStateNotInRouteConstraintLayout,
      @NonNull ConstraintLayout loadingStateWrongRouteConstraintLayout,
      @NonNull ImageView loadingStateWrongRouteImageView,
      @NonNull TextView notCurrentRouteStatusDescription,
      @NonNull TextView notCurrentRouteStatusTitle,
      @NonNull ImageView notInRouteItemDescriptionImageView,
      @NonNull ScannedWrongRouteStopRouteNameView scannedWrongRouteStopRouteNameView,
      @NonNull TextView searchOrdersButton, @NonNull TextView searchOtherRoutesButton) {
    this.rootView = rootView;
    this.addToRouteFromAnotherButton = addToRouteFromAnotherButton;
    this.addToRouteFromOrdersButton = addToRouteFromOrdersButton;
    this.createOrderBtn = createOrderBtn;
    this.loadingStateNotInRouteConstraintLayout = loadingStateNotInRouteConstraintLayout;
    this.loadingStateWrongRouteConstraintLayout = loadingStateWrongRouteConstraintLayout;
    this.loadingStateWrongRouteImageView = loadingStateWrongRouteImageView;
    this.notCurrentRouteStatusDescription = notCurrentRouteStatusDescription;
    this.notCurrentRouteStatusTitle = notCurrentRouteStatusTitle;
    this.notInRouteItemDescriptionImageView = notInRouteItemDescriptionImageView;
    this.scannedWrongRouteStopRouteNameView = scannedWrongRouteStopRouteNameView;
    this.searchOrdersButton = searchOrdersButton;
    this.searchOtherRoutesButton = searchOtherRoutesButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NotFromCurrentRouteStopStatusContainerBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Inflates detached and without parent layout parameters, so the caller must add getRoot to a
    // container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NotFromCurrentRouteStopStatusContainerBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false so that the returned view is the panel's root. If the inflater
    // attached, it would return the parent and bind would search the wrong view.
    View root = inflater.inflate(R.layout.not_from_current_route_stop_status_container, parent, false);
    if (attachToParent) {
      // This is a manual attach. Passing true with a null parent throws NullPointerException at
      // this call.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NotFromCurrentRouteStopStatusContainerBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first required view that is missing.
    int id;
    missingId: {
      // IDs mix camelCase and snake_case names, and each lookup uses exactly the name declared in
      // the layout. The order here is the order in which missing views are reported.
      id = R.id.addToRouteFromAnotherButton;
      TextView addToRouteFromAnotherButton = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (addToRouteFromAnotherButton == null) {
        break missingId;
      }

      id = R.id.addToRouteFromOrdersButton;
      TextView addToRouteFromOrdersButton = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (addToRouteFromOrdersButton == null) {
        break missingId;
      }

      id = R.id.create_order_btn;
      TextView createOrderBtn = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (createOrderBtn == null) {
        break missingId;
      }

      // If, say, both loading containers were absent, this lookup fails first and the error names
      // loadingStateNotInRouteConstraintLayout, never the wrong-route one.
      id = R.id.loadingStateNotInRouteConstraintLayout;
      ConstraintLayout loadingStateNotInRouteConstraintLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (loadingStateNotInRouteConstraintLayout == null) {
        break missingId;
      }

      id = R.id.loadingStateWrongRouteConstraintLayout;
      ConstraintLayout loadingStateWrongRouteConstraintLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (loadingStateWrongRouteConstraintLayout == null) {
        break missingId;
      }

      id = R.id.loadingStateWrongRouteImageView;
      ImageView loadingStateWrongRouteImageView = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (loadingStateWrongRouteImageView == null) {
        break missingId;
      }

      id = R.id.notCurrentRouteStatusDescription;
      TextView notCurrentRouteStatusDescription = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (notCurrentRouteStatusDescription == null) {
        break missingId;
      }

      id = R.id.notCurrentRouteStatusTitle;
      TextView notCurrentRouteStatusTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (notCurrentRouteStatusTitle == null) {
        break missingId;
      }

      id = R.id.notInRouteItemDescriptionImageView;
      ImageView notInRouteItemDescriptionImageView = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (notInRouteItemDescriptionImageView == null) {
        break missingId;
      }

      id = R.id.scannedWrongRouteStopRouteNameView;
      // A view found under this ID but of another class would throw ClassCastException here
      // instead of the missing-ID error.
      ScannedWrongRouteStopRouteNameView scannedWrongRouteStopRouteNameView = (ScannedWrongRouteStopRouteNameView) ViewBindings.findChildViewById(rootView, id);
      if (scannedWrongRouteStopRouteNameView == null) {
        break missingId;
      }

      id = R.id.search_orders_button;
      TextView searchOrdersButton = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (searchOrdersButton == null) {
        break missingId;
      }

      id = R.id.search_other_routes_button;
      TextView searchOtherRoutesButton = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (searchOtherRoutesButton == null) {
        break missingId;
      }

      // All twelve lookups passed. Arguments follow the constructor's parameter order, and the
      // root cast requires a LinearLayout.
      return new NotFromCurrentRouteStopStatusContainerBinding((LinearLayout) rootView,
          addToRouteFromAnotherButton, addToRouteFromOrdersButton, createOrderBtn,
          loadingStateNotInRouteConstraintLayout, loadingStateWrongRouteConstraintLayout,
          loadingStateWrongRouteImageView, notCurrentRouteStatusDescription,
          notCurrentRouteStatusTitle, notInRouteItemDescriptionImageView,
          scannedWrongRouteStopRouteNameView, searchOrdersButton, searchOtherRoutesButton);
    }
    // id holds the last assigned lookup ID, which is the one that returned null, e.g.
    // search_other_routes_button when only that view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
