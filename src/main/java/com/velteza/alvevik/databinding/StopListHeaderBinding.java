/*
 * Wraps the views of the stop_list_header layout in one object. inflate builds that layout and
 * passes its root to bind. bind finds each of twenty-two required descendants by ID and stops at
 * the first one that is absent. Only bind calls the private constructor, and only after every
 * lookup has returned a view, so each public field refers to a non-null view of its declared type.
 * getRoot hands back the RelativeLayout that bind received, and the object keeps no other state.
 */
package com.velteza.alvevik.databinding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.velteza.alvevik.R;

/**
 * Implementing ViewBinding lets code that handles bindings generically reach this layout's root
 * through getRoot without knowing the concrete class.
 */
public final class StopListHeaderBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot; it is typed RelativeLayout because bind casts
   * the root to that type before constructing.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Each public field is final and set once from a view that bind found under the root, so it
   * keeps pointing at that view for the binding's lifetime.
   */
  @NonNull
  public final LinearLayout distanceAndStopsLinearLayout;

  @NonNull
  public final LinearLayout durationLinearLayout;

  @NonNull
  public final LinearLayout stopDetailsLeftLinearLayout;

  @NonNull
  public final LinearLayout stopDetailsLinearLayout;

  @NonNull
  public final LinearLayout stopDetailsRightLinearLayout;

  @NonNull
  public final TextView stopListHeaderDistanceDecriptionTextView;

  @NonNull
  public final TextView stopListHeaderDistanceValueTextView;

  @NonNull
  public final TextView stopListHeaderDurationDescriptionTextView;

  @NonNull
  public final TextView stopListHeaderDurationValueTextView;

  /**
   * A RelativeLayout child found by its own ID, separate from the root RelativeLayout held in
   * rootView.
   */
  @NonNull
  public final RelativeLayout stopListHeaderMapContainerRelativeLayout;

  @NonNull
  public final TextView stopListHeaderNumberOfStopsDescriptionTextView;

  @NonNull
  public final TextView stopListHeaderNumberOfStopsValueTextView;

  @NonNull
  public final LinearLayout stopListHeaderRouteDetailsLinearLayout;

  @NonNull
  public final TextView stopListHeaderRouteNameTextView;

  @NonNull
  public final TextView stopListHeaderRouteTypeDescriptionTextView;

  @NonNull
  public final TextView stopListHeaderRouteTypeValueTextView;

  @NonNull
  public final TextView stopListHeaderScheduledDateValueTextView;

  @NonNull
  public final TextView stopListHeaderScheduledDescriptionTextView;

  /**
   * Looked up and cast as an ImageView, so a view of another class under this ID makes bind throw
   * ClassCastException.
   */
  @NonNull
  public final ImageView stopListHeaderScheduledTimeIconImageView;

  @NonNull
  public final TextView stopListHeaderScheduledTimeValueTextView;

  @NonNull
  public final LinearLayout stopListHeaderScheduledValueLinearLayout;

  @NonNull
  public final ImageView stopListHeaderSettingsImageView;

  /**
   * Private, so instances come only from bind. Parameters are positional and many share the
   * TextView or LinearLayout type, so changing their order here without matching the call in bind
   * would compile and silently swap views.
   */
  private StopListHeaderBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout distanceAndStopsLinearLayout,
      @NonNull LinearLayout durationLinearLayout, @NonNull LinearLayout stopDetailsLeftLinearLayout,
      @NonNull LinearLayout stopDetailsLinearLayout,
      @NonNull LinearLayout stopDetailsRightLinearLayout,
      @NonNull TextView stopListHeaderDistanceDecriptionTextView,
      @NonNull TextView stopListHeaderDistanceValueTextView,
      @NonNull TextView stopListHeaderDurationDescriptionTextView,
      @NonNull TextView stopListHeaderDurationValueTextView,
      @NonNull RelativeLayout stopListHeaderMapContainerRelativeLayout,
      @NonNull TextView stopListHeaderNumberOfStopsDescriptionTextView,
      @NonNull TextView stopListHeaderNumberOfStopsValueTextView,
      @NonNull LinearLayout stopListHeaderRouteDetailsLinearLayout,
      @NonNull TextView stopListHeaderRouteNameTextView,
      @NonNull TextView stopListHeaderRouteTypeDescriptionTextView,
      @NonNull TextView stopListHeaderRouteTypeValueTextView,
      @NonNull TextView stopListHeaderScheduledDateValueTextView,
      @NonNull TextView stopListHeaderScheduledDescriptionTextView,
      @NonNull ImageView stopListHeaderScheduledTimeIconImageView,
      @NonNull TextView stopListHeaderScheduledTimeValueTextView,
      @NonNull LinearLayout stopListHeaderScheduledValueLinearLayout,
      @NonNull ImageView stopListHeaderSettingsImageView) {
    this.rootView = rootView;
    this.distanceAndStopsLinearLayout = distanceAndStopsLinearLayout;
    this.durationLinearLayout = durationLinearLayout;
    this.stopDetailsLeftLinearLayout = stopDetailsLeftLinearLayout;
    this.stopDetailsLinearLayout = stopDetailsLinearLayout;
    this.stopDetailsRightLinearLayout = stopDetailsRightLinearLayout;
    this.stopListHeaderDistanceDecriptionTextView = stopListHeaderDistanceDecriptionTextView;
    this.stopListHeaderDistanceValueTextView = stopListHeaderDistanceValueTextView;
    this.stopListHeaderDurationDescriptionTextView = stopListHeaderDurationDescriptionTextView;
    this.stopListHeaderDurationValueTextView = stopListHeaderDurationValueTextView;
    this.stopListHeaderMapContainerRelativeLayout = stopListHeaderMapContainerRelativeLayout;
    this.stopListHeaderNumberOfStopsDescriptionTextView = stopListHeaderNumberOfStopsDescriptionTextView;
    this.stopListHeaderNumberOfStopsValueTextView = stopListHeaderNumberOfStopsValueTextView;
    this.stopListHeaderRouteDetailsLinearLayout = stopListHeaderRouteDetailsLinearLayout;
    this.stopListHeaderRouteNameTextView = stopListHeaderRouteNameTextView;
    this.stopListHeaderRouteTypeDescriptionTextView = stopListHeaderRouteTypeDescriptionTextView;
    this.stopListHeaderRouteTypeValueTextView = stopListHeaderRouteTypeValueTextView;
    this.stopListHeaderScheduledDateValueTextView = stopListHeaderScheduledDateValueTextView;
    this.stopListHeaderScheduledDescriptionTextView = stopListHeaderScheduledDescriptionTextView;
    this.stopListHeaderScheduledTimeIconImageView = stopListHeaderScheduledTimeIconImageView;
    this.stopListHeaderScheduledTimeValueTextView = stopListHeaderScheduledTimeValueTextView;
    this.stopListHeaderScheduledValueLinearLayout = stopListHeaderScheduledValueLinearLayout;
    this.stopListHeaderSettingsImageView = stopListHeaderSettingsImageView;
  }

  /**
   * Returns the exact view passed to bind without any lookup, so repeated calls yield the same
   * object.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the layout's root gets no layout parameters from a container and is not
   * attached, so the caller must add the returned root to a hierarchy itself.
   */
  @NonNull
  public static StopListHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent must be non-null whenever attachToParent is true, because it is dereferenced to add the
   * root; with attachToParent false, parent may be null and is used only during inflation.
   */
  @NonNull
  public static StopListHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is always passed so that inflate returns the layout's own root rather than the parent.
    // A given parent still supplies layout parameters for that root, and attaching is done
    // separately below.
    View root = inflater.inflate(R.layout.stop_list_header, parent, false);
    if (attachToParent) {
      // Attaching happens before bind, and bind then runs on the same root, so the binding is
      // built the same way whether or not the view was added.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any view already inflated from this layout. rootView must be a RelativeLayout, or the
   * cast at the constructor call throws ClassCastException, and that only happens after every
   * child lookup has succeeded.
   */
  @NonNull
  public static StopListHeaderBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its ID.
    int id;
    // A break out of this labeled block leaves id holding the ID that was just searched for, which
    // is how the code after the block knows which view was absent; the return at the block's end
    // is the only normal exit.
    missingId: {
      // The order of these lookups decides which ID gets reported when several views are missing:
      // if both distance_and_stops_linearLayout and duration_LinearLayout are absent, only the
      // first is named.
      id = R.id.distance_and_stops_linearLayout;
      // findChildViewById searches the views beneath rootView. If a view with this ID exists but
      // is not a LinearLayout, the cast throws ClassCastException, which is a separate failure
      // from the missing-view report.
      LinearLayout distanceAndStopsLinearLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (distanceAndStopsLinearLayout == null) {
        break missingId;
      }

      id = R.id.duration_LinearLayout;
      LinearLayout durationLinearLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (durationLinearLayout == null) {
        break missingId;
      }

      id = R.id.stop_details_left_linearLayout;
      LinearLayout stopDetailsLeftLinearLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (stopDetailsLeftLinearLayout == null) {
        break missingId;
      }

      id = R.id.stop_details_linearLayout;
      LinearLayout stopDetailsLinearLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (stopDetailsLinearLayout == null) {
        break missingId;
      }

      id = R.id.stop_details_right_linearLayout;
      LinearLayout stopDetailsRightLinearLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (stopDetailsRightLinearLayout == null) {
        break missingId;
      }

      id = R.id.stop_list_header_distance_decription_textView;
      TextView stopListHeaderDistanceDecriptionTextView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (stopListHeaderDistanceDecriptionTextView == null) {
        break missingId;
      }

      id = R.id.stop_list_header_distance_value_textView;
      TextView stopListHeaderDistanceValueTextView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (stopListHeaderDistanceValueTextView == null) {
        break missingId;
      }

      id = R.id.stop_list_header_duration_description_textView;
      TextView stopListHeaderDurationDescriptionTextView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (stopListHeaderDurationDescriptionTextView == null) {
        break missingId;
      }

      id = R.id.stop_list_header_duration_value_textView;
      TextView stopListHeaderDurationValueTextView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (stopListHeaderDurationValueTextView == null) {
        break missingId;
      }

      id = R.id.stop_list_header_map_container_relativeLayout;
      RelativeLayout stopListHeaderMapContainerRelativeLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (stopListHeaderMapContainerRelativeLayout == null) {
        break missingId;
      }

      id = R.id.stop_list_header_number_of_stops_description_textView;
      TextView stopListHeaderNumberOfStopsDescriptionTextView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (stopListHeaderNumberOfStopsDescriptionTextView == null) {
        break missingId;
      }

      id = R.id.stop_list_header_number_of_stops_value_textView;
      TextView stopListHeaderNumberOfStopsValueTextView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (stopListHeaderNumberOfStopsValueTextView == null) {
        break missingId;
      }

      id = R.id.stop_list_header_route_details_linearLayout;
      LinearLayout stopListHeaderRouteDetailsLinearLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (stopListHeaderRouteDetailsLinearLayout == null) {
        break missingId;
      }

      id = R.id.stop_list_header_route_name_textView;
      TextView stopListHeaderRouteNameTextView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (stopListHeaderRouteNameTextView == null) {
        break missingId;
      }

      id = R.id.stop_list_header_route_type_description_textView;
      TextView stopListHeaderRouteTypeDescriptionTextView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (stopListHeaderRouteTypeDescriptionTextView == null) {
        break missingId;
      }

      id = R.id.stop_list_header_route_type_value_textView;
      TextView stopListHeaderRouteTypeValueTextView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (stopListHeaderRouteTypeValueTextView == null) {
        break missingId;
      }

      id = R.id.stop_list_header_scheduled_date_value_textView;
      TextView stopListHeaderScheduledDateValueTextView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (stopListHeaderScheduledDateValueTextView == null) {
        break missingId;
      }

      id = R.id.stop_list_header_scheduled_description_textView;
      TextView stopListHeaderScheduledDescriptionTextView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (stopListHeaderScheduledDescriptionTextView == null) {
        break missingId;
      }

      id = R.id.stop_list_header_scheduled_time_icon_imageView;
      ImageView stopListHeaderScheduledTimeIconImageView = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (stopListHeaderScheduledTimeIconImageView == null) {
        break missingId;
      }

      id = R.id.stop_list_header_scheduled_time_value_textView;
      TextView stopListHeaderScheduledTimeValueTextView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (stopListHeaderScheduledTimeValueTextView == null) {
        break missingId;
      }

      id = R.id.stop_list_header_scheduled_value_linearLayout;
      LinearLayout stopListHeaderScheduledValueLinearLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (stopListHeaderScheduledValueLinearLayout == null) {
        break missingId;
      }

      id = R.id.stop_list_header_settings_imageView;
      ImageView stopListHeaderSettingsImageView = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (stopListHeaderSettingsImageView == null) {
        break missingId;
      }

      // Reached only when all twenty-two lookups returned views, so the constructor never receives
      // null.
      return new StopListHeaderBinding((RelativeLayout) rootView, distanceAndStopsLinearLayout,
          durationLinearLayout, stopDetailsLeftLinearLayout, stopDetailsLinearLayout,
          stopDetailsRightLinearLayout, stopListHeaderDistanceDecriptionTextView,
          stopListHeaderDistanceValueTextView, stopListHeaderDurationDescriptionTextView,
          stopListHeaderDurationValueTextView, stopListHeaderMapContainerRelativeLayout,
          stopListHeaderNumberOfStopsDescriptionTextView, stopListHeaderNumberOfStopsValueTextView,
          stopListHeaderRouteDetailsLinearLayout, stopListHeaderRouteNameTextView,
          stopListHeaderRouteTypeDescriptionTextView, stopListHeaderRouteTypeValueTextView,
          stopListHeaderScheduledDateValueTextView, stopListHeaderScheduledDescriptionTextView,
          stopListHeaderScheduledTimeIconImageView, stopListHeaderScheduledTimeValueTextView,
          stopListHeaderScheduledValueLinearLayout, stopListHeaderSettingsImageView);
    }
    // id still holds the ID of the lookup that failed, and getResourceName turns it into a
    // package:type/entry name. For example, if the settings image is absent, the name ends in
    // id/stop_list_header_settings_imageView.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here makes a layout that lacks a required view fail at bind time, rather than later
    // when a null field would be used.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
