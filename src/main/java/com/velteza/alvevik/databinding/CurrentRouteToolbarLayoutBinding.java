/*
 * Inflates or accepts the current route toolbar tree, a MotionLayout root, and resolves its
 * twenty-nine required children: one Guideline, three ImageButtons, seven ImageViews, thirteen
 * TextViews, one FrameLayout and four uncast Views. The inflate overloads build the tree and pass
 * it to bind, which searches for each child in a fixed order and either builds the binding or
 * throws, naming the first missing ID. Every field is final and set once in the private
 * constructor, so the views are never re-resolved afterwards.
 */
package com.velteza.alvevik.databinding;

import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.constraintlayout.widget.Guideline;

import com.velteza.alvevik.R;

public final class CurrentRouteToolbarLayoutBinding implements ViewBinding {
  /**
   * Same object as currentRouteToolbarMotionContainer; it is kept private and handed out through
   * getRoot.
   */
  @NonNull
  private final MotionLayout rootView;

  /**
   * Found by ID like every other child, so a layout without this guideline fails bind.
   */
  @NonNull
  public final Guideline centerVerticalGuideline;

  @NonNull
  public final ImageButton currentRouteCloseMenuButton;

  @NonNull
  public final ImageView currentRouteDistanceImageView;

  @NonNull
  public final ImageView currentRouteDistanceTimeImageView;

  @NonNull
  public final TextView currentRouteDistanceTimeTitle;

  @NonNull
  public final TextView currentRouteDistanceTimeValue;

  @NonNull
  public final TextView currentRouteDistanceTitle;

  @NonNull
  public final TextView currentRouteDistanceValue;

  /**
   * Declared as plain View and fetched without a cast, so any view class carrying this ID is
   * accepted.
   */
  @NonNull
  public final View currentRouteHeightGuideline;

  @NonNull
  public final ImageView currentRouteLocationImageView;

  @NonNull
  public final TextView currentRouteLocationTitle;

  @NonNull
  public final TextView currentRouteLocationValue;

  @NonNull
  public final TextView currentRouteName;

  @NonNull
  public final ImageView currentRouteProgressImageView;

  @NonNull
  public final TextView currentRouteProgressTitle;

  @NonNull
  public final TextView currentRouteProgressValue;

  @NonNull
  public final ImageView currentRouteStatusView;

  @NonNull
  public final ImageView currentRouteTimeImageView;

  @NonNull
  public final ImageView currentRouteTimeStartedImageView;

  @NonNull
  public final TextView currentRouteTimeStartedTitle;

  @NonNull
  public final TextView currentRouteTimeStartedValue;

  @NonNull
  public final TextView currentRouteTimeTitle;

  @NonNull
  public final TextView currentRouteTimeValue;

  @NonNull
  public final FrameLayout currentRouteToolbarBackground;

  @NonNull
  public final ImageButton currentRouteToolbarEndMenu;

  /**
   * Not searched for by ID. bind assigns the root itself here, so this field can never trigger the
   * missing-ID path and always equals getRoot().
   */
  @NonNull
  public final MotionLayout currentRouteToolbarMotionContainer;

  @NonNull
  public final ImageButton currentRouteToolbarStartMenu;

  /**
   * endDelimiter, startDelimiter and statusDelimeter are plain Views, fetched uncast like the
   * height guideline.
   */
  @NonNull
  public final View endDelimiter;

  @NonNull
  public final View startDelimiter;

  @NonNull
  public final View statusDelimeter;

