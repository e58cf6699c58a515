/*
 * Holds typed references to each ID'd view in one destination_list_item row. These include the
 * sequence number and timeline views, the bundle group header with three check boxes, the route
 * start, end, loading and resume controls, the distance row and a StopActionsView. inflate builds
 * the row from the layout, optionally adds it to a parent, and passes the root to bind. bind looks
 * up each ID in a fixed order. It either builds the holder with every reference non-null or throws
 * a NullPointerException naming the first ID not found, so the layout must contain every one of
 * these views for bind to succeed.
 */
package com.velteza.alvevik.databinding;

import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velteza.alvevik.R;
import com.velteza.alvevik.views.StopActionsView;

public final class DestinationListItemBinding implements ViewBinding {
  /**
   * Row root, returned by getRoot and cast to LinearLayout in bind. It is distinct from
   * destinationListItemLinearLayout, which is a separate view found by its own ID.
   */
  private final LinearLayout rootView;

  public final TextView addressSequenceNumberTextView;

  /**
   * Typed RelativeLayout, so the element under address_sequence_relative_layout must be a
   * RelativeLayout or subclass, or the cast in bind throws ClassCastException before the null
   * check runs.
   */
  public final RelativeLayout addressSequenceRelativeLayout;

  public final ImageView bundleGroupDropdownImage;

  public final RelativeLayout bundleGroupHeader;

  public final LinearLayout bundleGroupTextContainer;

  public final TextView bundleGroupTextView;

  /**
   * Three check boxes bound from separate IDs. Each must be a CheckBox or subclass in the layout,
   * or its cast in bind throws.
   */
  public final CheckBox bundleNavigateCheckBox;

  public final CheckBox bundleStatusCheckBox;

  public final CheckBox bundleVisitedCheckBox;

  public final ImageView deleteStopImageView;

  public final TextView departureAddressHeader;

  public final LinearLayout destinationListItemLinearLayout;

  public final RelativeLayout destinationListItemRightBlockRelativeLayout;

  public final TextView destinationsAddressHeader;

  public final TextView distanceToNextAddress;

  public final RelativeLayout distanceToNextAddressRelativeLayout;

  /**
   * Typed TextView despite the button name; the field type follows the layout element. A Button
   * would still pass the cast because Button extends TextView, while an unrelated type would not.
   */
  public final TextView endRouteButton;

  public final ImageView endSequenceNumberImageView;

  /**
   * Unlike the start, end and loading controls, this one is typed Button, so its layout element
   * must be a Button or subclass.
   */
  public final Button resumeRouteButton;

  public final TextView routeEndedTextView;

  public final TextView routeStartedTextView;

  public final TextView startLoadingButton;

  public final TextView startRouteButton;

  public final ImageView startSequenceNumberImageView;

  /**
   * Custom view class bound from the camelCase ID stopActionsView, while the other IDs here use
   * snake_case; the ID must be used as spelled.
   */
  public final StopActionsView stopActionsView;

  /**
   * These three are typed as plain View, and bind stores them without a cast, so any view class in
   * the layout satisfies them.
   */
  public final View timelineAboveSequenceNumberView;

  public final View timelineBelowSequenceNumberView;

  public final View timelineNearDestinationsHeader;

  public final RelativeLayout timelineRelativeLayout;

