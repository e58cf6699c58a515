/*
 * Gives typed references to the views of the stop_dialog_fragment_layout resource. inflate builds
 * the tree and passes its root to bind. bind either collects six children plus the root into a
 * final instance, or throws a NullPointerException naming the first id it could not find. The root
 * fills two fields, rootView and balloonMainLayout, so both refer to the same LinearLayout.
 */
package com.velteza.alvevik.databinding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.annotation.SuppressLint;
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
import com.velteza.alvevik.views.StopActionsView;

@SuppressLint({"NonConstantResourceId", "ResourceType"})
public final class StopDialogFragmentLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final StopActionsView actionsView;

  // The same object as rootView. bind takes it from the root itself, not from an id lookup.
  @NonNull
  public final LinearLayout balloonMainLayout;

  @NonNull
  public final RelativeLayout footerButtonContainerRelativeLayout;

  @NonNull
  public final ImageView nextAddressImageView;

  @NonNull
  public final ImageView previousAddressImageView;

  @NonNull
  public final TextView sequenceNumberTextView;

  @NonNull
  public final ImageView startSequenceNumberImageView;

  private StopDialogFragmentLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull StopActionsView actionsView, @NonNull LinearLayout balloonMainLayout,
      @NonNull RelativeLayout footerButtonContainerRelativeLayout,
      @NonNull ImageView nextAddressImageView, @NonNull ImageView previousAddressImageView,
      @NonNull TextView sequenceNumberTextView, @NonNull ImageView startSequenceNumberImageView) {
    this.rootView = rootView;
    this.actionsView = actionsView;
    this.balloonMainLayout = balloonMainLayout;
    this.footerButtonContainerRelativeLayout = footerButtonContainerRelativeLayout;
    this.nextAddressImageView = nextAddressImageView;
    this.previousAddressImageView = previousAddressImageView;
    this.sequenceNumberTextView = sequenceNumberTextView;
    this.startSequenceNumberImageView = startSequenceNumberImageView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StopDialogFragmentLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StopDialogFragmentLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that the returned view is the layout root, not parent. Attaching is
    // then done by hand below, which requires a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.stop_dialog_fragment_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StopDialogFragmentLayoutBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported below.
    int id;
    // As in the other bindings, any failed lookup leaves this block with id set to the failing id,
    // and control reaches the throw after it.
    missingId: {
      id = R.id.actionsView;
      StopActionsView actionsView = (StopActionsView) ViewBindings.findChildViewById(rootView, id);
      if (actionsView == null) {
        break missingId;
      }

      // No lookup is made because this view is the root, and findChildViewById searches only below
      // the root. A cast failure here throws ClassCastException, ahead of the remaining lookups.
      LinearLayout balloonMainLayout = (LinearLayout) rootView;

      id = R.id.footerButtonContainerRelativeLayout;
      RelativeLayout footerButtonContainerRelativeLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (footerButtonContainerRelativeLayout == null) {
        break missingId;
      }

      id = R.id.nextAddressImageView;
      ImageView nextAddressImageView = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (nextAddressImageView == null) {
        break missingId;
      }

      id = R.id.previousAddressImageView;
      ImageView previousAddressImageView = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (previousAddressImageView == null) {
        break missingId;
      }

      id = R.id.sequenceNumberTextView;
      TextView sequenceNumberTextView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (sequenceNumberTextView == null) {
        break missingId;
      }

      id = R.id.startSequenceNumberImageView;
      ImageView startSequenceNumberImageView = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (startSequenceNumberImageView == null) {
        break missingId;
      }

      // rootView is passed twice, as the root and as balloonMainLayout, which keeps the two fields
      // identical.
      return new StopDialogFragmentLayoutBinding((LinearLayout) rootView, actionsView,
          balloonMainLayout, footerButtonContainerRelativeLayout, nextAddressImageView,
          previousAddressImageView, sequenceNumberTextView, startSequenceNumberImageView);
    }
    // Names the first missing id in package:id/name form. The ids after it in the sequence were
    // not checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
