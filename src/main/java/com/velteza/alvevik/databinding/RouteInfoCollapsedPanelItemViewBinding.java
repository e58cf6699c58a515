/*
 * Binds the route_info_collapsed_panel_item_view layout: a LinearLayout root with an icon
 * ImageView and a value TextView. inflate turns the layout resource into views and defers to bind,
 * which fetches the two children in turn, builds the binding once both are present and otherwise
 * throws. getRoot then hands back the LinearLayout that bind received.
 */
package com.velteza.alvevik.databinding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velteza.alvevik.R;

public final class RouteInfoCollapsedPanelItemViewBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final ImageView routeInfoCollapsedPanelItemIcon;
    public final TextView routeInfoCollapsedPanelItemValue;

    /**
     * Equivalent to the three-argument form with a null parent and no attaching, so the root has
     * no parent-supplied layout parameters until it is added somewhere.
     */
    public static RouteInfoCollapsedPanelItemViewBinding inflate(final LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    /**
     * When attachToParent is true the view is added as the last child of viewGroup, which must then be
     * non-null.
     */
    public static RouteInfoCollapsedPanelItemViewBinding inflate(final LayoutInflater layoutInflater, final ViewGroup viewGroup, final boolean attachToParent) {
        final View inflate = layoutInflater.inflate(R.layout.route_info_collapsed_panel_item_view, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    @Override
    public LinearLayout getRoot() {
        return this.rootView;
    }

    private RouteInfoCollapsedPanelItemViewBinding(final LinearLayout rootView, final ImageView routeInfoCollapsedPanelItemIcon, final TextView routeInfoCollapsedPanelItemValue) {
        this.rootView = rootView;
        this.routeInfoCollapsedPanelItemIcon = routeInfoCollapsedPanelItemIcon;
        this.routeInfoCollapsedPanelItemValue = routeInfoCollapsedPanelItemValue;
    }

    public static RouteInfoCollapsedPanelItemViewBinding bind(final View view) {
        // Starts at the icon's ID; if the icon is missing, the value lookup never runs and the
        // message names the icon.
        int id = R.id.route_info_collapsed_panel_item_icon;
        final ImageView routeInfoCollapsedPanelItemIcon = (ImageView) ViewBindings.findChildViewById(view, R.id.route_info_collapsed_panel_item_icon);
        if (routeInfoCollapsedPanelItemIcon != null) {
            id = R.id.route_info_collapsed_panel_item_value;
            final TextView routeInfoCollapsedPanelItemValue = (TextView) ViewBindings.findChildViewById(view, R.id.route_info_collapsed_panel_item_value);
            if (routeInfoCollapsedPanelItemValue != null) {
                // The root is cast to LinearLayout without a check, so a view with a different
                // root class raises ClassCastException even after both children are found.
                return new RouteInfoCollapsedPanelItemViewBinding((LinearLayout) view, routeInfoCollapsedPanelItemIcon, routeInfoCollapsedPanelItemValue);
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
