/*
 * Wraps the views of the stop_list_item layout in one object. inflate builds that layout and
 * passes its root to bind, which looks up each required descendant by ID and stops at the first
 * one absent, reporting it by resource name. Not every entry is a plain view lookup: one field
 * holds a nested StopScreenListItemExpandedTimeAndButtonLayoutBinding, built from the view found
 * under its ID, and stopListItemContainer is the root itself. Only bind reaches the private
 * constructor, after every null check has passed. The custom EndRouteView and StopActionsView are
 * found and cast the same way as platform widgets.
 */
package com.velteza.alvevik.databinding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import com.velteza.alvevik.R;
import com.velteza.alvevik.views.EndRouteView;
import com.velteza.alvevik.views.StopActionsView;

/**
 * Implementing ViewBinding lets generic code obtain the item's root through getRoot without
 * knowing this class.
 */
public final class StopListItemBinding implements ViewBinding {
  /**
   * Refers to the same object as stopListItemContainer, because bind passes the root for both.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView addressSequenceNumberTextView;

  /**
   * Typed FrameLayout, and bind casts the view under address_sequence_relative_layout to that
   * class, so any other class there throws ClassCastException.
   */
  @NonNull
  public final FrameLayout addressSequenceRelativeLayout;

  /**
   * Typed as plain View, so bind stores the found view without a cast and accepts any view class
   * under this ID; callers must cast it themselves to use anything beyond View methods.
   */
  @NonNull
  public final View destinationListItemLinearLayout;

  /**
   * The view under end_route_view must be an EndRouteView or a subclass of it for the cast in bind
   * to pass.
   */
  @NonNull
  public final EndRouteView endRouteView;

  @NonNull
  public final ImageView endSequenceNumberImageView;

  @NonNull
  public final ImageView startSequenceNumberImageView;

  /**
   * Found and cast like the other children, so the layout must place a StopActionsView or a
   * subclass under stop_actions_view.
   */
  @NonNull
  public final StopActionsView stopActionsView;

  @NonNull
  public final View stopBundleEndTimelineBottom;

  @NonNull
  public final View stopBundleEndTimelineTop;

  @NonNull
  public final View stopBundleHeaderBottomLine;

  @NonNull
  public final LinearLayout stopBundleHeaderContainer;

  /**
   * Not a View but another binding, created by passing the view found under
   * stop_bundle_header_expanded_time_button_container to that binding's bind. Views below that
   * point are reached through its fields.
   */
  @NonNull
  public final StopScreenListItemExpandedTimeAndButtonLayoutBinding stopBundleHeaderExpandedTimeButtonContainer;

  @NonNull
  public final ImageView stopBundleHeaderIcon;

  @NonNull
  public final FrameLayout stopBundleHeaderIconContainer;

  @NonNull
  public final TextView stopBundleHeaderPredictLeftTimeText;

  @NonNull
  public final LinearLayout stopBundleHeaderPredictTimeLayout;

  @NonNull
  public final TextView stopBundleHeaderPredictTimeText;

  @NonNull
  public final ConstraintLayout stopBundleHeaderTimeline;

  @NonNull
  public final TextView stopBundleHeaderTitle;

  @NonNull
  public final View stopBundleHeaderTopLine;

  @NonNull
  public final View stopBundleItemLine;

  @NonNull
  public final TextView stopBundleItemNumberText;

  @NonNull
  public final ConstraintLayout stopBundleTimelineItemContainer;

  @NonNull
  public final View stopBundleTimelineItemVertical;

  @NonNull
  public final FrameLayout stopGutterMarkerContainer;

  @NonNull
  public final View stopItemBottomDelimiter;

  /**
   * A ConstraintLayout Guideline found under stop_item_timeline_guideline and cast to Guideline,
   * the same way as any other child.
   */
  @NonNull
  public final Guideline stopItemTimelineGuideline;

  /**
   * Holds the root itself rather than a looked-up child, so this field and getRoot return the same
   * ConstraintLayout.
   */
  @NonNull
  public final ConstraintLayout stopListItemContainer;

  @NonNull
  public final ImageView swapStopImageView;

