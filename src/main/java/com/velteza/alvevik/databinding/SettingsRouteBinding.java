/*
 * Binds the settings_route layout to typed fields: a ScrollView root plus fifteen ImageView and
 * sixteen LinearLayout children. Callers either use one of the two inflate overloads, which both
 * end in bind, or call bind directly on a view tree that is already inflated. bind looks up each
 * child by resource id in a fixed order. The first lookup that returns null stops the search and
 * throws a NullPointerException naming that id. Only when every lookup succeeds is the private
 * constructor reached, so a returned instance never holds a null view, and its final fields keep
 * it tied to that one tree.
 */
package com.velteza.alvevik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velteza.alvevik.R;

public final class SettingsRouteBinding implements ViewBinding {
  /**
   * The same object that bind received, cast to ScrollView; it is kept private and exposed only
   * through getRoot.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final ImageView settingsFragmentAvoidHighwaysCheck;

  @NonNull
  public final LinearLayout settingsFragmentAvoidHighwaysLayout;

  @NonNull
  public final ImageView settingsFragmentAvoidMinimizeHighwaysCheck;

  @NonNull
  public final LinearLayout settingsFragmentAvoidMinimizeHighwaysLayout;

  @NonNull
  public final ImageView settingsFragmentAvoidMinimizeTollsCheck;

  @NonNull
  public final LinearLayout settingsFragmentAvoidMinimizeTollsLayout;

  @NonNull
  public final ImageView settingsFragmentAvoidTollsCheck;

  @NonNull
  public final LinearLayout settingsFragmentAvoidTollsLayout;

  @NonNull
  public final ImageView settingsFragmentDisableOptimizationEndAnywhereCheck;

  @NonNull
  public final LinearLayout settingsFragmentDisableOptimizationEndAnywhereLayout;

  @NonNull
  public final ImageView settingsFragmentDisableOptimizationRoundTripCheck;

  @NonNull
  public final LinearLayout settingsFragmentDisableOptimizationRoundTripLayout;

  @NonNull
  public final ImageView settingsFragmentDistanceCheck;

  @NonNull
  public final LinearLayout settingsFragmentDistanceLayout;

  @NonNull
  public final ImageView settingsFragmentEndAnywhereCheck;

  @NonNull
  public final LinearLayout settingsFragmentEndAnywhereLayout;

  /**
   * Fields, constructor parameters and bind lookups all follow the same name-sorted order. That
   * order places this layout before settingsFragmentLockLastDetinationCheck, unlike the other
   * pairs, where the check comes first.
   */
  @NonNull
  public final LinearLayout settingsFragmentLockLastDestinationLayout;

  @NonNull
  public final ImageView settingsFragmentLockLastDetinationCheck;

  @NonNull
  public final ImageView settingsFragmentNoRestrictionsCheck;

  @NonNull
  public final LinearLayout settingsFragmentNoRestrictionsLayout;

  @NonNull
  public final ImageView settingsFragmentRoundtripCheck;

  @NonNull
  public final LinearLayout settingsFragmentRoundtripLayout;

  @NonNull
  public final ImageView settingsFragmentTimeCheck;

  @NonNull
  public final LinearLayout settingsFragmentTimeLayout;

  @NonNull
  public final ImageView settingsFragmentTimeWithTrafficCheck;

  @NonNull
  public final LinearLayout settingsFragmentTimeWithTrafficLayout;

  @NonNull
  public final ImageView settingsFragmentTravelModeDrivingCheck;

  @NonNull
  public final LinearLayout settingsFragmentTravelModeDrivingLayout;

  @NonNull
  public final ImageView settingsFragmentTravelModeWalkingCheck;

  @NonNull
  public final LinearLayout settingsFragmentTravelModeWalkingLayout;

  /**
   * The only LinearLayout here without a matching ImageView field. It is also the last view bind
   * looks up.
   */
  @NonNull
  public final LinearLayout travelModeContainerLinearLayout;

