/*
 * Binds R.layout.scanned_wrong_route_stop_route_name_view, exposing its LinearLayout root and its
 * one required text view. `bind` fails with a NullPointerException naming the text view's ID when
 * that view is not found.
 */
package com.velteza.alvevik.databinding;

import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.velteza.alvevik.R;

public final class ScannedWrongRouteStopRouteNameViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView scannedWrongRouteStopRouteName;

  /**
   * Private; bind calls it only after the single lookup returned non-null.
   */
  private ScannedWrongRouteStopRouteNameViewBinding(@NonNull LinearLayout rootView,
      @NonNull TextView scannedWrongRouteStopRouteName) {
    this.rootView = rootView;
    this.scannedWrongRouteStopRouteName = scannedWrongRouteStopRouteName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates detached and without a parent, so no layout params are built for any container.
   */
  @NonNull
  public static ScannedWrongRouteStopRouteNameViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflation never attaches the view. The later addView does, only when attachToParent is true,
   * and it needs a non-null parent then.
   */
  @NonNull
  public static ScannedWrongRouteStopRouteNameViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.scanned_wrong_route_stop_route_name_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ScannedWrongRouteStopRouteNameViewBinding bind(@NonNull View rootView) {
    // With a single lookup, id can only hold this one ID when the exception is thrown.
    int id;
    missingId: {
      id = R.id.scanned_wrong_route_stop_route_name;
      TextView scannedWrongRouteStopRouteName = (TextView) ViewBindings.findChildViewById(rootView, R.id.scanned_wrong_route_stop_route_name);
      if (scannedWrongRouteStopRouteName == null) {
        break missingId;
      }

      // The root cast comes after the lookup, so a non-LinearLayout root is reported as
      // ClassCastException only when the text view exists.
      return new ScannedWrongRouteStopRouteNameViewBinding((LinearLayout) rootView,
          scannedWrongRouteStopRouteName);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
  }
}
