/*
 * Inflates the turn-by-turn navigation layout and binds seventeen of its child views to public
 * final fields under a RelativeLayout root: header, maneuver indicators, distance texts, footer
 * and buttons. inflate creates the view tree and calls bind. bind looks up each child by id in a
 * fixed sequence, then either builds the instance through the private constructor or throws naming
 * the first id not found. Callers read the fields directly, and nothing here changes them after
 * construction.
 */
package com.velteza.alvevik.databinding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.velteza.alvevik.R;

/**
 * Holds references only; it adds no listeners and sets no text, so all behaviour on these views
 * lives in the code that uses the binding.
 */
public final class ActivityHereComNavigationBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * bind assigns whatever view carries R.id.after_next_maneuver_indicator_image_view, so a view of
   * another class under that id fails in bind with ClassCastException.
   */
  @NonNull
  public final ImageView afterNextManeuverIndicatorImageView;

  @NonNull
  public final RelativeLayout afterNextManeuverRelativeLayout;

  /**
   * Typed ImageButton, which is the class bind requires of the view under R.id.close_image_view.
   */
  @NonNull
  public final ImageButton closeImageView;

  @NonNull
  public final ImageView currentLocationImageView;

  @NonNull
  public final ImageView finalDestinationImageView;

  @NonNull
  public final RelativeLayout finalDestinationRelativeLayout;

  @NonNull
  public final LinearLayout footerButtonsLinearLayout;

  @NonNull
  public final TextView footerSubtitleTextView;

  @NonNull
  public final TextView footerTitleTextView;

  /**
   * A separate child found below the root, never the root itself, because the child lookup
   * searches only beneath the view it is given.
   */
  @NonNull
  public final RelativeLayout navigationHeaderRelativeLayout;

  @NonNull
  public final TextView thenTextView;

  @NonNull
  public final TextView turnInstructionDescriptionTextView;

  @NonNull
  public final LinearLayout turnInstructionDistanceAndImageLinearLayout;

  @NonNull
  public final TextView turnInstructionDistanceTextView;

  @NonNull
  public final TextView turnInstructionDistanceUnitTextView;

  @NonNull
  public final ImageView turnInstructionIndicatorImageView;

  /**
   * Bound to R.id.vertical_dots_settings_image_button, the last id bind checks, so it is reported
   * missing only when all sixteen earlier ids were found.
   */
  @NonNull
  public final ImageButton verticalDotsSettingsImageButton;

  /**
   * Private so that only bind can create an instance, which means every argument has already been
   * checked for null.
   */
  private ActivityHereComNavigationBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView afterNextManeuverIndicatorImageView,
      @NonNull RelativeLayout afterNextManeuverRelativeLayout,
      @NonNull ImageButton closeImageView, @NonNull ImageView currentLocationImageView,
      @NonNull ImageView finalDestinationImageView,
      @NonNull RelativeLayout finalDestinationRelativeLayout,
      @NonNull LinearLayout footerButtonsLinearLayout, @NonNull TextView footerSubtitleTextView,
      @NonNull TextView footerTitleTextView, @NonNull RelativeLayout navigationHeaderRelativeLayout,
      @NonNull TextView thenTextView, @NonNull TextView turnInstructionDescriptionTextView,
      @NonNull LinearLayout turnInstructionDistanceAndImageLinearLayout,
      @NonNull TextView turnInstructionDistanceTextView,
      @NonNull TextView turnInstructionDistanceUnitTextView,
      @NonNull ImageView turnInstructionIndicatorImageView,
      @NonNull ImageButton verticalDotsSettingsImageButton) {
    this.rootView = rootView;
    this.afterNextManeuverIndicatorImageView = afterNextManeuverIndicatorImageView;
    this.afterNextManeuverRelativeLayout = afterNextManeuverRelativeLayout;
    this.closeImageView = closeImageView;
    this.currentLocationImageView = currentLocationImageView;
    this.finalDestinationImageView = finalDestinationImageView;
    this.finalDestinationRelativeLayout = finalDestinationRelativeLayout;
    this.footerButtonsLinearLayout = footerButtonsLinearLayout;
    this.footerSubtitleTextView = footerSubtitleTextView;
    this.footerTitleTextView = footerTitleTextView;
    this.navigationHeaderRelativeLayout = navigationHeaderRelativeLayout;
    this.thenTextView = thenTextView;
    this.turnInstructionDescriptionTextView = turnInstructionDescriptionTextView;
    this.turnInstructionDistanceAndImageLinearLayout = turnInstructionDistanceAndImageLinearLayout;
    this.turnInstructionDistanceTextView = turnInstructionDistanceTextView;
    this.turnInstructionDistanceUnitTextView = turnInstructionDistanceUnitTextView;
    this.turnInstructionIndicatorImageView = turnInstructionIndicatorImageView;
    this.verticalDotsSettingsImageButton = verticalDotsSettingsImageButton;
  }

  /**
   * Returns the RelativeLayout that bind received, the top of the inflated tree; every bound field
   * lies beneath it.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so the root gets no layout parameters from a container and stays
   * detached.
   */
  @NonNull
  public static ActivityHereComNavigationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityHereComNavigationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build layout parameters from parent
    // while leaving the root detached; attaching, when requested, is done by addView.
    View root = inflater.inflate(R.layout.activity_here_com_navigation, parent, false);
    if (attachToParent) {
      // parent is dereferenced here, so calling with attachToParent true requires a non-null
      // parent.
      parent.addView(root);
    }
    // bind runs after any attaching, so if a child is missing, the exception is thrown with the
    // root already added to parent.
    return bind(root);
  }

  @NonNull
  public static ActivityHereComNavigationBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    // Each failed lookup breaks out of this labelled block while id holds the id just tried; the
    // return at its end runs only after all seventeen lookups succeed.
    missingId: {
      // Lookups run in field-name order. If both R.id.close_image_view and R.id.then_text_view
      // were absent, the block stops at close_image_view, the third check, and only that name is
      // reported.
      id = R.id.after_next_maneuver_indicator_image_view;
      // findChildViewById searches the children of rootView, not rootView itself, and its generic
      // result is cast to the declared type on assignment.
      ImageView afterNextManeuverIndicatorImageView = ViewBindings.findChildViewById(rootView, id);
      if (afterNextManeuverIndicatorImageView == null) {
        break missingId;
      }

      id = R.id.after_next_maneuver_relative_layout;
      RelativeLayout afterNextManeuverRelativeLayout = ViewBindings.findChildViewById(rootView, id);
      if (afterNextManeuverRelativeLayout == null) {
        break missingId;
      }

      id = R.id.close_image_view;
      ImageButton closeImageView = ViewBindings.findChildViewById(rootView, id);
      if (closeImageView == null) {
        break missingId;
      }

      id = R.id.current_location_image_view;
      ImageView currentLocationImageView = ViewBindings.findChildViewById(rootView, id);
      if (currentLocationImageView == null) {
        break missingId;
      }

      id = R.id.final_destination_image_view;
      ImageView finalDestinationImageView = ViewBindings.findChildViewById(rootView, id);
      if (finalDestinationImageView == null) {
        break missingId;
      }

      id = R.id.final_destination_relative_layout;
      RelativeLayout finalDestinationRelativeLayout = ViewBindings.findChildViewById(rootView, id);
      if (finalDestinationRelativeLayout == null) {
        break missingId;
      }

      id = R.id.footer_buttons_linear_layout;
      LinearLayout footerButtonsLinearLayout = ViewBindings.findChildViewById(rootView, id);
      if (footerButtonsLinearLayout == null) {
        break missingId;
      }

      id = R.id.footer_subtitle_text_view;
      TextView footerSubtitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (footerSubtitleTextView == null) {
        break missingId;
      }

      id = R.id.footer_title_text_view;
      TextView footerTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (footerTitleTextView == null) {
        break missingId;
      }

      id = R.id.navigation_header_relative_layout;
      RelativeLayout navigationHeaderRelativeLayout = ViewBindings.findChildViewById(rootView, id);
      if (navigationHeaderRelativeLayout == null) {
        break missingId;
      }

      id = R.id.then_text_view;
      TextView thenTextView = ViewBindings.findChildViewById(rootView, id);
      if (thenTextView == null) {
        break missingId;
      }

      id = R.id.turn_instruction_description_text_view;
      TextView turnInstructionDescriptionTextView = ViewBindings.findChildViewById(rootView, id);
      if (turnInstructionDescriptionTextView == null) {
        break missingId;
      }

      id = R.id.turn_instruction_distance_and_image_linear_layout;
      // The result is cast to LinearLayout; a view of another class with this id throws
      // ClassCastException instead of reaching the missing-id path.
      LinearLayout turnInstructionDistanceAndImageLinearLayout = ViewBindings.findChildViewById(rootView, id);
      if (turnInstructionDistanceAndImageLinearLayout == null) {
        break missingId;
      }

      id = R.id.turn_instruction_distance_text_view;
      TextView turnInstructionDistanceTextView = ViewBindings.findChildViewById(rootView, id);
      if (turnInstructionDistanceTextView == null) {
        break missingId;
      }

      id = R.id.turn_instruction_distance_unit_text_view;
      TextView turnInstructionDistanceUnitTextView = ViewBindings.findChildViewById(rootView, id);
      if (turnInstructionDistanceUnitTextView == null) {
        break missingId;
      }

      id = R.id.turn_instruction_indicator_image_view;
      ImageView turnInstructionIndicatorImageView = ViewBindings.findChildViewById(rootView, id);
      if (turnInstructionIndicatorImageView == null) {
        break missingId;
      }

      id = R.id.vertical_dots_settings_image_button;
      ImageButton verticalDotsSettingsImageButton = ViewBindings.findChildViewById(rootView, id);
      if (verticalDotsSettingsImageButton == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the layout's top view is not a RelativeLayout;
      // it comes after every lookup, so a missing child is reported first.
      return new ActivityHereComNavigationBinding((RelativeLayout) rootView,
          afterNextManeuverIndicatorImageView, afterNextManeuverRelativeLayout, closeImageView,
          currentLocationImageView, finalDestinationImageView, finalDestinationRelativeLayout,
          footerButtonsLinearLayout, footerSubtitleTextView, footerTitleTextView,
          navigationHeaderRelativeLayout, thenTextView, turnInstructionDescriptionTextView,
          turnInstructionDistanceAndImageLinearLayout, turnInstructionDistanceTextView,
          turnInstructionDistanceUnitTextView, turnInstructionIndicatorImageView,
          verticalDotsSettingsImageButton);
    }
    // getResourceName turns the numeric id into its package:type/entry name, which is what the
    // message shows.
    String missingId = rootView.getResources().getResourceName(id);
    // The exception propagates out of bind and out of both inflate overloads, since none of them
    // catches it.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
