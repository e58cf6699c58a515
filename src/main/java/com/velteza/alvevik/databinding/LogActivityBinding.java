/*
 * Binds the log_activity layout, a RelativeLayout holding a TextView and a Button. inflate builds
 * the views and bind fetches both children by id. bind fails with a NullPointerException that
 * names whichever child is found missing first.
 */
package com.velteza.alvevik.databinding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.velteza.alvevik.R;

public final class LogActivityBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView logTextView;

  @NonNull
  public final Button sendLogByEmailButton;

  private LogActivityBinding(@NonNull RelativeLayout rootView, @NonNull TextView logTextView,
      @NonNull Button sendLogByEmailButton) {
    this.rootView = rootView;
    this.logTextView = logTextView;
    this.sendLogByEmailButton = sendLogByEmailButton;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LogActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LogActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach false makes inflate return the RelativeLayout root rather than the parent, so bind
    // casts the correct view; attaching is done by addView below.
    View root = inflater.inflate(R.layout.log_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LogActivityBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // logTextView is checked before sendLogByEmailButton, so if both are missing only logTextView
    // is reported.
    missingId: {
      TextView logTextView = ViewBindings.findChildViewById(rootView, R.id.logTextView);
      if (logTextView == null) {
        id = R.id.logTextView;
        break missingId;
      }

      Button sendLogByEmailButton = ViewBindings.findChildViewById(rootView, R.id.sendLogByEmailButton);
      if (sendLogByEmailButton == null) {
        id = R.id.sendLogByEmailButton;
        break missingId;
      }

      // The layout root must be a RelativeLayout, or this cast throws a ClassCastException.
      return new LogActivityBinding((RelativeLayout) rootView, logTextView, sendLogByEmailButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
