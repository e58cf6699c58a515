/*
 * Binds the route-search bottom-sheet dialog layout, exposing a ConstraintLayout root and
 * seventeen typed views. These include an address RecyclerView, a SearchView, route detail rows of
 * icon and text pairs, and views for a not-found result. Either inflate method inflates the layout
 * and calls bind. bind looks up each view by id in the same order as the fields are declared and
 * passes them all to the private constructor. Every field is required; the first view that cannot
 * be found stops binding with an exception naming its id. No field holds the root itself.
 */
package com.velteza.alvevik.databinding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.appcompat.widget.SearchView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.velteza.alvevik.R;

public final class FragmentSearchInRouteBottomSheetDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Found by id under the root; the first lookup in bind, so its absence is reported before any
   * other.
   */
  @NonNull
  public final RecyclerView addressRecyclerView;

  @NonNull
  public final AppCompatImageButton close;

  /**
   * Icon views for the route rows use plain ImageView; the not-found image below needs the
   * AppCompatImageView subclass, and a plain ImageView under that id would fail its cast.
   */
  @NonNull
  public final ImageView currentRouteDistanceImageView;

  /**
   * Text views for route values accept any TextView, while date, notFoundTextView and routeName
   * need AppCompatTextView, so their casts are stricter.
   */
  @NonNull
  public final TextView currentRouteDistanceValue;

  @NonNull
  public final ImageView currentRouteLocationImageView;

  @NonNull
  public final TextView currentRouteLocationValue;

  @NonNull
  public final ImageView currentRouteTimeImageView;

  @NonNull
  public final ImageView currentRouteTimeStartedImageView;

  @NonNull
  public final TextView currentRouteTimeValue;

  @NonNull
  public final AppCompatTextView date;

  @NonNull
  public final RelativeLayout headerContainer;

  @NonNull
  public final AppCompatImageView notFoundImageView;

  @NonNull
  public final AppCompatTextView notFoundTextView;

  @NonNull
  public final AppCompatTextView routeName;

  @NonNull
  public final TextView routeSettingsButton;

  /**
   * Typed as the androidx.appcompat SearchView; a platform android.widget.SearchView under this id
   * would fail the cast in bind.
   */
  @NonNull
  public final SearchView searchView;

  /**
   * Expects a LinearLayoutCompat under the id toolbar; the same id is resolved as other classes in
   * other layouts' bindings.
   */
  @NonNull
  public final LinearLayoutCompat toolbar;

  /**
   * Private; bind is the only caller and supplies a non-null view for every parameter.
   */
  private FragmentSearchInRouteBottomSheetDialogBinding(@NonNull ConstraintLayout rootView,
                                                        @NonNull RecyclerView addressRecyclerView,
                                                        @NonNull AppCompatImageButton close,
                                                        @NonNull ImageView currentRouteDistanceImageView,
                                                        @NonNull TextView currentRouteDistanceValue,
                                                        @NonNull ImageView currentRouteLocationImageView,
                                                        @NonNull TextView currentRouteLocationValue,
                                                        @NonNull ImageView currentRouteTimeImageView,
                                                        @NonNull ImageView currentRouteTimeStartedImageView,
                                                        @NonNull TextView currentRouteTimeValue,
                                                        @NonNull AppCompatTextView date,
                                                        @NonNull RelativeLayout headerContainer,
                                                        @NonNull AppCompatImageView notFoundImageView,
                                                        @NonNull AppCompatTextView notFoundTextView,
                                                        @NonNull AppCompatTextView routeName,
                                                        @NonNull TextView routeSettingsButton,
                                                        @NonNull SearchView searchView,
                                                        @NonNull LinearLayoutCompat toolbar) {
    this.rootView = rootView;
    this.addressRecyclerView = addressRecyclerView;
    this.close = close;
    this.currentRouteDistanceImageView = currentRouteDistanceImageView;
    this.currentRouteDistanceValue = currentRouteDistanceValue;
    this.currentRouteLocationImageView = currentRouteLocationImageView;
    this.currentRouteLocationValue = currentRouteLocationValue;
    this.currentRouteTimeImageView = currentRouteTimeImageView;
    this.currentRouteTimeStartedImageView = currentRouteTimeStartedImageView;
    this.currentRouteTimeValue = currentRouteTimeValue;
    this.date = date;
    this.headerContainer = headerContainer;
    this.notFoundImageView = notFoundImageView;
    this.notFoundTextView = notFoundTextView;
    this.routeName = routeName;
    this.routeSettingsButton = routeSettingsButton;
    this.searchView = searchView;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the top view of the inflated layout, which is what a fragment or dialog hosts as its
    // content.
    return rootView;
  }

  @NonNull
  public static FragmentSearchInRouteBottomSheetDialogBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSearchInRouteBottomSheetDialogBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false gives the root correct layout parameters without
    // attaching it; the explicit addView that follows does the attaching. attachToParent true
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_search_in_route_bottom_sheet_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSearchInRouteBottomSheetDialogBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block holds the success path. Any break skips the return and falls through to
    // the error path, with id set to the last lookup tried.
    missingId: {
      id = R.id.address_recycler_view;
      RecyclerView addressRecyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (addressRecyclerView == null) {
        break missingId;
      }

      // close and header_container use the same id names as in the reverse-geocoding results
      // binding. Each binding resolves them only within its own root.
      id = R.id.close;
      AppCompatImageButton close = (AppCompatImageButton) ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = R.id.current_route_distance_image_view;
      ImageView currentRouteDistanceImageView = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (currentRouteDistanceImageView == null) {
        break missingId;
      }

      id = R.id.current_route_distance_value;
      TextView currentRouteDistanceValue = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (currentRouteDistanceValue == null) {
        break missingId;
      }

      id = R.id.current_route_location_image_view;
      ImageView currentRouteLocationImageView = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (currentRouteLocationImageView == null) {
        break missingId;
      }

      id = R.id.current_route_location_value;
      TextView currentRouteLocationValue = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (currentRouteLocationValue == null) {
        break missingId;
      }

      id = R.id.current_route_time_image_view;
      ImageView currentRouteTimeImageView = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (currentRouteTimeImageView == null) {
        break missingId;
      }

      // This id and current_route_time_image_view are looked up separately and must both exist;
      // neither can stand in for the other.
      id = R.id.current_route_time_started_image_view;
      ImageView currentRouteTimeStartedImageView = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (currentRouteTimeStartedImageView == null) {
        break missingId;
      }

      id = R.id.current_route_time_value;
      TextView currentRouteTimeValue = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (currentRouteTimeValue == null) {
        break missingId;
      }

      id = R.id.date;
      AppCompatTextView date = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (date == null) {
        break missingId;
      }

      id = R.id.header_container;
      RelativeLayout headerContainer = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (headerContainer == null) {
        break missingId;
      }

      id = R.id.not_found_image_view;
      AppCompatImageView notFoundImageView = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (notFoundImageView == null) {
        break missingId;
      }

      id = R.id.not_found_text_view;
      AppCompatTextView notFoundTextView = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (notFoundTextView == null) {
        break missingId;
      }

      id = R.id.route_name;
      AppCompatTextView routeName = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (routeName == null) {
        break missingId;
      }

      id = R.id.route_settings_button;
      TextView routeSettingsButton = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (routeSettingsButton == null) {
        break missingId;
      }

      // The id here is the resource name searchView exactly as declared, unlike the snake_case ids
      // around it; the lookup matches only that name.
      id = R.id.searchView;
      SearchView searchView = (SearchView) ViewBindings.findChildViewById(rootView, id);
      if (searchView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      LinearLayoutCompat toolbar = (LinearLayoutCompat) ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Reached only after all seventeen lookups succeed. The root cast then assumes a
      // ConstraintLayout top element and throws ClassCastException otherwise.
      return new FragmentSearchInRouteBottomSheetDialogBinding((ConstraintLayout) rootView,
          addressRecyclerView, close, currentRouteDistanceImageView, currentRouteDistanceValue,
          currentRouteLocationImageView, currentRouteLocationValue, currentRouteTimeImageView,
          currentRouteTimeStartedImageView, currentRouteTimeValue, date, headerContainer,
          notFoundImageView, notFoundTextView, routeName, routeSettingsButton, searchView, toolbar);
    }
    // The message carries the resource name, not the number. For example, a layout lacking
    // not_found_text_view but containing every earlier view reports a name ending in
    // id/not_found_text_view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
