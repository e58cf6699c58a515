/*
 * Binds the route_info_panel_view layout: a LinearLayout root under which sit one LinearLayout,
 * two ConstraintLayouts, three ImageViews, eight RouteInfoExpandedPanelItemView rows and an
 * included layout found by the synchronisation_not_possible_view ID. Both inflate methods end in
 * bind, which walks the fifteen child IDs one after another inside nested null checks. Only when
 * every lookup succeeds does the private constructor run, so every field of a built binding refers
 * to a real view. The included layout is not stored as a view but wrapped in its own
 * SynchronisationNotPossibleViewBinding.
 */
package com.velteza.alvevik.databinding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.velteza.alvevik.R;
import com.velteza.alvevik.views.RouteInfoExpandedPanelItemView;

public final class RouteInfoPanelViewBinding implements ViewBinding {
    /**
     * The LinearLayout that bind received, returned unchanged by getRoot.
     */
    private final LinearLayout rootView;
    public final LinearLayout collapsedRouteInfoPanelItemsLayout;
    /**
     * Both ConstraintLayout fields rely on bind's cast, which accepts only ConstraintLayout or a
     * subclass under their IDs.
     */
    public final ConstraintLayout collapsedRouteInfoPanelMainLayout;
    public final ImageView collapsingArrow;
    public final ConstraintLayout expandedRouteInfoPanelMainLayout;
    public final ImageView expandingArrow;
    public final ImageView pendingDataIcon;
    /**
     * The eight fields from here on share the RouteInfoExpandedPanelItemView type, so bind's casts
     * cannot catch two of their IDs being mixed up; each row is told apart only by the ID used to
     * find it.
     */
    public final RouteInfoExpandedPanelItemView routeInfoDistanceView;
    public final RouteInfoExpandedPanelItemView routeInfoEstimatedFinishView;
    public final RouteInfoExpandedPanelItemView routeInfoFinishByView;
    public final RouteInfoExpandedPanelItemView routeInfoScheduledForView;
    public final RouteInfoExpandedPanelItemView routeInfoStartAtView;
    public final RouteInfoExpandedPanelItemView routeInfoStopsCountView;
    public final RouteInfoExpandedPanelItemView routeInfoTotalTimeView;
    public final RouteInfoExpandedPanelItemView routeInfoTravelTimeView;
    /**
     * Holds a binding rather than a view: it is built by passing the view found under
     * synchronisation_not_possible_view to SynchronisationNotPossibleViewBinding.bind.
     */
    public final SynchronisationNotPossibleViewBinding synchronisationNotPossibleView;