  /**
   * The arguments arrive in the order bind resolves them. bind passes the root twice, as rootView
   * and as the motion container.
   */
  private CurrentRouteToolbarLayoutBinding(@NonNull MotionLayout rootView,
      @NonNull Guideline centerVerticalGuideline,
      @NonNull ImageButton currentRouteCloseMenuButton,
      @NonNull ImageView currentRouteDistanceImageView,
      @NonNull ImageView currentRouteDistanceTimeImageView,
      @NonNull TextView currentRouteDistanceTimeTitle,
      @NonNull TextView currentRouteDistanceTimeValue, @NonNull TextView currentRouteDistanceTitle,
      @NonNull TextView currentRouteDistanceValue, @NonNull View currentRouteHeightGuideline,
      @NonNull ImageView currentRouteLocationImageView,
      @NonNull TextView currentRouteLocationTitle, @NonNull TextView currentRouteLocationValue,
      @NonNull TextView currentRouteName, @NonNull ImageView currentRouteProgressImageView,
      @NonNull TextView currentRouteProgressTitle, @NonNull TextView currentRouteProgressValue,
      @NonNull ImageView currentRouteStatusView,
      @NonNull ImageView currentRouteTimeImageView,
      @NonNull ImageView currentRouteTimeStartedImageView,
      @NonNull TextView currentRouteTimeStartedTitle,
      @NonNull TextView currentRouteTimeStartedValue, @NonNull TextView currentRouteTimeTitle,
      @NonNull TextView currentRouteTimeValue,
      @NonNull FrameLayout currentRouteToolbarBackground,
      @NonNull ImageButton currentRouteToolbarEndMenu,
      @NonNull MotionLayout currentRouteToolbarMotionContainer,
      @NonNull ImageButton currentRouteToolbarStartMenu, @NonNull View endDelimiter,
      @NonNull View startDelimiter, @NonNull View statusDelimeter) {
    this.rootView = rootView;
    this.centerVerticalGuideline = centerVerticalGuideline;
    this.currentRouteCloseMenuButton = currentRouteCloseMenuButton;
    this.currentRouteDistanceImageView = currentRouteDistanceImageView;
    this.currentRouteDistanceTimeImageView = currentRouteDistanceTimeImageView;
    this.currentRouteDistanceTimeTitle = currentRouteDistanceTimeTitle;
    this.currentRouteDistanceTimeValue = currentRouteDistanceTimeValue;
    this.currentRouteDistanceTitle = currentRouteDistanceTitle;
    this.currentRouteDistanceValue = currentRouteDistanceValue;
    this.currentRouteHeightGuideline = currentRouteHeightGuideline;
    this.currentRouteLocationImageView = currentRouteLocationImageView;
    this.currentRouteLocationTitle = currentRouteLocationTitle;
    this.currentRouteLocationValue = currentRouteLocationValue;
    this.currentRouteName = currentRouteName;
    this.currentRouteProgressImageView = currentRouteProgressImageView;
    this.currentRouteProgressTitle = currentRouteProgressTitle;
    this.currentRouteProgressValue = currentRouteProgressValue;
    this.currentRouteStatusView = currentRouteStatusView;
    this.currentRouteTimeImageView = currentRouteTimeImageView;
    this.currentRouteTimeStartedImageView = currentRouteTimeStartedImageView;
    this.currentRouteTimeStartedTitle = currentRouteTimeStartedTitle;
    this.currentRouteTimeStartedValue = currentRouteTimeStartedValue;
    this.currentRouteTimeTitle = currentRouteTimeTitle;
    this.currentRouteTimeValue = currentRouteTimeValue;
    this.currentRouteToolbarBackground = currentRouteToolbarBackground;
    this.currentRouteToolbarEndMenu = currentRouteToolbarEndMenu;
    this.currentRouteToolbarMotionContainer = currentRouteToolbarMotionContainer;
    this.currentRouteToolbarStartMenu = currentRouteToolbarStartMenu;
    this.endDelimiter = endDelimiter;
    this.startDelimiter = startDelimiter;
    this.statusDelimeter = statusDelimeter;
  }

