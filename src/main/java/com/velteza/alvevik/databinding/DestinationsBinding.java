/*
 * Binds the destinations layout to typed fields: a DragDropListView, several LinearLayout and
 * RelativeLayout containers, a LeftTextButtonWithIcon, text views and a FrameLayout. Both inflate
 * overloads end in bind. bind looks up each required child by id in order and throws a
 * NullPointerException naming the first one not found. Unlike the other fields,
 * destinationsBaseContainer is not looked up: bind sets it to the root view itself, so it and
 * getRoot() return the same object.
 */
package com.velteza.alvevik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velteza.alvevik.R;
import com.velteza.alvevik.views.DragDropListView;
import com.velteza.alvevik.views.button.LeftTextButtonWithIcon;

public final class DestinationsBinding implements ViewBinding {
  /**
   * Exposed through getRoot as a RelativeLayout; bind casts the received root to this type.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView addDestinationTextView;

  @NonNull
  public final RelativeLayout bottomBarRelativeLayout;

  /**
   * Same object as rootView, assigned in bind without a lookup, so no null check applies to it.
   */
  @NonNull
  public final RelativeLayout destinationsBaseContainer;

  /**
   * bind checks only that a view of this type exists under its id; list behaviour lives in
   * DragDropListView.
   */
  @NonNull
  public final DragDropListView destinationsListView;

  @NonNull
  public final LinearLayout emptyRouteAddDestinationLinearLayout;

  @NonNull
  public final LinearLayout layoutButtons;

  @NonNull
  public final RelativeLayout layoutEmptyList;

  @NonNull
  public final TextView numberOfVisitedAddressesTextView;

  @NonNull
  public final LinearLayout planAndNavButtonLayout;

  @NonNull
  public final TextView planRouteButtonTextView;

  @NonNull
  public final LeftTextButtonWithIcon scanBarcodesButton;

  @NonNull
  public final FrameLayout stopInfoMapContainer;

  /**
   * Private so instances come only from bind; rootView and destinationsBaseContainer arrive here
   * as the same object.
   */
  private DestinationsBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView addDestinationTextView,
      @NonNull RelativeLayout bottomBarRelativeLayout,
      @NonNull RelativeLayout destinationsBaseContainer,
      @NonNull DragDropListView destinationsListView,
      @NonNull LinearLayout emptyRouteAddDestinationLinearLayout,
      @NonNull LinearLayout layoutButtons, @NonNull RelativeLayout layoutEmptyList,
      @NonNull TextView numberOfVisitedAddressesTextView,
      @NonNull LinearLayout planAndNavButtonLayout,
      @NonNull TextView planRouteButtonTextView,
      @NonNull LeftTextButtonWithIcon scanBarcodesButton,
      @NonNull FrameLayout stopInfoMapContainer) {
    this.rootView = rootView;
    this.addDestinationTextView = addDestinationTextView;
    this.bottomBarRelativeLayout = bottomBarRelativeLayout;
    this.destinationsBaseContainer = destinationsBaseContainer;
    this.destinationsListView = destinationsListView;
    this.emptyRouteAddDestinationLinearLayout = emptyRouteAddDestinationLinearLayout;
    this.layoutButtons = layoutButtons;
    this.layoutEmptyList = layoutEmptyList;
    this.numberOfVisitedAddressesTextView = numberOfVisitedAddressesTextView;
    this.planAndNavButtonLayout = planAndNavButtonLayout;
    this.planRouteButtonTextView = planRouteButtonTextView;
    this.scanBarcodesButton = scanBarcodesButton;
    this.stopInfoMapContainer = stopInfoMapContainer;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DestinationsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching; the caller places getRoot() itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DestinationsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so inflate returns the layout's own root, which bind needs; with true
    // it would return parent instead.
    View root = inflater.inflate(R.layout.destinations, parent, false);
    // A true attachToParent requires a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DestinationsBinding bind(@NonNull View rootView) {
    // Holds the id of the current lookup so the failure path can name it.
    int id;
    missingId: {
      // Lookups run in this order; the first null stops the rest, so only one missing id is ever
      // reported.
      id = R.id.add_destination_text_view;
      TextView addDestinationTextView = ViewBindings.findChildViewById(rootView, id);
      if (addDestinationTextView == null) {
        break missingId;
      }

      id = R.id.bottom_bar_relative_layout;
      RelativeLayout bottomBarRelativeLayout = ViewBindings.findChildViewById(rootView, id);
      if (bottomBarRelativeLayout == null) {
        break missingId;
      }

      // The root itself serves as this container, so it needs no lookup and cannot be missing. The
      // cast throws ClassCastException if the root is not a RelativeLayout, after the two lookups
      // above have run and before the rest.
      RelativeLayout destinationsBaseContainer = (RelativeLayout) rootView;

      id = R.id.destinations_list_view;
      DragDropListView destinationsListView = ViewBindings.findChildViewById(rootView, id);
      if (destinationsListView == null) {
        break missingId;
      }

      id = R.id.empty_route_add_destination_linear_layout;
      LinearLayout emptyRouteAddDestinationLinearLayout = ViewBindings.findChildViewById(rootView, id);
      if (emptyRouteAddDestinationLinearLayout == null) {
        break missingId;
      }

      id = R.id.layoutButtons;
      LinearLayout layoutButtons = ViewBindings.findChildViewById(rootView, id);
      if (layoutButtons == null) {
        break missingId;
      }

      id = R.id.layoutEmptyList;
      RelativeLayout layoutEmptyList = ViewBindings.findChildViewById(rootView, id);
      if (layoutEmptyList == null) {
        break missingId;
      }

      id = R.id.number_of_visited_addresses_text_view;
      TextView numberOfVisitedAddressesTextView = ViewBindings.findChildViewById(rootView, id);
      if (numberOfVisitedAddressesTextView == null) {
        break missingId;
      }

      id = R.id.plan_and_nav_button_layout;
      LinearLayout planAndNavButtonLayout = ViewBindings.findChildViewById(rootView, id);
      if (planAndNavButtonLayout == null) {
        break missingId;
      }

      id = R.id.plan_route_button_text_view;
      TextView planRouteButtonTextView = ViewBindings.findChildViewById(rootView, id);
      if (planRouteButtonTextView == null) {
        break missingId;
      }

      id = R.id.scan_barcodes_button;
      LeftTextButtonWithIcon scanBarcodesButton = ViewBindings.findChildViewById(rootView, id);
      if (scanBarcodesButton == null) {
        break missingId;
      }

      // The last lookup; if only this view is absent, every earlier one has already been found and
      // the message names stopInfoMapContainer.
      id = R.id.stopInfoMapContainer;
      FrameLayout stopInfoMapContainer = ViewBindings.findChildViewById(rootView, id);
      if (stopInfoMapContainer == null) {
        break missingId;
      }

      // rootView is cast again here; both casts refer to the same object, so the rootView field
      // and destinationsBaseContainer are identical.
      return new DestinationsBinding((RelativeLayout) rootView, addDestinationTextView,
          bottomBarRelativeLayout, destinationsBaseContainer, destinationsListView,
          emptyRouteAddDestinationLinearLayout, layoutButtons, layoutEmptyList,
          numberOfVisitedAddressesTextView, planAndNavButtonLayout, planRouteButtonTextView,
          scanBarcodesButton, stopInfoMapContainer);
    }
    // Reached only by a break above; id still holds the id whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