    /**
     * Inflates with no parent and attachToParent false, so no layout parameters come from a parent
     * and the panel is not added anywhere.
     */
    public static RouteInfoPanelViewBinding inflate(final LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    public static RouteInfoPanelViewBinding inflate(final LayoutInflater layoutInflater, final ViewGroup viewGroup, final boolean attachToParent) {
        // The parent, if given, supplies layout parameters for the root; attaching is left to attachToParent so
        // the returned view is always this panel's root.
        final View inflate = layoutInflater.inflate(R.layout.route_info_panel_view, viewGroup, false);
        if (attachToParent) {
            // Needs a non-null viewGroup; the panel is appended as the parent's last child and is
            // still what getRoot returns.
            viewGroup.addView(inflate);
        }
        // bind performs every child check, so a layout missing any of the fifteen IDs fails here,
        // during inflate, rather than on first use of a field.
        return bind(inflate);
    }

    /**
     * Returns the same LinearLayout passed to bind, not the parent it may have been added to.
     */
    @Override
    public LinearLayout getRoot() {
        return this.rootView;
    }

    /**
     * Private, so the only way to build this binding is through bind, which supplies all sixteen
     * references after checking each child for null.
     */
    private RouteInfoPanelViewBinding(final LinearLayout rootView, final LinearLayout collapsedRouteInfoPanelItemsLayout, final ConstraintLayout collapsedRouteInfoPanelMainLayout, final ImageView collapsingArrow, final ConstraintLayout expandedRouteInfoPanelMainLayout, final ImageView expandingArrow, final ImageView pendingDataIcon, final RouteInfoExpandedPanelItemView routeInfoDistanceView, final RouteInfoExpandedPanelItemView routeInfoEstimatedFinishView, final RouteInfoExpandedPanelItemView routeInfoFinishByView, final RouteInfoExpandedPanelItemView routeInfoScheduledForView, final RouteInfoExpandedPanelItemView routeInfoStartAtView, final RouteInfoExpandedPanelItemView routeInfoStopsCountView, final RouteInfoExpandedPanelItemView routeInfoTotalTimeView, final RouteInfoExpandedPanelItemView routeInfoTravelTimeView, final SynchronisationNotPossibleViewBinding synchronisationNotPossibleView) {
        this.rootView = rootView;
        this.collapsedRouteInfoPanelItemsLayout = collapsedRouteInfoPanelItemsLayout;
        this.collapsedRouteInfoPanelMainLayout = collapsedRouteInfoPanelMainLayout;
        this.collapsingArrow = collapsingArrow;
        this.expandedRouteInfoPanelMainLayout = expandedRouteInfoPanelMainLayout;
        this.expandingArrow = expandingArrow;
        this.pendingDataIcon = pendingDataIcon;
        this.routeInfoDistanceView = routeInfoDistanceView;
        this.routeInfoEstimatedFinishView = routeInfoEstimatedFinishView;
        this.routeInfoFinishByView = routeInfoFinishByView;
        this.routeInfoScheduledForView = routeInfoScheduledForView;
        this.routeInfoStartAtView = routeInfoStartAtView;
        this.routeInfoStopsCountView = routeInfoStopsCountView;
        this.routeInfoTotalTimeView = routeInfoTotalTimeView;
        this.routeInfoTravelTimeView = routeInfoTravelTimeView;
        this.synchronisationNotPossibleView = synchronisationNotPossibleView;
    }

    public static RouteInfoPanelViewBinding bind(final View view) {
        // Fifteen children are checked in the constructor's order; id always holds the ID of the
        // latest lookup, so the exception names the first one missing and skips the rest.
        int id = R.id.collapsed_route_info_panel_items_layout;
        // The first lookup; if this container is absent, none of the other fourteen IDs is
        // searched.
        final LinearLayout collapsedRouteInfoPanelItemsLayout = (LinearLayout) ViewBindings.findChildViewById(view, R.id.collapsed_route_info_panel_items_layout);
        if (collapsedRouteInfoPanelItemsLayout != null) {
            id = R.id.collapsed_route_info_panel_main_layout;
            // Each cast matches the field's declared type; a view of another class under this ID
            // raises ClassCastException before the null check runs.
            final ConstraintLayout collapsedRouteInfoPanelMainLayout = (ConstraintLayout) ViewBindings.findChildViewById(view, R.id.collapsed_route_info_panel_main_layout);
            if (collapsedRouteInfoPanelMainLayout != null) {
                id = R.id.collapsing_arrow;
                final ImageView collapsingArrow = (ImageView) ViewBindings.findChildViewById(view, R.id.collapsing_arrow);
                if (collapsingArrow != null) {
                    id = R.id.expanded_route_info_panel_main_layout;
                    final ConstraintLayout expandedRouteInfoPanelMainLayout = (ConstraintLayout) ViewBindings.findChildViewById(view, R.id.expanded_route_info_panel_main_layout);
                    if (expandedRouteInfoPanelMainLayout != null) {
                        id = R.id.expanding_arrow;
                        final ImageView expandingArrow = (ImageView) ViewBindings.findChildViewById(view, R.id.expanding_arrow);
                        if (expandingArrow != null) {
                            id = R.id.pending_data_icon;
                            final ImageView pendingDataIcon = (ImageView) ViewBindings.findChildViewById(view, R.id.pending_data_icon);
                            if (pendingDataIcon != null) {
                                // The first of eight lookups cast to
                                // RouteInfoExpandedPanelItemView; like all fifteen IDs here, they
                                // run in alphabetical order, from distance to travel time,
                                // matching the constructor's parameter order.
                                id = R.id.route_info_distance_view;
                                final RouteInfoExpandedPanelItemView routeInfoDistanceView = (RouteInfoExpandedPanelItemView) ViewBindings.findChildViewById(view, R.id.route_info_distance_view);
                                // Adding a child means inserting another id assignment and lookup
                                // at the matching nesting depth and passing the result in the
                                // constructor call at the same position.
                                if (routeInfoDistanceView != null) {
                                    id = R.id.route_info_estimated_finish_view;
                                    final RouteInfoExpandedPanelItemView routeInfoEstimatedFinishView = (RouteInfoExpandedPanelItemView) ViewBindings.findChildViewById(view, R.id.route_info_estimated_finish_view);
                                    if (routeInfoEstimatedFinishView != null) {
                                        id = R.id.route_info_finish_by_view;
                                        final RouteInfoExpandedPanelItemView routeInfoFinishByView = (RouteInfoExpandedPanelItemView) ViewBindings.findChildViewById(view, R.id.route_info_finish_by_view);
                                        if (routeInfoFinishByView != null) {
                                            id = R.id.route_info_scheduled_for_view;
                                            final RouteInfoExpandedPanelItemView routeInfoScheduledForView = (RouteInfoExpandedPanelItemView) ViewBindings.findChildViewById(view, R.id.route_info_scheduled_for_view);
                                            if (routeInfoScheduledForView != null) {
                                                id = R.id.route_info_start_at_view;
                                                final RouteInfoExpandedPanelItemView routeInfoStartAtView = (RouteInfoExpandedPanelItemView) ViewBindings.findChildViewById(view, R.id.route_info_start_at_view);
                                                if (routeInfoStartAtView != null) {
                                                    id = R.id.route_info_stops_count_view;
                                                    final RouteInfoExpandedPanelItemView routeInfoStopsCountView = (RouteInfoExpandedPanelItemView) ViewBindings.findChildViewById(view, R.id.route_info_stops_count_view);
                                                    if (routeInfoStopsCountView != null) {
                                                        id = R.id.route_info_total_time_view;
                                                        final RouteInfoExpandedPanelItemView routeInfoTotalTimeView = (RouteInfoExpandedPanelItemView) ViewBindings.findChildViewById(view, R.id.route_info_total_time_view);
                                                        if (routeInfoTotalTimeView != null) {
                                                            id = R.id.route_info_travel_time_view;
                                                            final RouteInfoExpandedPanelItemView routeInfoTravelTimeView = (RouteInfoExpandedPanelItemView) ViewBindings.findChildViewById(view, R.id.route_info_travel_time_view);
                                                            if (routeInfoTravelTimeView != null) {
                                                                id = R.id.synchronisation_not_possible_view;
                                                                // Kept as a plain View rather than cast, because it
                                                                // is not stored itself; it only serves as input to
                                                                // SynchronisationNotPossibleViewBinding.bind.
                                                                final View childViewById = ViewBindings.findChildViewById(view, R.id.synchronisation_not_possible_view);
                                                                if (childViewById != null) {
                                                                    // SynchronisationNotPossibleViewBinding.bind runs
                                                                    // only after all fourteen earlier lookups have
                                                                    // passed, and any exception it throws leaves this
                                                                    // bind unchanged, since nothing here catches it.
                                                                    return new RouteInfoPanelViewBinding((LinearLayout) view, collapsedRouteInfoPanelItemsLayout, collapsedRouteInfoPanelMainLayout, collapsingArrow, expandedRouteInfoPanelMainLayout, expandingArrow, pendingDataIcon, routeInfoDistanceView, routeInfoEstimatedFinishView, routeInfoFinishByView, routeInfoScheduledForView, routeInfoStartAtView, routeInfoStopsCountView, routeInfoTotalTimeView, routeInfoTravelTimeView, SynchronisationNotPossibleViewBinding.bind(childViewById));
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
                        }
                    }
                }
            }
        }
        // Reached when any of the fifteen lookups returns null; for example, if
        // route_info_start_at_view is missing, ten lookups pass, id holds that ID, and the message
        // names it.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