  /**
   * Narrows the View return of ViewBinding.getRoot to MotionLayout, so callers can use
   * MotionLayout methods without casting.
   */
  @Override
  @NonNull
  public MotionLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and leaves the toolbar detached; the caller must add getRoot() to a
   * view tree.
   */
  @NonNull
  public static CurrentRouteToolbarLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CurrentRouteToolbarLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach, because it would then return the parent instead of
    // the new MotionLayout. Passing parent only lets the inflater build suitable layout params for
    // the root. The optional addView attaches it afterwards, and with attachToParent true a null
    // parent throws NullPointerException there.
    View root = inflater.inflate(R.layout.current_route_toolbar_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any existing view tree, not only one produced by inflate. The tree is only read,
   * never modified.
   */
  @NonNull
  public static CurrentRouteToolbarLayoutBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup writes its ID into id first and breaks out of this block on null, so only the
    // first missing view in this order is reported. Trace: if every view through
    // current_route_name is present but current_route_progress_image_view is not, fourteen IDs
    // have been assigned and id is left at R.id.current_route_progress_image_view. The remaining
    // fifteen lookups never run.
    missingId: {
      id = R.id.center_vertical_guideline;
      // Each cast throws ClassCastException if the view found under that ID has a different class;
      // bind does not catch it, so a type mismatch escapes as that exception rather than the
      // missing-view message.
      Guideline centerVerticalGuideline = (Guideline) ViewBindings.findChildViewById(rootView, id);
      if (centerVerticalGuideline == null) {
        break missingId;
      }

      id = R.id.current_route_close_menu_button;
      ImageButton currentRouteCloseMenuButton = (ImageButton) ViewBindings.findChildViewById(rootView, id);
      if (currentRouteCloseMenuButton == null) {
        break missingId;
      }

      id = R.id.current_route_distance_image_view;
      ImageView currentRouteDistanceImageView = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (currentRouteDistanceImageView == null) {
        break missingId;
      }

      id = R.id.current_route_distance_time_image_view;
      ImageView currentRouteDistanceTimeImageView = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (currentRouteDistanceTimeImageView == null) {
        break missingId;
      }

      id = R.id.current_route_distance_time_title;
      TextView currentRouteDistanceTimeTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (currentRouteDistanceTimeTitle == null) {
        break missingId;
      }

      id = R.id.current_route_distance_time_value;
      TextView currentRouteDistanceTimeValue = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (currentRouteDistanceTimeValue == null) {
        break missingId;
      }

      id = R.id.current_route_distance_title;
      TextView currentRouteDistanceTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (currentRouteDistanceTitle == null) {
        break missingId;
      }

      id = R.id.current_route_distance_value;
      TextView currentRouteDistanceValue = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (currentRouteDistanceValue == null) {
        break missingId;
      }

      id = R.id.current_route_height_guideline;
      View currentRouteHeightGuideline = ViewBindings.findChildViewById(rootView, id);
      if (currentRouteHeightGuideline == null) {
        break missingId;
      }

      id = R.id.current_route_location_image_view;
      ImageView currentRouteLocationImageView = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (currentRouteLocationImageView == null) {
        break missingId;
      }

      id = R.id.current_route_location_title;
      TextView currentRouteLocationTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (currentRouteLocationTitle == null) {
        break missingId;
      }

      id = R.id.current_route_location_value;
      TextView currentRouteLocationValue = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (currentRouteLocationValue == null) {
        break missingId;
      }

      id = R.id.current_route_name;
      TextView currentRouteName = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (currentRouteName == null) {
        break missingId;
      }

      id = R.id.current_route_progress_image_view;
      ImageView currentRouteProgressImageView = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (currentRouteProgressImageView == null) {
        break missingId;
      }

      id = R.id.current_route_progress_title;
      TextView currentRouteProgressTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (currentRouteProgressTitle == null) {
        break missingId;
      }

      id = R.id.current_route_progress_value;
      TextView currentRouteProgressValue = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (currentRouteProgressValue == null) {
        break missingId;
      }

      id = R.id.current_route_status_view;
      ImageView currentRouteStatusView = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (currentRouteStatusView == null) {
        break missingId;
      }

      id = R.id.current_route_time_image_view;
      ImageView currentRouteTimeImageView = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (currentRouteTimeImageView == null) {
        break missingId;
      }

      id = R.id.current_route_time_started_image_view;
      ImageView currentRouteTimeStartedImageView = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (currentRouteTimeStartedImageView == null) {
        break missingId;
      }

      id = R.id.current_route_time_started_title;
      TextView currentRouteTimeStartedTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (currentRouteTimeStartedTitle == null) {
        break missingId;
      }

      id = R.id.current_route_time_started_value;
      TextView currentRouteTimeStartedValue = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (currentRouteTimeStartedValue == null) {
        break missingId;
      }

      id = R.id.current_route_time_title;
      TextView currentRouteTimeTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (currentRouteTimeTitle == null) {
        break missingId;
      }

      id = R.id.current_route_time_value;
      TextView currentRouteTimeValue = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (currentRouteTimeValue == null) {
        break missingId;
      }

      id = R.id.current_route_toolbar_background;
      // This slot must be a FrameLayout. Another layout class with this ID fails the cast, not the
      // null check.
      FrameLayout currentRouteToolbarBackground = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (currentRouteToolbarBackground == null) {
        break missingId;
      }

      id = R.id.current_route_toolbar_end_menu;
      ImageButton currentRouteToolbarEndMenu = (ImageButton) ViewBindings.findChildViewById(rootView, id);
      if (currentRouteToolbarEndMenu == null) {
        break missingId;
      }

      // Sits in field order between the end and start menu lookups but reads rootView directly. It
      // cannot take the missing-ID path, and the cast fails only if the root is not a
      // MotionLayout.
      MotionLayout currentRouteToolbarMotionContainer = (MotionLayout) rootView;

      id = R.id.current_route_toolbar_start_menu;
      ImageButton currentRouteToolbarStartMenu = (ImageButton) ViewBindings.findChildViewById(rootView, id);
      if (currentRouteToolbarStartMenu == null) {
        break missingId;
      }

      id = R.id.endDelimiter;
      // The three delimiters are fetched without casts, so only their absence, not their class,
      // can make bind fail.
      View endDelimiter = ViewBindings.findChildViewById(rootView, id);
      if (endDelimiter == null) {
        break missingId;
      }

      id = R.id.startDelimiter;
      View startDelimiter = ViewBindings.findChildViewById(rootView, id);
      if (startDelimiter == null) {
        break missingId;
      }

      id = R.id.statusDelimeter;
      View statusDelimeter = ViewBindings.findChildViewById(rootView, id);
      // Last lookup. If this one fails, the twenty-eight views already found are dropped with the
      // partial result and nothing is built.
      if (statusDelimeter == null) {
        break missingId;
      }

      // Reached only after all twenty-nine lookups return non-null. The root cast here repeats the
      // one above, so both constructor slots receive the same MotionLayout.
      return new CurrentRouteToolbarLayoutBinding((MotionLayout) rootView, centerVerticalGuideline,
          currentRouteCloseMenuButton, currentRouteDistanceImageView,
          currentRouteDistanceTimeImageView, currentRouteDistanceTimeTitle,
          currentRouteDistanceTimeValue, currentRouteDistanceTitle, currentRouteDistanceValue,
          currentRouteHeightGuideline, currentRouteLocationImageView, currentRouteLocationTitle,
          currentRouteLocationValue, currentRouteName, currentRouteProgressImageView,
          currentRouteProgressTitle, currentRouteProgressValue, currentRouteStatusView,
          currentRouteTimeImageView, currentRouteTimeStartedImageView,
          currentRouteTimeStartedTitle, currentRouteTimeStartedValue, currentRouteTimeTitle,
          currentRouteTimeValue, currentRouteToolbarBackground, currentRouteToolbarEndMenu,
          currentRouteToolbarMotionContainer, currentRouteToolbarStartMenu, endDelimiter,
          startDelimiter, statusDelimeter);
    }
    // id still holds the ID whose lookup broke out, and getResourceName turns it into its full
    // resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // NullPointerException is unchecked, so it propagates out of bind and both inflate overloads
    // without a throws clause. It means the view tree lacks a view this binding requires.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