  /**
   * Private, so only bind in this class calls it, and bind first checks that every argument is
   * non-null. The parameter order must match the argument order of that call.
   */
  private DestinationListItemBinding(LinearLayout rootView,
      TextView addressSequenceNumberTextView, RelativeLayout addressSequenceRelativeLayout,
      ImageView bundleGroupDropdownImage, RelativeLayout bundleGroupHeader,
      LinearLayout bundleGroupTextContainer, TextView bundleGroupTextView,
      CheckBox bundleNavigateCheckBox, CheckBox bundleStatusCheckBox,
      CheckBox bundleVisitedCheckBox, ImageView deleteStopImageView,
      TextView departureAddressHeader, LinearLayout destinationListItemLinearLayout,
      RelativeLayout destinationListItemRightBlockRelativeLayout,
      TextView destinationsAddressHeader, TextView distanceToNextAddress,
      RelativeLayout distanceToNextAddressRelativeLayout, TextView endRouteButton,
      ImageView endSequenceNumberImageView, Button resumeRouteButton, TextView routeEndedTextView,
      TextView routeStartedTextView, TextView startLoadingButton, TextView startRouteButton,
      ImageView startSequenceNumberImageView, StopActionsView stopActionsView,
      View timelineAboveSequenceNumberView, View timelineBelowSequenceNumberView,
      View timelineNearDestinationsHeader, RelativeLayout timelineRelativeLayout) {
    this.rootView = rootView;
    this.addressSequenceNumberTextView = addressSequenceNumberTextView;
    this.addressSequenceRelativeLayout = addressSequenceRelativeLayout;
    this.bundleGroupDropdownImage = bundleGroupDropdownImage;
    this.bundleGroupHeader = bundleGroupHeader;
    this.bundleGroupTextContainer = bundleGroupTextContainer;
    this.bundleGroupTextView = bundleGroupTextView;
    this.bundleNavigateCheckBox = bundleNavigateCheckBox;
    this.bundleStatusCheckBox = bundleStatusCheckBox;
    this.bundleVisitedCheckBox = bundleVisitedCheckBox;
    this.deleteStopImageView = deleteStopImageView;
    this.departureAddressHeader = departureAddressHeader;
    this.destinationListItemLinearLayout = destinationListItemLinearLayout;
    this.destinationListItemRightBlockRelativeLayout = destinationListItemRightBlockRelativeLayout;
    this.destinationsAddressHeader = destinationsAddressHeader;
    this.distanceToNextAddress = distanceToNextAddress;
    this.distanceToNextAddressRelativeLayout = distanceToNextAddressRelativeLayout;
    this.endRouteButton = endRouteButton;
    this.endSequenceNumberImageView = endSequenceNumberImageView;
    this.resumeRouteButton = resumeRouteButton;
    this.routeEndedTextView = routeEndedTextView;
    this.routeStartedTextView = routeStartedTextView;
    this.startLoadingButton = startLoadingButton;
    this.startRouteButton = startRouteButton;
    this.startSequenceNumberImageView = startSequenceNumberImageView;
    this.stopActionsView = stopActionsView;
    this.timelineAboveSequenceNumberView = timelineAboveSequenceNumberView;
    this.timelineBelowSequenceNumberView = timelineBelowSequenceNumberView;
    this.timelineNearDestinationsHeader = timelineNearDestinationsHeader;
    this.timelineRelativeLayout = timelineRelativeLayout;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static DestinationListItemBinding inflate(LayoutInflater inflater) {
    // Inflates without a parent, so layout params declared on the row's root element are not
    // turned into real params. Passing a parent to the three-argument form keeps them.
    return inflate(inflater, null, false);
  }

  public static DestinationListItemBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // The third argument is false so inflate returns the row root instead of the parent, while the
    // parent still shapes the root's layout params. When attachToParent is true the root is added
    // on the next lines, and parent must then be non-null.
    View root = inflater.inflate(R.layout.destination_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static DestinationListItemBinding bind(View rootView) {
    // Last ID looked up. On a break it identifies the missing view for the error message below the
    // block.
    int id;
    // Each lookup below breaks to the error path on null, so views are checked in this order and
    // only the first absent one is reported. For example, if both bundle_status_check_box and
    // end_route_button are absent, the message names bundle_status_check_box, since it is checked
    // earlier.
    missingId: {
      id = R.id.address_sequence_number_text_view;
      TextView addressSequenceNumberTextView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (addressSequenceNumberTextView == null) {
        break missingId;
      }

      id = R.id.address_sequence_relative_layout;
      RelativeLayout addressSequenceRelativeLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (addressSequenceRelativeLayout == null) {
        break missingId;
      }

      id = R.id.bundle_group_dropdown_image;
      ImageView bundleGroupDropdownImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (bundleGroupDropdownImage == null) {
        break missingId;
      }

      id = R.id.bundle_group_header;
      RelativeLayout bundleGroupHeader = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (bundleGroupHeader == null) {
        break missingId;
      }

      id = R.id.bundle_group_text_container;
      LinearLayout bundleGroupTextContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (bundleGroupTextContainer == null) {
        break missingId;
      }

      id = R.id.bundle_group_text_view;
      TextView bundleGroupTextView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (bundleGroupTextView == null) {
        break missingId;
      }

      id = R.id.bundle_navigate_check_box;
      CheckBox bundleNavigateCheckBox = (CheckBox) ViewBindings.findChildViewById(rootView, id);
      if (bundleNavigateCheckBox == null) {
        break missingId;
      }

      id = R.id.bundle_status_check_box;
      CheckBox bundleStatusCheckBox = (CheckBox) ViewBindings.findChildViewById(rootView, id);
      if (bundleStatusCheckBox == null) {
        break missingId;
      }

      id = R.id.bundle_visited_check_box;
      CheckBox bundleVisitedCheckBox = (CheckBox) ViewBindings.findChildViewById(rootView, id);
      if (bundleVisitedCheckBox == null) {
        break missingId;
      }

      id = R.id.delete_stop_image_view;
      ImageView deleteStopImageView = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (deleteStopImageView == null) {
        break missingId;
      }

      id = R.id.departure_address_header;
      TextView departureAddressHeader = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (departureAddressHeader == null) {
        break missingId;
      }

      id = R.id.destination_list_item_linear_layout;
      // Looked up among rootView's children by its own ID. It is not the root itself, which is
      // cast separately in the return statement.
      LinearLayout destinationListItemLinearLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (destinationListItemLinearLayout == null) {
        break missingId;
      }

      id = R.id.destination_list_item_right_block_relative_layout;
      RelativeLayout destinationListItemRightBlockRelativeLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (destinationListItemRightBlockRelativeLayout == null) {
        break missingId;
      }

      id = R.id.destinations_address_header;
      TextView destinationsAddressHeader = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (destinationsAddressHeader == null) {
        break missingId;
      }

      id = R.id.distance_to_next_address;
      TextView distanceToNextAddress = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (distanceToNextAddress == null) {
        break missingId;
      }

      id = R.id.distance_to_next_address_relative_layout;
      RelativeLayout distanceToNextAddressRelativeLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (distanceToNextAddressRelativeLayout == null) {
        break missingId;
      }

      id = R.id.end_route_button;
      TextView endRouteButton = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (endRouteButton == null) {
        break missingId;
      }

      id = R.id.end_sequence_number_image_view;
      ImageView endSequenceNumberImageView = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (endSequenceNumberImageView == null) {
        break missingId;
      }

      id = R.id.resume_route_button;
      Button resumeRouteButton = (Button) ViewBindings.findChildViewById(rootView, id);
      if (resumeRouteButton == null) {
        break missingId;
      }

      id = R.id.route_ended_text_view;
      TextView routeEndedTextView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (routeEndedTextView == null) {
        break missingId;
      }

      id = R.id.route_started_text_view;
      TextView routeStartedTextView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (routeStartedTextView == null) {
        break missingId;
      }

      id = R.id.start_loading_button;
      TextView startLoadingButton = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (startLoadingButton == null) {
        break missingId;
      }

      id = R.id.start_route_button;
      TextView startRouteButton = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (startRouteButton == null) {
        break missingId;
      }

      id = R.id.start_sequence_number_image_view;
      ImageView startSequenceNumberImageView = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (startSequenceNumberImageView == null) {
        break missingId;
      }

      id = R.id.stopActionsView;
      // Cast to the custom class; a view of another class under this ID would throw
      // ClassCastException here before the null check.
      StopActionsView stopActionsView = (StopActionsView) ViewBindings.findChildViewById(rootView, id);
      if (stopActionsView == null) {
        break missingId;
      }

      id = R.id.timeline_above_sequence_number_view;
      // No cast because the field is typed View; only presence is checked.
      View timelineAboveSequenceNumberView = ViewBindings.findChildViewById(rootView, id);
      if (timelineAboveSequenceNumberView == null) {
        break missingId;
      }

      id = R.id.timeline_below_sequence_number_view;
      View timelineBelowSequenceNumberView = ViewBindings.findChildViewById(rootView, id);
      if (timelineBelowSequenceNumberView == null) {
        break missingId;
      }

      id = R.id.timeline_near_destinations_header;
      View timelineNearDestinationsHeader = ViewBindings.findChildViewById(rootView, id);
      if (timelineNearDestinationsHeader == null) {
        break missingId;
      }

      id = R.id.timeline_relative_layout;
      RelativeLayout timelineRelativeLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (timelineRelativeLayout == null) {
        break missingId;
      }

      // Arguments follow the constructor's parameter order. Swapping two of the same type, such as
      // two TextViews, would still compile but bind the wrong views.
      return new DestinationListItemBinding((LinearLayout) rootView, addressSequenceNumberTextView,
          addressSequenceRelativeLayout, bundleGroupDropdownImage, bundleGroupHeader,
          bundleGroupTextContainer, bundleGroupTextView, bundleNavigateCheckBox,
          bundleStatusCheckBox, bundleVisitedCheckBox, deleteStopImageView, departureAddressHeader,
          destinationListItemLinearLayout, destinationListItemRightBlockRelativeLayout,
          destinationsAddressHeader, distanceToNextAddress, distanceToNextAddressRelativeLayout,
          endRouteButton, endSequenceNumberImageView, resumeRouteButton, routeEndedTextView,
          routeStartedTextView, startLoadingButton, startRouteButton, startSequenceNumberImageView,
          stopActionsView, timelineAboveSequenceNumberView, timelineBelowSequenceNumberView,
          timelineNearDestinationsHeader, timelineRelativeLayout);
    }
    // Builds the message from the resource name, for example one ending in id/stopActionsView if
    // that lookup was the one that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
