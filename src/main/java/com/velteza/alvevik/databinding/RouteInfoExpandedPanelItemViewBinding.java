/*
 * Binds the route_info_expanded_panel_item_view layout, a LinearLayout root with one ImageView
 * icon and two TextViews for a name and a value. The static inflate methods inflate the resource
 * and pass the root to bind. bind runs three ID lookups in order and builds the binding through
 * its private constructor only when all three succeed, so no instance carries a null view
 * reference.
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

public final class RouteInfoExpandedPanelItemViewBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final ImageView routeInfoExpandedPanelItemIcon;
    public final TextView routeInfoExpandedPanelItemName;
    public final TextView routeInfoExpandedPanelItemValue;

    /**
     * Delegates with no parent and attachToParent false, so the returned root is detached.
     */
    public static RouteInfoExpandedPanelItemViewBinding inflate(final LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    /**
     * viewGroup, when given, always supplies the root's layout parameters; attachToParent decides only whether
     * the view is also attached.
     */
    public static RouteInfoExpandedPanelItemViewBinding inflate(final LayoutInflater layoutInflater, final ViewGroup viewGroup, final boolean attachToParent) {
        final View inflate = layoutInflater.inflate(R.layout.route_info_expanded_panel_item_view, viewGroup, false);
        if (attachToParent) {
            // Throws NullPointerException when attachToParent is true but viewGroup is null; the
            // view is added after inflation, as the last child.
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    @Override
    public LinearLayout getRoot() {
        return this.rootView;
    }

    private RouteInfoExpandedPanelItemViewBinding(final LinearLayout rootView, final ImageView routeInfoExpandedPanelItemIcon, final TextView routeInfoExpandedPanelItemName, final TextView routeInfoExpandedPanelItemValue) {
        this.rootView = rootView;
        this.routeInfoExpandedPanelItemIcon = routeInfoExpandedPanelItemIcon;
        this.routeInfoExpandedPanelItemName = routeInfoExpandedPanelItemName;
        this.routeInfoExpandedPanelItemValue = routeInfoExpandedPanelItemValue;
    }

    public static RouteInfoExpandedPanelItemViewBinding bind(final View view) {
        // id starts at the icon and moves to name and then value just before each lookup; for
        // example, with icon and name present but no value, id is left at the value's ID, which
        // the message then names.
        int id = R.id.route_info_expanded_panel_item_icon;
        final ImageView routeInfoExpandedPanelItemIcon = (ImageView) ViewBindings.findChildViewById(view, R.id.route_info_expanded_panel_item_icon);
        if (routeInfoExpandedPanelItemIcon != null) {
            id = R.id.route_info_expanded_panel_item_name;
            final TextView routeInfoExpandedPanelItemName = (TextView) ViewBindings.findChildViewById(view, R.id.route_info_expanded_panel_item_name);
            if (routeInfoExpandedPanelItemName != null) {
                id = R.id.route_info_expanded_panel_item_value;
                final TextView routeInfoExpandedPanelItemValue = (TextView) ViewBindings.findChildViewById(view, R.id.route_info_expanded_panel_item_value);
                if (routeInfoExpandedPanelItemValue != null) {
                    // Name and value are both TextViews, so swapping routeInfoExpandedPanelItemName and routeInfoExpandedPanelItemValue here
                    // would still compile and bind them the wrong way round.
                    return new RouteInfoExpandedPanelItemViewBinding((LinearLayout) view, routeInfoExpandedPanelItemIcon, routeInfoExpandedPanelItemName, routeInfoExpandedPanelItemValue);
                }
            }
        }
        // Any null from the three lookups lands here; getResourceName converts the saved int ID
        // into a readable resource name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
