/*
 * Holds typed references to the views of the create_new_route_activity layout so callers can reach
 * them without repeated id lookups. A caller either inflates the layout through one of the inflate
 * methods, which both end in bind, or passes an already inflated root straight to bind. bind
 * resolves every required view by id in a fixed order. It throws a NullPointerException naming the
 * first id it cannot find, so a constructed instance has every field set. The settings container
 * is wrapped in a nested SettingsRouteNewDesignBinding instead of being kept as a raw view, so its
 * inner views are reached through that object.
 */
package com.velteza.alvevik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputLayout;
import com.google.android.material.textview.MaterialTextView;
import com.velteza.alvevik.R;
import com.velteza.alvevik.views.edittext.ClearableEditText;

public final class CreateNewRouteActivityBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, which narrows the ViewBinding return type to
   * LinearLayout; bind casts whatever root it receives to this type.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextInputLayout createNewRouteActivityName;

  @NonNull
  public final LinearLayout createNewRouteAddDepartureAddressLinearLayout;

  @NonNull
  public final ClearableEditText createNewRouteDepartureAddressEditText;

  @NonNull
  public final MaterialButton createRouteProceedButton;

  @NonNull
  public final MaterialTextView createRouteStartTimePlaceholderTextField;

  @NonNull
  public final MaterialTextView createRouteStartTimeTextField;

  @NonNull
  public final ListView departureAddressResultsListView;

  @NonNull
  public final ProgressBar loadDepartureAddressesProgressBar;

  @NonNull
  public final TextView noResultsForDepartureAddressTextView;

  @NonNull
  public final LinearLayout routeSettingsContainerLinearLayout;

  /**
   * Nested binding for the included settings layout; the views inside it are reached through this
   * object rather than through fields of this class.
   */
  @NonNull
  public final SettingsRouteNewDesignBinding routeSettingsMainContainer;

  /**
   * Private so instances come only from bind, which has already found every argument; the
   * constructor itself does no checks and just stores the references.
   */
  private CreateNewRouteActivityBinding(@NonNull LinearLayout rootView,
      @NonNull TextInputLayout createNewRouteActivityName,
      @NonNull LinearLayout createNewRouteAddDepartureAddressLinearLayout,
      @NonNull ClearableEditText createNewRouteDepartureAddressEditText,
      @NonNull MaterialButton createRouteProceedButton,
      @NonNull MaterialTextView createRouteStartTimePlaceholderTextField,
      @NonNull MaterialTextView createRouteStartTimeTextField,
      @NonNull ListView departureAddressResultsListView,
      @NonNull ProgressBar loadDepartureAddressesProgressBar,
      @NonNull TextView noResultsForDepartureAddressTextView,
      @NonNull LinearLayout routeSettingsContainerLinearLayout,
      @NonNull SettingsRouteNewDesignBinding routeSettingsMainContainer) {
    this.rootView = rootView;
    this.createNewRouteActivityName = createNewRouteActivityName;
    this.createNewRouteAddDepartureAddressLinearLayout = createNewRouteAddDepartureAddressLinearLayout;
    this.createNewRouteDepartureAddressEditText = createNewRouteDepartureAddressEditText;
    this.createRouteProceedButton = createRouteProceedButton;
    this.createRouteStartTimePlaceholderTextField = createRouteStartTimePlaceholderTextField;
    this.createRouteStartTimeTextField = createRouteStartTimeTextField;
    this.departureAddressResultsListView = departureAddressResultsListView;
    this.loadDepartureAddressesProgressBar = loadDepartureAddressesProgressBar;
    this.noResultsForDepartureAddressTextView = noResultsForDepartureAddressTextView;
    this.routeSettingsContainerLinearLayout = routeSettingsContainerLinearLayout;
    this.routeSettingsMainContainer = routeSettingsMainContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CreateNewRouteActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the root gets no layout params from a container and is
    // not attached; the caller adds getRoot() wherever it is needed.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CreateNewRouteActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false so inflate returns the layout's own top view, which bind needs
    // as its root; with true it would return parent and the lookups would start from the wrong
    // view. The parent argument here only supplies layout params.
    View root = inflater.inflate(R.layout.create_new_route_activity, parent, false);
    // attachToParent true needs a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CreateNewRouteActivityBinding bind(@NonNull View rootView) {
    // Set before each lookup so that, after a break, it still holds the id that was not found.
    int id;
    // Each failed lookup breaks out of this labeled block; only the full success path reaches the
    // return inside it, so falling out of the block always means a view is missing.
    missingId: {
      id = R.id.create_new_route_activity_name;
      // Lookups run in this fixed order, so when several views are missing only the first one in
      // this order is reported.
      TextInputLayout createNewRouteActivityName = ViewBindings.findChildViewById(rootView, id);
      if (createNewRouteActivityName == null) {
        break missingId;
      }

      id = R.id.create_new_route_add_departure_address_linear_layout;
      LinearLayout createNewRouteAddDepartureAddressLinearLayout = ViewBindings.findChildViewById(rootView, id);
      if (createNewRouteAddDepartureAddressLinearLayout == null) {
        break missingId;
      }

      id = R.id.create_new_route_departure_address_edit_text;
      ClearableEditText createNewRouteDepartureAddressEditText = ViewBindings.findChildViewById(rootView, id);
      if (createNewRouteDepartureAddressEditText == null) {
        break missingId;
      }

      id = R.id.create_route_proceed_button;
      MaterialButton createRouteProceedButton = ViewBindings.findChildViewById(rootView, id);
      if (createRouteProceedButton == null) {
        break missingId;
      }

      id = R.id.create_route_start_time_placeholder_text_field;
      MaterialTextView createRouteStartTimePlaceholderTextField = ViewBindings.findChildViewById(rootView, id);
      if (createRouteStartTimePlaceholderTextField == null) {
        break missingId;
      }

      id = R.id.create_route_start_time_text_field;
      MaterialTextView createRouteStartTimeTextField = ViewBindings.findChildViewById(rootView, id);
      if (createRouteStartTimeTextField == null) {
        break missingId;
      }

      id = R.id.departure_address_results_list_view;
      ListView departureAddressResultsListView = ViewBindings.findChildViewById(rootView, id);
      if (departureAddressResultsListView == null) {
        break missingId;
      }

      id = R.id.load_departure_addresses_progress_bar;
      ProgressBar loadDepartureAddressesProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (loadDepartureAddressesProgressBar == null) {
        break missingId;
      }

      id = R.id.no_results_for_departure_address_text_view;
      TextView noResultsForDepartureAddressTextView = ViewBindings.findChildViewById(rootView, id);
      if (noResultsForDepartureAddressTextView == null) {
        break missingId;
      }

      id = R.id.route_settings_container_linear_layout;
      LinearLayout routeSettingsContainerLinearLayout = ViewBindings.findChildViewById(rootView, id);
      if (routeSettingsContainerLinearLayout == null) {
        break missingId;
      }

      id = R.id.route_settings_main_container;
      // Looked up as a plain View because it is handed to SettingsRouteNewDesignBinding.bind as
      // that binding's root.
      View routeSettingsMainContainer = ViewBindings.findChildViewById(rootView, id);
      if (routeSettingsMainContainer == null) {
        break missingId;
      }
      // Runs only after every other view here was found; an exception raised inside this nested
      // bind propagates from that call rather than through the missingId path below.
      SettingsRouteNewDesignBinding binding_routeSettingsMainContainer = SettingsRouteNewDesignBinding.bind(routeSettingsMainContainer);

      // The cast assumes the layout's top view is a LinearLayout; any other root type throws
      // ClassCastException here, after all lookups have passed.
      return new CreateNewRouteActivityBinding((LinearLayout) rootView, createNewRouteActivityName,
          createNewRouteAddDepartureAddressLinearLayout, createNewRouteDepartureAddressEditText,
          createRouteProceedButton, createRouteStartTimePlaceholderTextField,
          createRouteStartTimeTextField, departureAddressResultsListView,
          loadDepartureAddressesProgressBar, noResultsForDepartureAddressTextView,
          routeSettingsContainerLinearLayout, binding_routeSettingsMainContainer);
    }
    // getResourceName turns the numeric id into its package:type/name form for the message, so a
    // missing create_route_proceed_button is reported under that name rather than as a number.
    String missingId = rootView.getResources().getResourceName(id);
    // An unchecked exception, so callers need no try block; a layout lacking any required id fails
    // at bind time instead of later at first use of the field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
