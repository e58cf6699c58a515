/*
 * Binds the route-finished layout: inflate expands R.layout.fragment_route_finished, and bind
 * resolves eight TextViews, a ProgressBar and an included toolbar, wrapping the toolbar's root in
 * its own RouteNameToolbarBinding. The outer binding holds the RelativeLayout root and the nested
 * toolbar binding, so callers reach toolbar views through topMenuToolbar. A missing ID stops
 * binding with an exception that names it.
 */
package com.velteza.alvevik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velteza.alvevik.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Fields are final and set only through the private constructor, so a returned instance carries
 * every view and the nested toolbar binding.
 */
public final class FragmentRouteFinishedBinding implements ViewBinding {
    private final RelativeLayout rootView;
    public final TextView routeFinis;
    public final TextView routeFinishedDistanceTextView;
    public final TextView routeFinishedDoneTextView;
    public final TextView routeFinishedDurationTextView;
    public final TextView routeFinishedFailedTextView;
    public final TextView routeFinishedPlanNewRouteTextView;
    public final ProgressBar routeFinishedProgressBar;
    public final TextView routeFinishedSeeStops;
    public final TextView routeFinishedTimeTextView;
    /**
     * Unlike the other fields this is a binding object, not a View; its contents come from
     * RouteNameToolbarBinding.bind applied to the view found under top_menu_toolbar.
     */
    public final RouteNameToolbarBinding topMenuToolbar;

    private FragmentRouteFinishedBinding(RelativeLayout rootView, TextView routeFinis, TextView routeFinishedDistanceTextView, TextView routeFinishedDoneTextView, TextView routeFinishedDurationTextView, TextView routeFinishedFailedTextView, TextView routeFinishedPlanNewRouteTextView, ProgressBar routeFinishedProgressBar, TextView routeFinishedSeeStops, TextView routeFinishedTimeTextView, RouteNameToolbarBinding topMenuToolbar) {
        this.rootView = rootView;
        this.routeFinis = routeFinis;
        this.routeFinishedDistanceTextView = routeFinishedDistanceTextView;
        this.routeFinishedDoneTextView = routeFinishedDoneTextView;
        this.routeFinishedDurationTextView = routeFinishedDurationTextView;
        this.routeFinishedFailedTextView = routeFinishedFailedTextView;
        this.routeFinishedPlanNewRouteTextView = routeFinishedPlanNewRouteTextView;
        this.routeFinishedProgressBar = routeFinishedProgressBar;
        this.routeFinishedSeeStops = routeFinishedSeeStops;
        this.routeFinishedTimeTextView = routeFinishedTimeTextView;
        this.topMenuToolbar = topMenuToolbar;
    }

    /**
     * Runs ten lookups in fixed order, and the first null aborts with the ID held in id. A binding
     * is returned only when all ten views exist.
     */
    public static FragmentRouteFinishedBinding bind(View view) {
        // e.g. if the progress bar is absent, id equals route_finished_progress_bar when the throw
        // below is reached, since each assignment precedes its own lookup.
        int id = R.id.route_finis;
        TextView routeFinis = (TextView) ViewBindings.findChildViewById(view, R.id.route_finis);
        if (routeFinis != null) {
            id = R.id.route_finished_distance_textView;
            TextView routeFinishedDistanceTextView = (TextView) ViewBindings.findChildViewById(view, R.id.route_finished_distance_textView);
            if (routeFinishedDistanceTextView != null) {
                id = R.id.route_finished_done_textView;
                TextView routeFinishedDoneTextView = (TextView) ViewBindings.findChildViewById(view, R.id.route_finished_done_textView);
                if (routeFinishedDoneTextView != null) {
                    id = R.id.route_finished_duration_textView;
                    TextView routeFinishedDurationTextView = (TextView) ViewBindings.findChildViewById(view, R.id.route_finished_duration_textView);
                    if (routeFinishedDurationTextView != null) {
                        id = R.id.route_finished_failed_textView;
                        TextView routeFinishedFailedTextView = (TextView) ViewBindings.findChildViewById(view, R.id.route_finished_failed_textView);
                        if (routeFinishedFailedTextView != null) {
                            id = R.id.route_finished_plan_new_route_textView;
                            TextView routeFinishedPlanNewRouteTextView = (TextView) ViewBindings.findChildViewById(view, R.id.route_finished_plan_new_route_textView);
                            if (routeFinishedPlanNewRouteTextView != null) {
                                id = R.id.route_finished_progress_bar;
                                // The only non-TextView among the direct lookups; a different
                                // widget under route_finished_progress_bar would throw
                                // ClassCastException.
                                ProgressBar routeFinishedProgressBar = (ProgressBar) ViewBindings.findChildViewById(view, R.id.route_finished_progress_bar);
                                if (routeFinishedProgressBar != null) {
                                    id = R.id.route_finished_see_stops;
                                    TextView routeFinishedSeeStops = (TextView) ViewBindings.findChildViewById(view, R.id.route_finished_see_stops);
                                    if (routeFinishedSeeStops != null) {
                                        id = R.id.route_finished_time_textView;
                                        TextView routeFinishedTimeTextView = (TextView) ViewBindings.findChildViewById(view, R.id.route_finished_time_textView);
                                        if (routeFinishedTimeTextView != null) {
                                            id = R.id.top_menu_toolbar;
                                            // Kept as a plain View because it is passed to
                                            // RouteNameToolbarBinding.bind rather than stored
                                            // directly.
                                            View toolbarView = ViewBindings.findChildViewById(view, R.id.top_menu_toolbar);
                                            if (toolbarView != null) {
                                                // The nested bind runs last, only after all ten
                                                // outer lookups succeed, and its result is stored as
                                                // topMenuToolbar.
                                                return new FragmentRouteFinishedBinding((RelativeLayout) view, routeFinis, routeFinishedDistanceTextView, routeFinishedDoneTextView, routeFinishedDurationTextView, routeFinishedFailedTextView, routeFinishedPlanNewRouteTextView, routeFinishedProgressBar, routeFinishedSeeStops, routeFinishedTimeTextView, RouteNameToolbarBinding.bind(toolbarView));
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    public static FragmentRouteFinishedBinding inflate(LayoutInflater layoutInflater) {
        // Passes no parent and false, so the root comes back detached with no parent-derived
        // layout params.
        return inflate(layoutInflater, null, false);
    }

    public static FragmentRouteFinishedBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        // viewGroup only supplies layout params here; attachToRoot is false, so the view is not
        // added at this point.
        View inflate = layoutInflater.inflate(R.layout.fragment_route_finished, viewGroup, false);
        // With attachToParent true, viewGroup must be non-null. The one-argument overload always passes false,
        // so it never attaches.
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        // bind is called on the inflated root itself, which its final cast requires to be a
        // RelativeLayout.
        return bind(inflate);
    }

    @Override
    public RelativeLayout getRoot() {
        return rootView;
    }
}
