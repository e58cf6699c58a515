/*
 * Wraps the stop_share_button_layout view tree in an object that holds typed references to its
 * views. inflate builds the views from the layout resource and passes the root to bind. bind casts
 * the root and looks up the one child it needs. The root itself is also used as scanLinearLayout,
 * so only shareImageView is searched for. If that view is missing, binding stops with an
 * exception.
 */
package com.velteza.alvevik.databinding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.velteza.alvevik.R;

public final class StopShareButtonLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout scanLinearLayout;

  @NonNull
  public final ImageView shareImageView;

  private StopShareButtonLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout scanLinearLayout, @NonNull ImageView shareImageView) {
    this.rootView = rootView;
    this.scanLinearLayout = scanLinearLayout;
    this.shareImageView = shareImageView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StopShareButtonLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StopShareButtonLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here lets a non-null parent supply layout parameters without adding the view
    // to it. Attaching is done separately below, so parent must be non-null whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.stop_share_button_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StopShareButtonLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // scanLinearLayout is the root itself, so it and getRoot() return the same object. If the
      // root is not a LinearLayout, this cast throws ClassCastException.
      LinearLayout scanLinearLayout = (LinearLayout) rootView;

      id = R.id.shareImageView;
      ImageView shareImageView = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (shareImageView == null) {
        // Jumps out of the labeled block with id still set to R.id.shareImageView, so the
        // exception below names that view.
        break missingId;
      }

      return new StopShareButtonLayoutBinding((LinearLayout) rootView, scanLinearLayout, shareImageView
          );
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
