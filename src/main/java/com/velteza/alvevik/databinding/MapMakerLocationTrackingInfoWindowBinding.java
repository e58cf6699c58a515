/*
 * Binds the map_maker_location_tracking_info_window layout, a LinearLayout with five TextViews: a
 * title and speed and time pairs. inflate creates the tree and hands it to bind. bind looks up
 * each text view by id in declaration order and builds the binding only when all five exist.
 * Fields are final and set once, so they keep pointing at the views found during bind.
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

public final class MapMakerLocationTrackingInfoWindowBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView infoWindowSpeedTextView;

  @NonNull
  public final TextView infoWindowSpeedValueTextView;

  @NonNull
  public final TextView infoWindowTimeTextView;

  @NonNull
  public final TextView infoWindowTimeValueTextView;

  @NonNull
  public final TextView infoWindowTitleTextView;

  private MapMakerLocationTrackingInfoWindowBinding(@NonNull LinearLayout rootView,
      @NonNull TextView infoWindowSpeedTextView, @NonNull TextView infoWindowSpeedValueTextView,
      @NonNull TextView infoWindowTimeTextView, @NonNull TextView infoWindowTimeValueTextView,
      @NonNull TextView infoWindowTitleTextView) {
    this.rootView = rootView;
    this.infoWindowSpeedTextView = infoWindowSpeedTextView;
    this.infoWindowSpeedValueTextView = infoWindowSpeedValueTextView;
    this.infoWindowTimeTextView = infoWindowTimeTextView;
    this.infoWindowTimeValueTextView = infoWindowTimeValueTextView;
    this.infoWindowTitleTextView = infoWindowTitleTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MapMakerLocationTrackingInfoWindowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MapMakerLocationTrackingInfoWindowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach false returns the LinearLayout root rather than the parent, which is what bind casts;
    // the parent only supplies layout params here.
    View root = inflater.inflate(R.layout.map_maker_location_tracking_info_window, parent, false);
    // parent must be non-null whenever attachToParent is true, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MapMakerLocationTrackingInfoWindowBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // If only the title is absent, four lookups succeed and the exception reports
    // infoWindowTitleTextView, because it is checked last.
    missingId: {
      TextView infoWindowSpeedTextView = ViewBindings.findChildViewById(rootView, R.id.infoWindowSpeedTextView);
      if (infoWindowSpeedTextView == null) {
        id = R.id.infoWindowSpeedTextView;
        break missingId;
      }

      TextView infoWindowSpeedValueTextView = ViewBindings.findChildViewById(rootView, R.id.infoWindowSpeedValueTextView);
      if (infoWindowSpeedValueTextView == null) {
        id = R.id.infoWindowSpeedValueTextView;
        break missingId;
      }

      TextView infoWindowTimeTextView = ViewBindings.findChildViewById(rootView, R.id.infoWindowTimeTextView);
      if (infoWindowTimeTextView == null) {
        id = R.id.infoWindowTimeTextView;
        break missingId;
      }

      TextView infoWindowTimeValueTextView = ViewBindings.findChildViewById(rootView, R.id.infoWindowTimeValueTextView);
      if (infoWindowTimeValueTextView == null) {
        id = R.id.infoWindowTimeValueTextView;
        break missingId;
      }

      TextView infoWindowTitleTextView = ViewBindings.findChildViewById(rootView, R.id.infoWindowTitleTextView);
      if (infoWindowTitleTextView == null) {
        id = R.id.infoWindowTitleTextView;
        break missingId;
      }

      return new MapMakerLocationTrackingInfoWindowBinding((LinearLayout) rootView,
          infoWindowSpeedTextView, infoWindowSpeedValueTextView, infoWindowTimeTextView,
          infoWindowTimeValueTextView, infoWindowTitleTextView);
    }
    // The message carries the full resource name, for example
    // com.velteza.alvevik:id/infoWindowTimeTextView for a missing time label.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
