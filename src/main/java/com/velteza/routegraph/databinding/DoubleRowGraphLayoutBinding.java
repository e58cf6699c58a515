/*
 * Inflates the double-row graph layout and keeps its LinearLayout root with the
 * RouteDoubleGraphView found under the graphView id. Both inflate overloads pass the inflated root
 * to bind. bind either returns a binding holding both views or throws a NullPointerException
 * naming the id it could not find.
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
import com.velteza.routegraph.view.RouteDoubleGraphView;

public final class DoubleRowGraphLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RouteDoubleGraphView graphView;

  private DoubleRowGraphLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull RouteDoubleGraphView graphView) {
    this.rootView = rootView;
    this.graphView = graphView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DoubleRowGraphLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing a null parent means the root's layout parameters are not resolved against any
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DoubleRowGraphLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the view itself; when attachToParent is true, addView below does
    // it, and parent must then be non-null.
    View root = inflater.inflate(R.layout.double_row_graph_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DoubleRowGraphLayoutBinding bind(@NonNull View rootView) {
    // A missing view leaves the block with its id for the error message.
    int id;
    missingId: {
      // This is the single required child, so a missing-view message from this class always names
      // graphView.
      id = com.velteza.routegraph.R.id.graphView;
      RouteDoubleGraphView graphView = (RouteDoubleGraphView) ViewBindings.findChildViewById(rootView, id);
      if (graphView == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a LinearLayout.
      return new DoubleRowGraphLayoutBinding((LinearLayout) rootView, graphView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
