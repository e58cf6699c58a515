/*
 * Binds the route settings layout, which pairs four placeholder text fields with four value text
 * fields for highway, optimize-for, travel mode and type. All eight are MaterialTextView children
 * of a FrameLayout root. `inflate` builds R.layout.settings_route_new_design and passes the root
 * to `bind`, which finds the eight views by ID in a fixed order. If any is absent, binding ends at
 * that view with a NullPointerException naming its ID, so a returned instance never holds a null
 * field.
 */
package com.velteza.alvevik.databinding;

import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.textview.MaterialTextView;
import com.velteza.alvevik.R;

public final class SettingsRouteNewDesignBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * The public fields are final and set once in the constructor, so a binding keeps pointing at
   * the views of the tree it was bound to.
   */
  @NonNull
  public final MaterialTextView createRouteHighwayPlaceholderTextField;

  @NonNull
  public final MaterialTextView createRouteHighwayTextField;

  @NonNull
  public final MaterialTextView createRouteOptimizeForPlaceholderTextField;

  @NonNull
  public final MaterialTextView createRouteOptimizeForTextField;

  @NonNull
  public final MaterialTextView createRouteTravelModePlaceholderTextField;

  @NonNull
  public final MaterialTextView createRouteTravelModeTextField;

  @NonNull
  public final MaterialTextView createRouteTypePlaceholderTextField;

  @NonNull
  public final MaterialTextView createRouteTypeTextField;

  /**
   * Private; bind calls it with eight views already checked non-null, passed in the same order as
   * the fields are declared.
   */
  private SettingsRouteNewDesignBinding(@NonNull FrameLayout rootView,
      @NonNull MaterialTextView createRouteHighwayPlaceholderTextField,
      @NonNull MaterialTextView createRouteHighwayTextField,
      @NonNull MaterialTextView createRouteOptimizeForPlaceholderTextField,
      @NonNull MaterialTextView createRouteOptimizeForTextField,
      @NonNull MaterialTextView createRouteTravelModePlaceholderTextField,
      @NonNull MaterialTextView createRouteTravelModeTextField,
      @NonNull MaterialTextView createRouteTypePlaceholderTextField,
      @NonNull MaterialTextView createRouteTypeTextField) {
    this.rootView = rootView;
    this.createRouteHighwayPlaceholderTextField = createRouteHighwayPlaceholderTextField;
    this.createRouteHighwayTextField = createRouteHighwayTextField;
    this.createRouteOptimizeForPlaceholderTextField = createRouteOptimizeForPlaceholderTextField;
    this.createRouteOptimizeForTextField = createRouteOptimizeForTextField;
    this.createRouteTravelModePlaceholderTextField = createRouteTravelModePlaceholderTextField;
    this.createRouteTravelModeTextField = createRouteTravelModeTextField;
    this.createRouteTypePlaceholderTextField = createRouteTypePlaceholderTextField;
    this.createRouteTypeTextField = createRouteTypeTextField;
  }

  /**
   * Returns the FrameLayout root held since construction; the binding never swaps it.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Delegates to the three-argument inflate with a null parent and no attaching. The root's layout
   * attributes then have no parent to build params from, and the caller places the view.
   */
  @NonNull
  public static SettingsRouteNewDesignBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater receives parent only to derive layout params and never attaches. The addView step
   * does that when attachToParent is true, and with a null parent that call throws
   * NullPointerException.
   */
  @NonNull
  public static SettingsRouteNewDesignBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.settings_route_new_design, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SettingsRouteNewDesignBinding bind(@NonNull View rootView) {
    // id names the lookup in progress. Lookups run highway, optimize-for, travel mode, then type,
    // with the placeholder before the text field each time. The first null is reported and later
    // IDs are not checked.
    int id;
    missingId: {
      id = R.id.create_route_highway_placeholder_text_field;
      // Each result is cast to MaterialTextView, so a view with a matching ID but another class
      // fails with ClassCastException rather than the missing-view message.
      MaterialTextView createRouteHighwayPlaceholderTextField = (MaterialTextView) ViewBindings.findChildViewById(rootView, R.id.create_route_highway_placeholder_text_field);
      if (createRouteHighwayPlaceholderTextField == null) {
        break missingId;
      }

      id = R.id.create_route_highway_text_field;
      MaterialTextView createRouteHighwayTextField = (MaterialTextView) ViewBindings.findChildViewById(rootView, R.id.create_route_highway_text_field);
      if (createRouteHighwayTextField == null) {
        break missingId;
      }

      id = R.id.create_route_optimize_for_placeholder_text_field;
      MaterialTextView createRouteOptimizeForPlaceholderTextField = (MaterialTextView) ViewBindings.findChildViewById(rootView, R.id.create_route_optimize_for_placeholder_text_field);
      if (createRouteOptimizeForPlaceholderTextField == null) {
        break missingId;
      }

      id = R.id.create_route_optimize_for_text_field;
      MaterialTextView createRouteOptimizeForTextField = (MaterialTextView) ViewBindings.findChildViewById(rootView, R.id.create_route_optimize_for_text_field);
      if (createRouteOptimizeForTextField == null) {
        break missingId;
      }

      id = R.id.create_route_travel_mode_placeholder_text_field;
      MaterialTextView createRouteTravelModePlaceholderTextField = (MaterialTextView) ViewBindings.findChildViewById(rootView, R.id.create_route_travel_mode_placeholder_text_field);
      if (createRouteTravelModePlaceholderTextField == null) {
        break missingId;
      }

      id = R.id.create_route_travel_mode_text_field;
      MaterialTextView createRouteTravelModeTextField = (MaterialTextView) ViewBindings.findChildViewById(rootView, R.id.create_route_travel_mode_text_field);
      if (createRouteTravelModeTextField == null) {
        break missingId;
      }

      id = R.id.create_route_type_placeholder_text_field;
      MaterialTextView createRouteTypePlaceholderTextField = (MaterialTextView) ViewBindings.findChildViewById(rootView, R.id.create_route_type_placeholder_text_field);
      if (createRouteTypePlaceholderTextField == null) {
        break missingId;
      }

      // Last lookup: if only this view is missing, the seven earlier ones succeed and the
      // exception names create_route_type_text_field by its full resource name.
      id = R.id.create_route_type_text_field;
      MaterialTextView createRouteTypeTextField = (MaterialTextView) ViewBindings.findChildViewById(rootView, R.id.create_route_type_text_field);
      if (createRouteTypeTextField == null) {
        break missingId;
      }

      // rootView is cast to FrameLayout only after all eight children are found, so a root of
      // another type is reported only then, with ClassCastException.
      return new SettingsRouteNewDesignBinding((FrameLayout) rootView,
          createRouteHighwayPlaceholderTextField, createRouteHighwayTextField,
          createRouteOptimizeForPlaceholderTextField, createRouteOptimizeForTextField,
          createRouteTravelModePlaceholderTextField, createRouteTravelModeTextField,
          createRouteTypePlaceholderTextField, createRouteTypeTextField);
    }
    // Reached only by a break; getResourceName gives the full name of ID id for the message.
    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
  }
}
