/*
 * Inflates the circle graph layout and holds typed references to its LinearLayout root and its one
 * RouteCircleGraphView child. Both inflate overloads end in bind, which looks the child up by id.
 * If the child is absent, bind throws a NullPointerException naming the resource, so a returned
 * binding always has a non-null graphView.
 */
package com.velteza.routegraph.databinding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.velteza.routegraph.R;
import com.velteza.routegraph.view.RouteCircleGraphView;

public final class CircleGraphLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RouteCircleGraphView graphView;

  private CircleGraphLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull RouteCircleGraphView graphView) {
    this.rootView = rootView;
    this.graphView = graphView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CircleGraphLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has no container against which to resolve the root's layout
    // parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CircleGraphLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach set to false, so the parent only supplies layout parameters. Attaching
    // is done by hand below, and a true flag with a null parent throws at addView.
    View root = inflater.inflate(R.layout.circle_graph_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CircleGraphLayoutBinding bind(@NonNull View rootView) {
    // A missing view leaves the block with its id for the error message.
    int id;
    missingId: {
      // graphView is the only id checked, so a failed bind always names it, as a resource name in
      // package:type/entry form.
      id = com.velteza.routegraph.R.id.graphView;
      RouteCircleGraphView graphView = (RouteCircleGraphView) ViewBindings.findChildViewById(rootView, id);
      if (graphView == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root view is not a LinearLayout.
      return new CircleGraphLayoutBinding((LinearLayout) rootView, graphView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
