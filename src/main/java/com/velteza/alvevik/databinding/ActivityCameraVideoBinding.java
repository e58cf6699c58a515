/*
 * Builds a typed holder for the video camera layout: sixteen required child views plus the
 * FrameLayout root. The inflate overloads inflate the layout and pass its root to bind, and bind
 * can also be called directly on a root inflated elsewhere. bind checks each id in turn and
 * constructs the object only when every view is present. Otherwise it throws a
 * NullPointerException naming the first absent id. All references are final and set once by the
 * private constructor.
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
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.velteza.alvevik.R;
import com.velteza.alvevik.views.SafeSlider;

public final class ActivityCameraVideoBinding implements ViewBinding {
  /**
   * Private root; getRoot returns it as a FrameLayout, matching the cast bind applies before
   * construction.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageButton buttonBack;

  @NonNull
  public final ImageButton buttonBackOnPreview;

  @NonNull
  public final ImageButton buttonFlash;

  @NonNull
  public final ImageButton buttonFlipCamera;

  /**
   * Typed only as TextView, so any TextView subclass tagged buttonOk satisfies the lookup; a view
   * of an unrelated class there makes bind throw ClassCastException.
   */
  @NonNull
  public final TextView buttonOk;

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
  public final LinearLayout linearLayoutRecordingInfoContainer;

  @NonNull
  public final StyledPlayerView playerView;

  @NonNull
  public final PreviewView previewView;

  @NonNull
  public final TextView textViewRemainingSeconds;

  @NonNull
  public final FrameLayout zoomControlContainer;

  @NonNull
  public final SafeSlider zoomSlider;

  /**
   * Only bind calls this, after every argument has passed its null check, so none of the stored
   * references is null.
   */
  private ActivityCameraVideoBinding(@NonNull FrameLayout rootView,
      @NonNull ImageButton buttonBack, @NonNull ImageButton buttonBackOnPreview,
      @NonNull ImageButton buttonFlash, @NonNull ImageButton buttonFlipCamera,
      @NonNull TextView buttonOk, @NonNull FloatingActionButton buttonShutter,
      @NonNull ConstraintLayout constraintLayoutContent,
      @NonNull ConstraintLayout constraintLayoutPreview, @NonNull ImageView imageViewPreview,
      @NonNull ImageView imageViewRecordingIndicator,
      @NonNull LinearLayout linearLayoutRecordingInfoContainer,
      @NonNull StyledPlayerView playerView, @NonNull PreviewView previewView,
      @NonNull TextView textViewRemainingSeconds, @NonNull FrameLayout zoomControlContainer,
      @NonNull SafeSlider zoomSlider) {
    this.rootView = rootView;
    this.buttonBack = buttonBack;
    this.buttonBackOnPreview = buttonBackOnPreview;
    this.buttonFlash = buttonFlash;
    this.buttonFlipCamera = buttonFlipCamera;
    this.buttonOk = buttonOk;
    this.buttonShutter = buttonShutter;
    this.constraintLayoutContent = constraintLayoutContent;
    this.constraintLayoutPreview = constraintLayoutPreview;
    this.imageViewPreview = imageViewPreview;
    this.imageViewRecordingIndicator = imageViewRecordingIndicator;
    this.linearLayoutRecordingInfoContainer = linearLayoutRecordingInfoContainer;
    this.playerView = playerView;
    this.previewView = previewView;
    this.textViewRemainingSeconds = textViewRemainingSeconds;
    this.zoomControlContainer = zoomControlContainer;
    this.zoomSlider = zoomSlider;
  }

  /**
   * Returns the same FrameLayout that bind received, so views added to it later are in the
   * hierarchy this object references.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Delegates with a null parent and no attachment; the root then has no parent-derived layout
   * params.
   */
  @NonNull
  public static ActivityCameraVideoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCameraVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the returned view as the layout root rather than parent, which bind needs for
    // its FrameLayout cast; parent only supplies layout params.
    View root = inflater.inflate(R.layout.activity_camera_video, parent, false);
    // A true flag with a null parent fails at this add, before any lookup runs.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be this layout's root: lookups search beneath it, and it is cast to FrameLayout
   * once all of them succeed.
   */
  @NonNull
  public static ActivityCameraVideoBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    // A break out of this block carries the last assigned id to the lines after it, where it
    // becomes the error message.
    missingId: {
      // button_back is checked first, so if it is missing the message names it even when later
      // views are missing too.
      id = R.id.button_back;
      ImageButton buttonBack = ViewBindings.findChildViewById(rootView, id);
      if (buttonBack == null) {
        break missingId;
      }

      id = R.id.button_back_on_preview;
      ImageButton buttonBackOnPreview = ViewBindings.findChildViewById(rootView, id);
      if (buttonBackOnPreview == null) {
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
      TextView buttonOk = ViewBindings.findChildViewById(rootView, id);
      if (buttonOk == null) {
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

      // Runs only after all sixteen lookups succeeded; a root of another class fails here with
      // ClassCastException rather than the named error.
      return new ActivityCameraVideoBinding((FrameLayout) rootView, buttonBack, buttonBackOnPreview,
          buttonFlash, buttonFlipCamera, buttonOk, buttonShutter, constraintLayoutContent,
          constraintLayoutPreview, imageViewPreview, imageViewRecordingIndicator,
          linearLayoutRecordingInfoContainer, playerView, previewView, textViewRemainingSeconds,
          zoomControlContainer, zoomSlider);
    }
    // getResourceName gives the package:type/entry form of id, so the thrown message ends with
    // something like id/zoom_slider.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
