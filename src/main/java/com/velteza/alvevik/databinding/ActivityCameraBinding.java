/*
 * Builds a typed holder for the camera screen layout, with direct references to its nineteen
 * id-tagged child views and its FrameLayout root. Callers either inflate the layout through one of
 * the two inflate overloads, which always end in bind, or pass an already inflated root straight
 * to bind. bind looks up every id in a fixed order and builds the object only when all of them are
 * found. The first missing id stops the lookups and raises a NullPointerException naming that
 * resource. Every field is final, so the references stay tied to the one hierarchy they were bound
 * from.
 */
package com.velteza.alvevik.databinding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.camera.view.PreviewView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.exoplayer2.ui.StyledPlayerView;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.velteza.alvevik.R;
import com.velteza.alvevik.views.SafeSlider;
import com.velteza.enhanced_plans.ui.segmented_control_view.SegmentedControlButton;
import com.velteza.enhanced_plans.ui.segmented_control_view.SegmentedControlGroup;

public final class ActivityCameraBinding implements ViewBinding {
  /**
   * The layout's root, kept private and exposed only through getRoot; bind casts the view it was
   * given to FrameLayout, so this is that same object.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final SegmentedControlButton button1;

  @NonNull
  public final SegmentedControlButton button2;

  @NonNull
  public final ImageButton buttonFlash;

  @NonNull
  public final ImageButton buttonFlipCamera;

  /**
   * Declared as MaterialButton, so the view tagged buttonOk must be that class or a subclass, or
   * bind throws a ClassCastException at its lookup.
   */
  @NonNull
  public final MaterialButton buttonOk;

  @NonNull
  public final MaterialButton buttonRetry;

  @NonNull
  public final FloatingActionButton buttonShutter;

  @NonNull
  public final ConstraintLayout constraintLayoutContent;

  @NonNull
  public final ConstraintLayout constraintLayoutPreview;

  @NonNull
  public final ImageView imageViewPreview;

  @NonNull
  public final ImageView imageViewRecordingIndicator;

  @NonNull
  public final LinearLayout linearLayoutButtons;

  @NonNull
  public final LinearLayout linearLayoutRecordingInfoContainer;

  @NonNull
  public final StyledPlayerView playerView;

  @NonNull
  public final PreviewView previewView;

  @NonNull
  public final SegmentedControlGroup segmentedControlGroup;

  @NonNull
  public final TextView textViewRemainingSeconds;

  @NonNull
  public final FrameLayout zoomControlContainer;

  @NonNull
  public final SafeSlider zoomSlider;

  /**
   * Private, so bind is the only way to get an instance; it receives views already checked against
   * null and only stores them.
   */
  private ActivityCameraBinding(@NonNull FrameLayout rootView,
      @NonNull SegmentedControlButton button1, @NonNull SegmentedControlButton button2,
      @NonNull ImageButton buttonFlash, @NonNull ImageButton buttonFlipCamera,
      @NonNull MaterialButton buttonOk, @NonNull MaterialButton buttonRetry,
      @NonNull FloatingActionButton buttonShutter, @NonNull ConstraintLayout constraintLayoutContent,
      @NonNull ConstraintLayout constraintLayoutPreview, @NonNull ImageView imageViewPreview,
      @NonNull ImageView imageViewRecordingIndicator, @NonNull LinearLayout linearLayoutButtons,
      @NonNull LinearLayout linearLayoutRecordingInfoContainer,
      @NonNull StyledPlayerView playerView, @NonNull PreviewView previewView,
      @NonNull SegmentedControlGroup segmentedControlGroup,
      @NonNull TextView textViewRemainingSeconds, @NonNull FrameLayout zoomControlContainer,
      @NonNull SafeSlider zoomSlider) {
    this.rootView = rootView;
    this.button1 = button1;
    this.button2 = button2;
    this.buttonFlash = buttonFlash;
    this.buttonFlipCamera = buttonFlipCamera;
    this.buttonOk = buttonOk;
    this.buttonRetry = buttonRetry;
    this.buttonShutter = buttonShutter;
    this.constraintLayoutContent = constraintLayoutContent;
    this.constraintLayoutPreview = constraintLayoutPreview;
    this.imageViewPreview = imageViewPreview;
    this.imageViewRecordingIndicator = imageViewRecordingIndicator;
    this.linearLayoutButtons = linearLayoutButtons;
    this.linearLayoutRecordingInfoContainer = linearLayoutRecordingInfoContainer;
    this.playerView = playerView;
    this.previewView = previewView;
    this.segmentedControlGroup = segmentedControlGroup;
    this.textViewRemainingSeconds = textViewRemainingSeconds;
    this.zoomControlContainer = zoomControlContainer;
    this.zoomSlider = zoomSlider;
  }

