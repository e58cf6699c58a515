/*
 * Inflates the geofence diagnostics layout and keeps typed references to its root LinearLayout,
 * its button and its log text view. Both inflate overloads end in bind, which finds the two
 * children and passes them to the private constructor. As a result, every instance has all fields
 * set, and none are reassigned afterwards.
 */
package com.velteza.alvevik.databinding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.velteza.alvevik.R;

/**
 * Instances come only from bind, either called directly on an existing view tree or reached
 * through inflate.
 */
public final class ActivityGeofenceDiagnosticsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button filterSettingsButton;

  @NonNull
  public final TextView logTextView;

  private ActivityGeofenceDiagnosticsBinding(@NonNull LinearLayout rootView,
      @NonNull Button filterSettingsButton, @NonNull TextView logTextView) {
    this.rootView = rootView;
    this.filterSettingsButton = filterSettingsButton;
    this.logTextView = logTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityGeofenceDiagnosticsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityGeofenceDiagnosticsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the parent supply layout parameters while
    // keeping the root detached; attaching happens next, and only when asked.
    View root = inflater.inflate(R.layout.activity_geofence_diagnostics, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityGeofenceDiagnosticsBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    // A failed lookup breaks out of this labelled block while id still holds the id that failed,
    // so the code after the block can name the missing view.
    missingId: {
      id = R.id.filter_settings_button;
      Button filterSettingsButton = ViewBindings.findChildViewById(rootView, id);
      if (filterSettingsButton == null) {
        break missingId;
      }

      id = R.id.log_text_view;
      TextView logTextView = ViewBindings.findChildViewById(rootView, id);
      if (logTextView == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout's top view is not a LinearLayout; it runs
      // only after both children were found.
      return new ActivityGeofenceDiagnosticsBinding((LinearLayout) rootView, filterSettingsButton,
          logTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
