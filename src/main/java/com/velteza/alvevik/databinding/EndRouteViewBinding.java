/*
 * Binds the end_route_view layout to final fields: a LinearLayout holding end-route and
 * route-ended TextViews, a spacer view, and a ConstraintLayout of predicted end-time text pieces.
 * inflate creates the tree detached, attaches it only when asked, and then calls bind. bind checks
 * eight child IDs in sequence and throws a NullPointerException naming the first one it cannot
 * find. The binding is built only when all eight views are present.
 */
package com.velteza.alvevik.databinding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.velteza.alvevik.R;

public final class EndRouteViewBinding implements ViewBinding {

  private final LinearLayout rootView;

  /**
   * Both button fields are typed TextView, so bind works as long as their XML elements are
   * TextView or a subclass of it.
   */
  public final TextView endRouteButton;

  /**
   * Kept as a plain View with no cast, so the element under this ID can be any view type.
   */
  public final View endRouteTopMarginView;

  /**
   * The four end-time text views are looked up from the root, not from this container, yet they
   * are exposed beside it as separate fields.
   */
  public final ConstraintLayout predictedRouteEndTime;

  public final TextView predictedRouteEndTimeLeftBracket;

  public final TextView predictedRouteEndTimeLeftTimeTextView;

  public final TextView predictedRouteEndTimeRightBracket;

  public final TextView predictedRouteEndTimeTextView;

  public final TextView routeEndedButton;

  public static EndRouteViewBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static EndRouteViewBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Inflated unattached so the returned view is the layout root that bind casts to LinearLayout;
    // it is added to the parent only afterwards, and only on request.
    View view = inflater.inflate(R.layout.end_route_view, parent, false);
    if (attachToParent) {
      parent.addView(view);
    }
    return bind(view);
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  private EndRouteViewBinding(LinearLayout rootView, TextView endRouteButton,
      View endRouteTopMarginView, ConstraintLayout predictedRouteEndTime,
      TextView predictedRouteEndTimeLeftBracket, TextView predictedRouteEndTimeLeftTimeTextView,
      TextView predictedRouteEndTimeRightBracket, TextView predictedRouteEndTimeTextView,
      TextView routeEndedButton) {
    this.rootView = rootView;
    this.endRouteButton = endRouteButton;
    this.endRouteTopMarginView = endRouteTopMarginView;
    this.predictedRouteEndTime = predictedRouteEndTime;
    this.predictedRouteEndTimeLeftBracket = predictedRouteEndTimeLeftBracket;
    this.predictedRouteEndTimeLeftTimeTextView = predictedRouteEndTimeLeftTimeTextView;
    this.predictedRouteEndTimeRightBracket = predictedRouteEndTimeRightBracket;
    this.predictedRouteEndTimeTextView = predictedRouteEndTimeTextView;
    this.routeEndedButton = routeEndedButton;
  }

  public static EndRouteViewBinding bind(View view) {
    // Holds the ID currently being checked. If end_route_button and end_route_top_margin_view are
    // found but predicted_route_end_time is not, id is left at predicted_route_end_time and the
    // message names it.
    int id;
    missingId:
    {
      id = R.id.end_route_button;
      TextView endRouteButton = (TextView) ViewBindings.findChildViewById(view, id);
      if (endRouteButton != null) {
        id = R.id.end_route_top_margin_view;
        // No cast is applied, matching the untyped field.
        View endRouteTopMarginView = ViewBindings.findChildViewById(view, id);
        if (endRouteTopMarginView != null) {
          id = R.id.predicted_route_end_time;
          ConstraintLayout predictedRouteEndTime = (ConstraintLayout) ViewBindings.findChildViewById(view, id);
          if (predictedRouteEndTime != null) {
            id = R.id.predicted_route_end_time_left_bracket;
            TextView predictedRouteEndTimeLeftBracket = (TextView) ViewBindings.findChildViewById(view, id);
            if (predictedRouteEndTimeLeftBracket != null) {
              id = R.id.predicted_route_end_time_left_time_text_view;
              TextView predictedRouteEndTimeLeftTimeTextView = (TextView) ViewBindings.findChildViewById(view, id);
              if (predictedRouteEndTimeLeftTimeTextView != null) {
                id = R.id.predicted_route_end_time_right_bracket;
                TextView predictedRouteEndTimeRightBracket = (TextView) ViewBindings.findChildViewById(view, id);
                if (predictedRouteEndTimeRightBracket != null) {
                  id = R.id.predicted_route_end_time_text_view;
                  TextView predictedRouteEndTimeTextView = (TextView) ViewBindings.findChildViewById(view, id);
                  if (predictedRouteEndTimeTextView != null) {
                    id = R.id.route_ended_button;
                    TextView routeEndedButton = (TextView) ViewBindings.findChildViewById(view, id);
                    if (routeEndedButton != null) {
                      // The root is cast to LinearLayout, so a layout whose top element is another
                      // type throws ClassCastException here.
                      return new EndRouteViewBinding((LinearLayout) view, endRouteButton,
                          endRouteTopMarginView, predictedRouteEndTime, predictedRouteEndTimeLeftBracket,
                          predictedRouteEndTimeLeftTimeTextView, predictedRouteEndTimeRightBracket,
                          predictedRouteEndTimeTextView, routeEndedButton);
                    }
                  }
                }
              }
            }
          }
        }
      }
      // Only failed lookups fall through to here; a complete match has already returned.
      break missingId;
    }
    String resourceName = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
  }
}
