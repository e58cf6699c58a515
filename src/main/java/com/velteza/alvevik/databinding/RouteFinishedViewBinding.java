/*
 * Binds the route_finished_view layout, whose ConstraintLayout root holds one ImageView and five
 * TextViews. Their ids name a resume control, a label, and distance, duration and stops. bind
 * resolves these six children in a fixed order. It then either returns a binding holding all of
 * them or throws NullPointerException naming the first absent id. Both inflate overloads end in
 * bind, so they share this check.
 */
package com.velteza.alvevik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velteza.alvevik.R;

public final class RouteFinishedViewBinding implements ViewBinding {
  /**
   * This field is exposed through getRoot, which narrows the ViewBinding return type to
   * ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * This is declared as a TextView, and bind assigns the generic result of findChildViewById to
   * that type. A view of an incompatible class under this id would therefore fail with
   * ClassCastException in bind rather than return null.
   */
  @NonNull
  public final TextView resumeRouteButton;

  @NonNull
  public final ImageView routeFinishedImageView;

  @NonNull
  public final TextView routeFinishedTextView;

  @NonNull
  public final TextView routeFinishedViewDistance;

  @NonNull
  public final TextView routeFinishedViewDuration;

  @NonNull
  public final TextView routeFinishedViewStops;

  private RouteFinishedViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView resumeRouteButton, @NonNull ImageView routeFinishedImageView,
      @NonNull TextView routeFinishedTextView,
      @NonNull TextView routeFinishedViewDistance,
      @NonNull TextView routeFinishedViewDuration,
      @NonNull TextView routeFinishedViewStops) {
    this.rootView = rootView;
    this.resumeRouteButton = resumeRouteButton;
    this.routeFinishedImageView = routeFinishedImageView;
    this.routeFinishedTextView = routeFinishedTextView;
    this.routeFinishedViewDistance = routeFinishedViewDistance;
    this.routeFinishedViewDuration = routeFinishedViewDuration;
    this.routeFinishedViewStops = routeFinishedViewStops;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RouteFinishedViewBinding inflate(@NonNull LayoutInflater inflater) {
    // This behaves the same as inflate(inflater, null, false). The result is detached, and its
    // root has no layout parameters from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RouteFinishedViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, this returns the inflated ConstraintLayout itself, which bind below
    // requires as its root.
    View root = inflater.inflate(R.layout.route_finished_view, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RouteFinishedViewBinding bind(@NonNull View rootView) {
    int id;
    // Each null lookup breaks out of this block. The statements after it run only when some child
    // is missing.
    missingId: {
      // The lookup order decides which id is reported. If both resumeRouteButton and
      // routeFinishedViewStops are missing, only resumeRouteButton appears in the message.
      id = R.id.resumeRouteButton;
      TextView resumeRouteButton = ViewBindings.findChildViewById(rootView, id);
      if (resumeRouteButton == null) {
        break missingId;
      }

      id = R.id.routeFinishedImageView;
      ImageView routeFinishedImageView = ViewBindings.findChildViewById(rootView, id);
      if (routeFinishedImageView == null) {
        break missingId;
      }

      id = R.id.routeFinishedTextView;
      TextView routeFinishedTextView = ViewBindings.findChildViewById(rootView, id);
      if (routeFinishedTextView == null) {
        break missingId;
      }

      id = R.id.routeFinishedViewDistance;
      TextView routeFinishedViewDistance = ViewBindings.findChildViewById(rootView, id);
      if (routeFinishedViewDistance == null) {
        break missingId;
      }

      id = R.id.routeFinishedViewDuration;
      TextView routeFinishedViewDuration = ViewBindings.findChildViewById(rootView, id);
      if (routeFinishedViewDuration == null) {
        break missingId;
      }

      id = R.id.routeFinishedViewStops;
      TextView routeFinishedViewStops = ViewBindings.findChildViewById(rootView, id);
      if (routeFinishedViewStops == null) {
        break missingId;
      }

      // The cast requires rootView to be a ConstraintLayout, and it is applied only once all six
      // children have been found.
      return new RouteFinishedViewBinding((ConstraintLayout) rootView, resumeRouteButton,
          routeFinishedImageView, routeFinishedTextView, routeFinishedViewDistance,
          routeFinishedViewDuration, routeFinishedViewStops);
    }
    // id still holds the lookup that failed, and getResourceName expands it to the full
    // package:type/entry form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
