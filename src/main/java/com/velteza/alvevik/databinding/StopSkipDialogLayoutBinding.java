/*
 * Binds the stop_skip_dialog_layout view tree: a FrameLayout root holding three TextViews and one
 * ImageView. inflate creates the tree and passes its root to bind. bind looks up each required
 * child in a fixed order. It returns a binding that holds all four, or throws an exception naming
 * the first one it could not find.
 */
package com.velteza.alvevik.databinding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.velteza.alvevik.R;

public final class StopSkipDialogLayoutBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView cancelBtn;

  @NonNull
  public final ImageView closeBtn;

  @NonNull
  public final TextView skipBtn;

  @NonNull
  public final TextView skipMessage;

  private StopSkipDialogLayoutBinding(@NonNull FrameLayout rootView, @NonNull TextView cancelBtn,
      @NonNull ImageView closeBtn, @NonNull TextView skipBtn, @NonNull TextView skipMessage) {
    this.rootView = rootView;
    this.cancelBtn = cancelBtn;
    this.closeBtn = closeBtn;
    this.skipBtn = skipBtn;
    this.skipMessage = skipMessage;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StopSkipDialogLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StopSkipDialogLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching lets parent supply layout parameters only. The manual addView
    // below needs parent to be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.stop_skip_dialog_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StopSkipDialogLayoutBinding bind(@NonNull View rootView) {
    int id;
    // Any failed lookup breaks straight to the error path below. id is reassigned before each
    // lookup, so after a break it still holds the id that was not found. For example, if cancelBtn
    // and closeBtn are present but skipBtn is not, id is left as R.id.skipBtn, skipMessage is
    // never searched for, and the message names skipBtn.
    missingId: {
      id = R.id.cancelBtn;
      TextView cancelBtn = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (cancelBtn == null) {
        break missingId;
      }

      id = R.id.closeBtn;
      ImageView closeBtn = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (closeBtn == null) {
        break missingId;
      }

      id = R.id.skipBtn;
      TextView skipBtn = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (skipBtn == null) {
        break missingId;
      }

      id = R.id.skipMessage;
      TextView skipMessage = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (skipMessage == null) {
        break missingId;
      }

      // The root is cast only after every child has been found. A root that is not a FrameLayout
      // therefore fails with ClassCastException even when all children exist.
      return new StopSkipDialogLayoutBinding((FrameLayout) rootView, cancelBtn, closeBtn, skipBtn,
          skipMessage);
    }
    // getResourceName turns the integer id into its package:type/entry name, which makes the
    // exception text readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