  /**
   * Private, so the only way to get an instance is through bind after all lookups have passed.
   * Arguments are positional, and many neighbouring parameters share a type. Swapping two
   * ImageViews at the call in bind would still compile and would silently cross-wire the fields,
   * so keep the two orders identical.
   */
  private SettingsRouteBinding(@NonNull ScrollView rootView,
      @NonNull ImageView settingsFragmentAvoidHighwaysCheck,
      @NonNull LinearLayout settingsFragmentAvoidHighwaysLayout,
      @NonNull ImageView settingsFragmentAvoidMinimizeHighwaysCheck,
      @NonNull LinearLayout settingsFragmentAvoidMinimizeHighwaysLayout,
      @NonNull ImageView settingsFragmentAvoidMinimizeTollsCheck,
      @NonNull LinearLayout settingsFragmentAvoidMinimizeTollsLayout,
      @NonNull ImageView settingsFragmentAvoidTollsCheck,
      @NonNull LinearLayout settingsFragmentAvoidTollsLayout,
      @NonNull ImageView settingsFragmentDisableOptimizationEndAnywhereCheck,
      @NonNull LinearLayout settingsFragmentDisableOptimizationEndAnywhereLayout,
      @NonNull ImageView settingsFragmentDisableOptimizationRoundTripCheck,
      @NonNull LinearLayout settingsFragmentDisableOptimizationRoundTripLayout,
      @NonNull ImageView settingsFragmentDistanceCheck,
      @NonNull LinearLayout settingsFragmentDistanceLayout,
      @NonNull ImageView settingsFragmentEndAnywhereCheck,
      @NonNull LinearLayout settingsFragmentEndAnywhereLayout,
      @NonNull LinearLayout settingsFragmentLockLastDestinationLayout,
      @NonNull ImageView settingsFragmentLockLastDetinationCheck,
      @NonNull ImageView settingsFragmentNoRestrictionsCheck,
      @NonNull LinearLayout settingsFragmentNoRestrictionsLayout,
      @NonNull ImageView settingsFragmentRoundtripCheck,
      @NonNull LinearLayout settingsFragmentRoundtripLayout,
      @NonNull ImageView settingsFragmentTimeCheck,
      @NonNull LinearLayout settingsFragmentTimeLayout,
      @NonNull ImageView settingsFragmentTimeWithTrafficCheck,
      @NonNull LinearLayout settingsFragmentTimeWithTrafficLayout,
      @NonNull ImageView settingsFragmentTravelModeDrivingCheck,
      @NonNull LinearLayout settingsFragmentTravelModeDrivingLayout,
      @NonNull ImageView settingsFragmentTravelModeWalkingCheck,
      @NonNull LinearLayout settingsFragmentTravelModeWalkingLayout,
      @NonNull LinearLayout travelModeContainerLinearLayout) {
    this.rootView = rootView;
    this.settingsFragmentAvoidHighwaysCheck = settingsFragmentAvoidHighwaysCheck;
    this.settingsFragmentAvoidHighwaysLayout = settingsFragmentAvoidHighwaysLayout;
    this.settingsFragmentAvoidMinimizeHighwaysCheck = settingsFragmentAvoidMinimizeHighwaysCheck;
    this.settingsFragmentAvoidMinimizeHighwaysLayout = settingsFragmentAvoidMinimizeHighwaysLayout;
    this.settingsFragmentAvoidMinimizeTollsCheck = settingsFragmentAvoidMinimizeTollsCheck;
    this.settingsFragmentAvoidMinimizeTollsLayout = settingsFragmentAvoidMinimizeTollsLayout;
    this.settingsFragmentAvoidTollsCheck = settingsFragmentAvoidTollsCheck;
    this.settingsFragmentAvoidTollsLayout = settingsFragmentAvoidTollsLayout;
    this.settingsFragmentDisableOptimizationEndAnywhereCheck = settingsFragmentDisableOptimizationEndAnywhereCheck;
    this.settingsFragmentDisableOptimizationEndAnywhereLayout = settingsFragmentDisableOptimizationEndAnywhereLayout;
    this.settingsFragmentDisableOptimizationRoundTripCheck = settingsFragmentDisableOptimizationRoundTripCheck;
    this.settingsFragmentDisableOptimizationRoundTripLayout = settingsFragmentDisableOptimizationRoundTripLayout;
    this.settingsFragmentDistanceCheck = settingsFragmentDistanceCheck;
    this.settingsFragmentDistanceLayout = settingsFragmentDistanceLayout;
    this.settingsFragmentEndAnywhereCheck = settingsFragmentEndAnywhereCheck;
    this.settingsFragmentEndAnywhereLayout = settingsFragmentEndAnywhereLayout;
    this.settingsFragmentLockLastDestinationLayout = settingsFragmentLockLastDestinationLayout;
    this.settingsFragmentLockLastDetinationCheck = settingsFragmentLockLastDetinationCheck;
    this.settingsFragmentNoRestrictionsCheck = settingsFragmentNoRestrictionsCheck;
    this.settingsFragmentNoRestrictionsLayout = settingsFragmentNoRestrictionsLayout;
    this.settingsFragmentRoundtripCheck = settingsFragmentRoundtripCheck;
    this.settingsFragmentRoundtripLayout = settingsFragmentRoundtripLayout;
    this.settingsFragmentTimeCheck = settingsFragmentTimeCheck;
    this.settingsFragmentTimeLayout = settingsFragmentTimeLayout;
    this.settingsFragmentTimeWithTrafficCheck = settingsFragmentTimeWithTrafficCheck;
    this.settingsFragmentTimeWithTrafficLayout = settingsFragmentTimeWithTrafficLayout;
    this.settingsFragmentTravelModeDrivingCheck = settingsFragmentTravelModeDrivingCheck;
    this.settingsFragmentTravelModeDrivingLayout = settingsFragmentTravelModeDrivingLayout;
    this.settingsFragmentTravelModeWalkingCheck = settingsFragmentTravelModeWalkingCheck;
    this.settingsFragmentTravelModeWalkingLayout = settingsFragmentTravelModeWalkingLayout;
    this.travelModeContainerLinearLayout = travelModeContainerLinearLayout;
  }