  /**
   * Narrows the ViewBinding return type to FrameLayout, so callers can use frame-specific API on
   * the root without casting.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Same as inflate(inflater, null, false): with no parent the root gets no layout params from a
   * container and is never attached.
   */
  @NonNull
  public static ActivityCameraBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent true requires a non-null parent, because the add goes straight through parent.
   */
  @NonNull
  public static ActivityCameraBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes the inflater return the layout's own root rather than parent, while
    // parent still supplies that root's layout params.
    View root = inflater.inflate(R.layout.activity_camera, parent, false);
    // Attaching separately keeps root pointing at the inflated layout, which bind later casts to
    // FrameLayout.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after the add, so when a view is missing the exception is thrown with root already
    // inside parent.
    return bind(root);
  }

  /**
   * Accepts any view, but it must be the root of this layout: each child is looked up beneath it
   * by id, and it is cast to FrameLayout on success.
   */
  @NonNull
  public static ActivityCameraBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    // Leaving this labeled block with break skips the constructor call and falls through to the
    // error path, with id still holding the failed lookup; the String below reuses the name, which
    // Java allows because labels have their own namespace.
    missingId: {
      // Lookups run in field order, so when several views are missing only the first is reported;
      // if button2 and zoom_slider are both absent, id is R.id.button2 when the block exits and
      // the message names that resource.
      id = R.id.button1;
      SegmentedControlButton button1 = ViewBindings.findChildViewById(rootView, id);
      if (button1 == null) {
        break missingId;
      }

      id = R.id.button2;
      SegmentedControlButton button2 = ViewBindings.findChildViewById(rootView, id);
      if (button2 == null) {
        break missingId;
      }

      id = R.id.button_flash;
      ImageButton buttonFlash = ViewBindings.findChildViewById(rootView, id);
      if (buttonFlash == null) {
        break missingId;
      }

      id = R.id.button_flip_camera;
      ImageButton buttonFlipCamera = ViewBindings.findChildViewById(rootView, id);
      if (buttonFlipCamera == null) {
        break missingId;
      }

      id = R.id.buttonOk;
      MaterialButton buttonOk = ViewBindings.findChildViewById(rootView, id);
      if (buttonOk == null) {
        break missingId;
      }

      id = R.id.buttonRetry;
      MaterialButton buttonRetry = ViewBindings.findChildViewById(rootView, id);
      if (buttonRetry == null) {
        break missingId;
      }

      id = R.id.buttonShutter;
      FloatingActionButton buttonShutter = ViewBindings.findChildViewById(rootView, id);
      if (buttonShutter == null) {
        break missingId;
      }

      id = R.id.constraint_layout_content;
      ConstraintLayout constraintLayoutContent = ViewBindings.findChildViewById(rootView, id);
      if (constraintLayoutContent == null) {
        break missingId;
      }

      id = R.id.constraint_layout_preview;
      ConstraintLayout constraintLayoutPreview = ViewBindings.findChildViewById(rootView, id);
      if (constraintLayoutPreview == null) {
        break missingId;
      }

      id = R.id.imageViewPreview;
      ImageView imageViewPreview = ViewBindings.findChildViewById(rootView, id);
      if (imageViewPreview == null) {
        break missingId;
      }

      id = R.id.imageViewRecordingIndicator;
      ImageView imageViewRecordingIndicator = ViewBindings.findChildViewById(rootView, id);
      if (imageViewRecordingIndicator == null) {
        break missingId;
      }

      id = R.id.linear_layout_buttons;
      LinearLayout linearLayoutButtons = ViewBindings.findChildViewById(rootView, id);
      if (linearLayoutButtons == null) {
        break missingId;
      }

      id = R.id.linear_layout_recording_info_container;
      LinearLayout linearLayoutRecordingInfoContainer = ViewBindings.findChildViewById(rootView, id);
      if (linearLayoutRecordingInfoContainer == null) {
        break missingId;
      }

      id = R.id.playerView;
      StyledPlayerView playerView = ViewBindings.findChildViewById(rootView, id);
      if (playerView == null) {
        break missingId;
      }

      id = R.id.previewView;
      PreviewView previewView = ViewBindings.findChildViewById(rootView, id);
      if (previewView == null) {
        break missingId;
      }

      id = R.id.segmented_control_group;
      SegmentedControlGroup segmentedControlGroup = ViewBindings.findChildViewById(rootView, id);
      if (segmentedControlGroup == null) {
        break missingId;
      }

      id = R.id.textViewRemainingSeconds;
      TextView textViewRemainingSeconds = ViewBindings.findChildViewById(rootView, id);
      if (textViewRemainingSeconds == null) {
        break missingId;
      }

      id = R.id.zoom_control_container;
      FrameLayout zoomControlContainer = ViewBindings.findChildViewById(rootView, id);
      if (zoomControlContainer == null) {
        break missingId;
      }

      id = R.id.zoom_slider;
      SafeSlider zoomSlider = ViewBindings.findChildViewById(rootView, id);
      if (zoomSlider == null) {
        break missingId;
      }

      // Reached only when all nineteen lookups returned non-null; a root that is not a FrameLayout
      // throws ClassCastException here instead of the named-id error.
      return new ActivityCameraBinding((FrameLayout) rootView, button1, button2, buttonFlash,
          buttonFlipCamera, buttonOk, buttonRetry, buttonShutter, constraintLayoutContent,
          constraintLayoutPreview, imageViewPreview, imageViewRecordingIndicator,
          linearLayoutButtons, linearLayoutRecordingInfoContainer, playerView, previewView,
          segmentedControlGroup, textViewRemainingSeconds, zoomControlContainer, zoomSlider);
    }
    // Turns the numeric id into its full resource name in package:type/entry form, so the message
    // shows something like ...:id/button2 rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