  @NonNull
  public final View timelineAboveSequenceNumberView;

  @NonNull
  public final ImageView timelineArrowAboveBundleIcon;

  @NonNull
  public final ImageView timelineArrowAboveSequenceNumberView;

  @NonNull
  public final View timelineBelowSequenceNumberView;

  @NonNull
  public final ConstraintLayout timelineRelativeLayout;

  @NonNull
  public final View topShadow;

  /**
   * Private, so instances come only from bind. Parameters are positional and many share the View,
   * ImageView or ConstraintLayout type, so a reorder here not mirrored in bind would compile and
   * silently swap views.
   */
  private StopListItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView addressSequenceNumberTextView,
      @NonNull FrameLayout addressSequenceRelativeLayout, @NonNull View destinationListItemLinearLayout,
      @NonNull EndRouteView endRouteView, @NonNull ImageView endSequenceNumberImageView,
      @NonNull ImageView startSequenceNumberImageView, @NonNull StopActionsView stopActionsView,
      @NonNull View stopBundleEndTimelineBottom, @NonNull View stopBundleEndTimelineTop,
      @NonNull View stopBundleHeaderBottomLine, @NonNull LinearLayout stopBundleHeaderContainer,
      @NonNull StopScreenListItemExpandedTimeAndButtonLayoutBinding stopBundleHeaderExpandedTimeButtonContainer,
      @NonNull ImageView stopBundleHeaderIcon, @NonNull FrameLayout stopBundleHeaderIconContainer,
      @NonNull TextView stopBundleHeaderPredictLeftTimeText,
      @NonNull LinearLayout stopBundleHeaderPredictTimeLayout,
      @NonNull TextView stopBundleHeaderPredictTimeText,
      @NonNull ConstraintLayout stopBundleHeaderTimeline, @NonNull TextView stopBundleHeaderTitle,
      @NonNull View stopBundleHeaderTopLine, @NonNull View stopBundleItemLine,
      @NonNull TextView stopBundleItemNumberText,
      @NonNull ConstraintLayout stopBundleTimelineItemContainer,
      @NonNull View stopBundleTimelineItemVertical,
      @NonNull FrameLayout stopGutterMarkerContainer, @NonNull View stopItemBottomDelimiter,
      @NonNull Guideline stopItemTimelineGuideline,
      @NonNull ConstraintLayout stopListItemContainer, @NonNull ImageView swapStopImageView,
      @NonNull View timelineAboveSequenceNumberView,
      @NonNull ImageView timelineArrowAboveBundleIcon,
      @NonNull ImageView timelineArrowAboveSequenceNumberView,
      @NonNull View timelineBelowSequenceNumberView,
      @NonNull ConstraintLayout timelineRelativeLayout, @NonNull View topShadow) {
    this.rootView = rootView;
    this.addressSequenceNumberTextView = addressSequenceNumberTextView;
    this.addressSequenceRelativeLayout = addressSequenceRelativeLayout;
    this.destinationListItemLinearLayout = destinationListItemLinearLayout;
    this.endRouteView = endRouteView;
    this.endSequenceNumberImageView = endSequenceNumberImageView;
    this.startSequenceNumberImageView = startSequenceNumberImageView;
    this.stopActionsView = stopActionsView;
    this.stopBundleEndTimelineBottom = stopBundleEndTimelineBottom;
    this.stopBundleEndTimelineTop = stopBundleEndTimelineTop;
    this.stopBundleHeaderBottomLine = stopBundleHeaderBottomLine;
    this.stopBundleHeaderContainer = stopBundleHeaderContainer;
    this.stopBundleHeaderExpandedTimeButtonContainer = stopBundleHeaderExpandedTimeButtonContainer;
    this.stopBundleHeaderIcon = stopBundleHeaderIcon;
    this.stopBundleHeaderIconContainer = stopBundleHeaderIconContainer;
    this.stopBundleHeaderPredictLeftTimeText = stopBundleHeaderPredictLeftTimeText;
    this.stopBundleHeaderPredictTimeLayout = stopBundleHeaderPredictTimeLayout;
    this.stopBundleHeaderPredictTimeText = stopBundleHeaderPredictTimeText;
    this.stopBundleHeaderTimeline = stopBundleHeaderTimeline;
    this.stopBundleHeaderTitle = stopBundleHeaderTitle;
    this.stopBundleHeaderTopLine = stopBundleHeaderTopLine;
    this.stopBundleItemLine = stopBundleItemLine;
    this.stopBundleItemNumberText = stopBundleItemNumberText;
    this.stopBundleTimelineItemContainer = stopBundleTimelineItemContainer;
    this.stopBundleTimelineItemVertical = stopBundleTimelineItemVertical;
    this.stopGutterMarkerContainer = stopGutterMarkerContainer;
    this.stopItemBottomDelimiter = stopItemBottomDelimiter;
    this.stopItemTimelineGuideline = stopItemTimelineGuideline;
    this.stopListItemContainer = stopListItemContainer;
    this.swapStopImageView = swapStopImageView;
    this.timelineAboveSequenceNumberView = timelineAboveSequenceNumberView;
    this.timelineArrowAboveBundleIcon = timelineArrowAboveBundleIcon;
    this.timelineArrowAboveSequenceNumberView = timelineArrowAboveSequenceNumberView;
    this.timelineBelowSequenceNumberView = timelineBelowSequenceNumberView;
    this.timelineRelativeLayout = timelineRelativeLayout;
    this.topShadow = topShadow;
  }

  /**
   * Returns the view given to bind with no lookup, so each call yields the same ConstraintLayout
   * that stopListItemContainer holds.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the root gets no layout parameters from a container and is not attached, so
   * the caller must place it and may need to set its layout parameters.
   */
  @NonNull
  public static StopListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent must be non-null when attachToParent is true, since it is dereferenced to add the root;
   * otherwise it may be null.
   */
  @NonNull
  public static StopListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is always passed so that inflate returns the item's own root instead of the parent. A
    // non-null parent still supplies that root's layout parameters.
    View root = inflater.inflate(R.layout.stop_list_item, parent, false);
    if (attachToParent) {
      // Attaching happens before bind runs on the same root, so the resulting binding is identical
      // either way.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a ConstraintLayout. It is cast partway through, when stopListItemContainer is
   * set, and cast again at the return.
   */
  @NonNull
  public static StopListItemBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its ID.
    int id;
    // Breaking out of this block skips the return and leaves id set to the ID whose lookup failed,
    // which the code after the block reports.
    missingId: {
      // Lookups run in this fixed order, so when several views are absent the earliest one here is
      // the one named in the exception.
      id = R.id.address_sequence_number_textView;
      TextView addressSequenceNumberTextView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (addressSequenceNumberTextView == null) {
        break missingId;
      }

      id = R.id.address_sequence_relative_layout;
      FrameLayout addressSequenceRelativeLayout = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (addressSequenceRelativeLayout == null) {
        break missingId;
      }

      id = R.id.destination_list_item_linearLayout;
      // No cast is needed because the field is a plain View, so only the view's presence is
      // checked.
      View destinationListItemLinearLayout = ViewBindings.findChildViewById(rootView, id);
      if (destinationListItemLinearLayout == null) {
        break missingId;
      }

      id = R.id.end_route_view;
      // Cast to the custom class; a view of another class under this ID throws ClassCastException
      // instead of reaching the missing-view report.
      EndRouteView endRouteView = (EndRouteView) ViewBindings.findChildViewById(rootView, id);
      if (endRouteView == null) {
        break missingId;
      }

      id = R.id.end_sequence_number_imageView;
      ImageView endSequenceNumberImageView = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (endSequenceNumberImageView == null) {
        break missingId;
      }

      id = R.id.start_sequence_number_imageView;
      ImageView startSequenceNumberImageView = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (startSequenceNumberImageView == null) {
        break missingId;
      }

      id = R.id.stop_actions_view;
      StopActionsView stopActionsView = (StopActionsView) ViewBindings.findChildViewById(rootView, id);
      if (stopActionsView == null) {
        break missingId;
      }

      id = R.id.stop_bundle_end_timeline_bottom;
      View stopBundleEndTimelineBottom = ViewBindings.findChildViewById(rootView, id);
      if (stopBundleEndTimelineBottom == null) {
        break missingId;
      }

      id = R.id.stop_bundle_end_timeline_top;
      View stopBundleEndTimelineTop = ViewBindings.findChildViewById(rootView, id);
      if (stopBundleEndTimelineTop == null) {
        break missingId;
      }

      id = R.id.stop_bundle_header_bottom_line;
      View stopBundleHeaderBottomLine = ViewBindings.findChildViewById(rootView, id);
      if (stopBundleHeaderBottomLine == null) {
        break missingId;
      }

      id = R.id.stop_bundle_header_container;
      LinearLayout stopBundleHeaderContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (stopBundleHeaderContainer == null) {
        break missingId;
      }

      id = R.id.stop_bundle_header_expanded_time_button_container;
      // Found first as a plain View so that its absence flows through the same null check and
      // missing-ID report as every other child; only then is it handed to the nested binding.
      View stopBundleHeaderExpandedTimeButtonView = ViewBindings.findChildViewById(rootView, id);
      if (stopBundleHeaderExpandedTimeButtonView == null) {
        break missingId;
      }
      // This call sits outside any null check of this method, so anything the nested bind throws
      // propagates directly and id is not consulted. It also runs before the remaining lookups, so
      // a failure inside it surfaces ahead of any later missing view.
      StopScreenListItemExpandedTimeAndButtonLayoutBinding stopBundleHeaderExpandedTimeButtonContainer = StopScreenListItemExpandedTimeAndButtonLayoutBinding.bind(stopBundleHeaderExpandedTimeButtonView);

      id = R.id.stop_bundle_header_icon;
      ImageView stopBundleHeaderIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (stopBundleHeaderIcon == null) {
        break missingId;
      }

      id = R.id.stop_bundle_header_icon_container;
      FrameLayout stopBundleHeaderIconContainer = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (stopBundleHeaderIconContainer == null) {
        break missingId;
      }

      id = R.id.stop_bundle_header_predict_left_time_text;
      TextView stopBundleHeaderPredictLeftTimeText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (stopBundleHeaderPredictLeftTimeText == null) {
        break missingId;
      }

      id = R.id.stop_bundle_header_predict_time_layout;
      LinearLayout stopBundleHeaderPredictTimeLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (stopBundleHeaderPredictTimeLayout == null) {
        break missingId;
      }

      id = R.id.stop_bundle_header_predict_time_text;
      TextView stopBundleHeaderPredictTimeText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (stopBundleHeaderPredictTimeText == null) {
        break missingId;
      }

      id = R.id.stop_bundle_header_timeline;
      ConstraintLayout stopBundleHeaderTimeline = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (stopBundleHeaderTimeline == null) {
        break missingId;
      }

      id = R.id.stop_bundle_header_title;
      TextView stopBundleHeaderTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (stopBundleHeaderTitle == null) {
        break missingId;
      }

      id = R.id.stop_bundle_header_top_line;
      View stopBundleHeaderTopLine = ViewBindings.findChildViewById(rootView, id);
      if (stopBundleHeaderTopLine == null) {
        break missingId;
      }

      id = R.id.stop_bundle_item_line;
      View stopBundleItemLine = ViewBindings.findChildViewById(rootView, id);
      if (stopBundleItemLine == null) {
        break missingId;
      }

      id = R.id.stop_bundle_item_number_text;
      TextView stopBundleItemNumberText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (stopBundleItemNumberText == null) {
        break missingId;
      }

      id = R.id.stop_bundle_timeline_item_container;
      ConstraintLayout stopBundleTimelineItemContainer = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (stopBundleTimelineItemContainer == null) {
        break missingId;
      }

      id = R.id.stop_bundle_timeline_item_vertical;
      View stopBundleTimelineItemVertical = ViewBindings.findChildViewById(rootView, id);
      if (stopBundleTimelineItemVertical == null) {
        break missingId;
      }

      id = R.id.stop_gutter_marker_container;
      FrameLayout stopGutterMarkerContainer = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (stopGutterMarkerContainer == null) {
        break missingId;
      }

      id = R.id.stop_item_bottom_delimiter;
      View stopItemBottomDelimiter = ViewBindings.findChildViewById(rootView, id);
      if (stopItemBottomDelimiter == null) {
        break missingId;
      }

      id = R.id.stop_item_timeline_guideline;
      // If a view with this ID exists but is not a Guideline, the cast throws ClassCastException.
      Guideline stopItemTimelineGuideline = (Guideline) ViewBindings.findChildViewById(rootView, id);
      if (stopItemTimelineGuideline == null) {
        break missingId;
      }

      // The root is not searched for but cast directly, and id keeps the
      // stop_item_timeline_guideline value, since no break can occur before id is reassigned. A
      // root that is not a ConstraintLayout throws ClassCastException here, before
      // swap_stop_imageView and the later IDs are checked.
      ConstraintLayout stopListItemContainer = (ConstraintLayout) rootView;

      id = R.id.swap_stop_imageView;
      ImageView swapStopImageView = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (swapStopImageView == null) {
        break missingId;
      }

      id = R.id.timeline_above_sequence_number_view;
      View timelineAboveSequenceNumberView = ViewBindings.findChildViewById(rootView, id);
      if (timelineAboveSequenceNumberView == null) {
        break missingId;
      }

      id = R.id.timeline_arrow_above_bundle_icon;
      ImageView timelineArrowAboveBundleIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (timelineArrowAboveBundleIcon == null) {
        break missingId;
      }

      id = R.id.timeline_arrow_above_sequence_number_view;
      ImageView timelineArrowAboveSequenceNumberView = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (timelineArrowAboveSequenceNumberView == null) {
        break missingId;
      }

      id = R.id.timeline_below_sequence_number_view;
      View timelineBelowSequenceNumberView = ViewBindings.findChildViewById(rootView, id);
      if (timelineBelowSequenceNumberView == null) {
        break missingId;
      }

      id = R.id.timeline_relativeLayout;
      ConstraintLayout timelineRelativeLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (timelineRelativeLayout == null) {
        break missingId;
      }

      id = R.id.top_shadow;
      View topShadow = ViewBindings.findChildViewById(rootView, id);
      if (topShadow == null) {
        break missingId;
      }

      // Reached only after every lookup and the nested bind have completed. The root is passed
      // twice, as rootView and as stopListItemContainer.
      return new StopListItemBinding((ConstraintLayout) rootView, addressSequenceNumberTextView,
          addressSequenceRelativeLayout, destinationListItemLinearLayout, endRouteView,
          endSequenceNumberImageView, startSequenceNumberImageView, stopActionsView,
          stopBundleEndTimelineBottom, stopBundleEndTimelineTop, stopBundleHeaderBottomLine,
          stopBundleHeaderContainer, stopBundleHeaderExpandedTimeButtonContainer,
          stopBundleHeaderIcon, stopBundleHeaderIconContainer, stopBundleHeaderPredictLeftTimeText,
          stopBundleHeaderPredictTimeLayout, stopBundleHeaderPredictTimeText,
          stopBundleHeaderTimeline, stopBundleHeaderTitle, stopBundleHeaderTopLine,
          stopBundleItemLine, stopBundleItemNumberText, stopBundleTimelineItemContainer,
          stopBundleTimelineItemVertical, stopGutterMarkerContainer, stopItemBottomDelimiter,
          stopItemTimelineGuideline, stopListItemContainer, swapStopImageView,
          timelineAboveSequenceNumberView, timelineArrowAboveBundleIcon,
          timelineArrowAboveSequenceNumberView, timelineBelowSequenceNumberView,
          timelineRelativeLayout, topShadow);
    }
    // id holds the last ID assigned before the break. For example, a layout without top_shadow
    // yields a name ending in id/top_shadow, while a missing end_route_view yields one ending in
    // id/end_route_view even if later views are also missing.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing at bind time means a layout lacking any required view fails immediately, instead of
    // leaving a null field for later code to trip over.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