  /**
   * Narrows the ViewBinding return type to ScrollView, so callers get the concrete root type
   * without casting.
   */
  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static SettingsRouteBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the inflater has no ViewGroup to build LayoutParams from. Layout
    // attributes on the layout's root element therefore have no effect until the view is added
    // somewhere.
    return inflate(inflater, null, false);
  }

  /**
   * Inflates the layout, optionally attaches it to parent, then binds it. Passing attachToParent
   * as true requires a non-null parent, because addView is called on it directly.
   */
  @NonNull
  public static SettingsRouteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while keeping attachToRoot false lets the inflater derive LayoutParams from
    // the parent's type. Because attachToRoot is false, inflate returns the inflated root itself
    // rather than parent, which bind needs.
    View root = inflater.inflate(R.layout.settings_route, parent, false);
    // Attaching by hand after inflation, instead of through inflate's own flag, keeps root
    // pointing at the layout's top view whichever way attachToParent is set.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after the view has been attached. If a child is missing, the exception is thrown
    // with the view already added to parent.
    return bind(root);
  }

  /**
   * Works on any view whose tree contains all the ids below; it inflates nothing. The view passed
   * in must itself be a ScrollView, because it is cast to one at the end.
   */
  @NonNull
  public static SettingsRouteBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported.
    int id;
    // Labelled block: every break jumps past the return to the lines after the block, with id
    // still holding the id of the lookup that failed. If all lookups pass, the block ends in a
    // return, so those lines are reached only on failure.
    missingId: {
      // Lookups run in this fixed order, so only the first gap is reported. For example, if both
      // settings_fragment_distance_check (the 13th lookup) and travel_mode_container_linear_layout
      // (the last) are absent, the break happens at the 13th and the message names distance_check
      // alone.
      id = R.id.settings_fragment_avoid_highways_check;
      // findChildViewById searches the descendants of rootView for this id and returns null when
      // none matches. A view that exists but has another type is not caught by the null check; the
      // cast throws ClassCastException instead.
      ImageView settingsFragmentAvoidHighwaysCheck = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (settingsFragmentAvoidHighwaysCheck == null) {
        break missingId;
      }

      id = R.id.settings_fragment_avoid_highways_layout;
      LinearLayout settingsFragmentAvoidHighwaysLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (settingsFragmentAvoidHighwaysLayout == null) {
        break missingId;
      }

      id = R.id.settings_fragment_avoid_minimize_highways_check;
      ImageView settingsFragmentAvoidMinimizeHighwaysCheck = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (settingsFragmentAvoidMinimizeHighwaysCheck == null) {
        break missingId;
      }

      id = R.id.settings_fragment_avoid_minimize_highways_layout;
      LinearLayout settingsFragmentAvoidMinimizeHighwaysLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (settingsFragmentAvoidMinimizeHighwaysLayout == null) {
        break missingId;
      }

      id = R.id.settings_fragment_avoid_minimize_tolls_check;
      ImageView settingsFragmentAvoidMinimizeTollsCheck = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (settingsFragmentAvoidMinimizeTollsCheck == null) {
        break missingId;
      }

      id = R.id.settings_fragment_avoid_minimize_tolls_layout;
      LinearLayout settingsFragmentAvoidMinimizeTollsLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (settingsFragmentAvoidMinimizeTollsLayout == null) {
        break missingId;
      }

      id = R.id.settings_fragment_avoid_tolls_check;
      ImageView settingsFragmentAvoidTollsCheck = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (settingsFragmentAvoidTollsCheck == null) {
        break missingId;
      }

      id = R.id.settings_fragment_avoid_tolls_layout;
      LinearLayout settingsFragmentAvoidTollsLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (settingsFragmentAvoidTollsLayout == null) {
        break missingId;
      }

      id = R.id.settings_fragment_disable_optimization_end_anywhere_check;
      ImageView settingsFragmentDisableOptimizationEndAnywhereCheck = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (settingsFragmentDisableOptimizationEndAnywhereCheck == null) {
        break missingId;
      }

      id = R.id.settings_fragment_disable_optimization_end_anywhere_layout;
      LinearLayout settingsFragmentDisableOptimizationEndAnywhereLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (settingsFragmentDisableOptimizationEndAnywhereLayout == null) {
        break missingId;
      }

      id = R.id.settings_fragment_disable_optimization_round_trip_check;
      ImageView settingsFragmentDisableOptimizationRoundTripCheck = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (settingsFragmentDisableOptimizationRoundTripCheck == null) {
        break missingId;
      }

      id = R.id.settings_fragment_disable_optimization_round_trip_layout;
      LinearLayout settingsFragmentDisableOptimizationRoundTripLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (settingsFragmentDisableOptimizationRoundTripLayout == null) {
        break missingId;
      }

      id = R.id.settings_fragment_distance_check;
      ImageView settingsFragmentDistanceCheck = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (settingsFragmentDistanceCheck == null) {
        break missingId;
      }

      id = R.id.settings_fragment_distance_layout;
      LinearLayout settingsFragmentDistanceLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (settingsFragmentDistanceLayout == null) {
        break missingId;
      }

      id = R.id.settings_fragment_end_anywhere_check;
      ImageView settingsFragmentEndAnywhereCheck = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (settingsFragmentEndAnywhereCheck == null) {
        break missingId;
      }

      id = R.id.settings_fragment_end_anywhere_layout;
      LinearLayout settingsFragmentEndAnywhereLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (settingsFragmentEndAnywhereLayout == null) {
        break missingId;
      }

      // Following the shared order, the layout is fetched before its check here. If both are
      // missing, the reported id is settings_fragment_lock_last_destination_layout.
      id = R.id.settings_fragment_lock_last_destination_layout;
      LinearLayout settingsFragmentLockLastDestinationLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (settingsFragmentLockLastDestinationLayout == null) {
        break missingId;
      }

      id = R.id.settings_fragment_lock_last_detination_check;
      ImageView settingsFragmentLockLastDetinationCheck = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (settingsFragmentLockLastDetinationCheck == null) {
        break missingId;
      }

      id = R.id.settings_fragment_no_restrictions_check;
      ImageView settingsFragmentNoRestrictionsCheck = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (settingsFragmentNoRestrictionsCheck == null) {
        break missingId;
      }

      id = R.id.settings_fragment_no_restrictions_layout;
      LinearLayout settingsFragmentNoRestrictionsLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (settingsFragmentNoRestrictionsLayout == null) {
        break missingId;
      }

      id = R.id.settings_fragment_roundtrip_check;
      ImageView settingsFragmentRoundtripCheck = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (settingsFragmentRoundtripCheck == null) {
        break missingId;
      }

      id = R.id.settings_fragment_roundtrip_layout;
      LinearLayout settingsFragmentRoundtripLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (settingsFragmentRoundtripLayout == null) {
        break missingId;
      }

      id = R.id.settings_fragment_time_check;
      ImageView settingsFragmentTimeCheck = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (settingsFragmentTimeCheck == null) {
        break missingId;
      }

      id = R.id.settings_fragment_time_layout;
      LinearLayout settingsFragmentTimeLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (settingsFragmentTimeLayout == null) {
        break missingId;
      }

      id = R.id.settings_fragment_time_with_traffic_check;
      ImageView settingsFragmentTimeWithTrafficCheck = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (settingsFragmentTimeWithTrafficCheck == null) {
        break missingId;
      }

      id = R.id.settings_fragment_time_with_traffic_layout;
      LinearLayout settingsFragmentTimeWithTrafficLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (settingsFragmentTimeWithTrafficLayout == null) {
        break missingId;
      }

      id = R.id.settings_fragment_travel_mode_driving_check;
      ImageView settingsFragmentTravelModeDrivingCheck = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (settingsFragmentTravelModeDrivingCheck == null) {
        break missingId;
      }

      id = R.id.settings_fragment_travel_mode_driving_layout;
      LinearLayout settingsFragmentTravelModeDrivingLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (settingsFragmentTravelModeDrivingLayout == null) {
        break missingId;
      }

      id = R.id.settings_fragment_travel_mode_walking_check;
      ImageView settingsFragmentTravelModeWalkingCheck = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (settingsFragmentTravelModeWalkingCheck == null) {
        break missingId;
      }

      id = R.id.settings_fragment_travel_mode_walking_layout;
      LinearLayout settingsFragmentTravelModeWalkingLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (settingsFragmentTravelModeWalkingLayout == null) {
        break missingId;
      }

      // Final lookup. Once it passes, every local is non-null and construction can proceed.
      id = R.id.travel_mode_container_linear_layout;
      LinearLayout travelModeContainerLinearLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (travelModeContainerLinearLayout == null) {
        break missingId;
      }

      // The cast assumes the root passed to bind is a ScrollView. A root of any other type throws
      // ClassCastException here, even after all children were found. Argument order must match the
      // constructor parameter list one for one.
      return new SettingsRouteBinding((ScrollView) rootView, settingsFragmentAvoidHighwaysCheck,
          settingsFragmentAvoidHighwaysLayout, settingsFragmentAvoidMinimizeHighwaysCheck,
          settingsFragmentAvoidMinimizeHighwaysLayout, settingsFragmentAvoidMinimizeTollsCheck,
          settingsFragmentAvoidMinimizeTollsLayout, settingsFragmentAvoidTollsCheck,
          settingsFragmentAvoidTollsLayout, settingsFragmentDisableOptimizationEndAnywhereCheck,
          settingsFragmentDisableOptimizationEndAnywhereLayout,
          settingsFragmentDisableOptimizationRoundTripCheck,
          settingsFragmentDisableOptimizationRoundTripLayout, settingsFragmentDistanceCheck,
          settingsFragmentDistanceLayout, settingsFragmentEndAnywhereCheck,
          settingsFragmentEndAnywhereLayout, settingsFragmentLockLastDestinationLayout,
          settingsFragmentLockLastDetinationCheck, settingsFragmentNoRestrictionsCheck,
          settingsFragmentNoRestrictionsLayout, settingsFragmentRoundtripCheck,
          settingsFragmentRoundtripLayout, settingsFragmentTimeCheck, settingsFragmentTimeLayout,
          settingsFragmentTimeWithTrafficCheck, settingsFragmentTimeWithTrafficLayout,
          settingsFragmentTravelModeDrivingCheck, settingsFragmentTravelModeDrivingLayout,
          settingsFragmentTravelModeWalkingCheck, settingsFragmentTravelModeWalkingLayout,
          travelModeContainerLinearLayout);
    }
    // Reached only through a break. getResourceName turns the numeric id into its
    // package:type/entry name, so the message shows a readable id rather than a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    // The exception type matches the @NonNull field contract being broken. The message carries the
    // readable name of only the first missing view.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
