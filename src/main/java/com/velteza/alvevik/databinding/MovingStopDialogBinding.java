/*
 * Binds a dialog layout whose LinearLayout root holds two text views used as actions, one to add
 * to the route and one to cancel. The inflate methods produce the root and delegate to bind. bind
 * finds the add view, then the cancel view, and throws with the first missing ID; when both are
 * found it constructs the binding.
 */
package com.velteza.alvevik.databinding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.velteza.alvevik.R;

public final class MovingStopDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView addToRouteBtn;

  @NonNull
  public final TextView cancelBtn;

  private MovingStopDialogBinding(@NonNull LinearLayout rootView, @NonNull TextView addToRouteBtn,
      @NonNull TextView cancelBtn) {
    this.rootView = rootView;
    this.addToRouteBtn = addToRouteBtn;
    this.cancelBtn = cancelBtn;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MovingStopDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root is returned detached and without parent layout
    // parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MovingStopDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.moving_stop_dialog, parent, false);
    // Attachment happens after inflation so the returned root is the dialog layout itself. Passing
    // true with a null parent throws NullPointerException here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MovingStopDialogBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.add_to_route_btn;
      TextView addToRouteBtn = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (addToRouteBtn == null) {
        break missingId;
      }

      id = R.id.cancel_btn;
      TextView cancelBtn = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (cancelBtn == null) {
        break missingId;
      }

      // The cast requires a LinearLayout root; any other type throws ClassCastException.
      return new MovingStopDialogBinding((LinearLayout) rootView, addToRouteBtn, cancelBtn);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
