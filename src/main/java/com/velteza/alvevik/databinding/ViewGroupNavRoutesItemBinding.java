/*
 * Binds the children of the view_group_nav_routes_item layout to typed final fields. inflate adds
 * the layout's content to a required parent and then passes that parent to bind. bind looks up
 * each child by ID in a fixed order. It either builds the binding or throws, naming the first view
 * it could not find.
 */
package com.velteza.alvevik.databinding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.velteza.alvevik.R;

public final class ViewGroupNavRoutesItemBinding implements ViewBinding {
    /**
     * The view the children were searched under. After inflate this is the caller's parent, not a
     * newly created view.
     */
    private final View rootView;

    public final View divider;

    public final View dividerBackground;

    public final RecyclerView routeItemsRv;

    public final TextView titleTv;

    /**
     * Private, so bind is the only caller, which means none of these fields can be null.
     */
    private ViewGroupNavRoutesItemBinding(View rootView, View divider, View dividerBackground, RecyclerView routeItemsRv, TextView titleTv) {
        this.rootView = rootView;
        this.divider = divider;
        this.dividerBackground = dividerBackground;
        this.routeItemsRv = routeItemsRv;
        this.titleTv = titleTv;
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    public static ViewGroupNavRoutesItemBinding bind(View rootView) {
        int id;
        // Leaving this block keeps id at the ID whose lookup returned null. For example, a missing
        // route_items_rv stops the chain before titleTv, and the error names route_items_rv.
        missingId:
        {
            id = R.id.divider;
            View divider = ViewBindings.findChildViewById(rootView, id);
            if (divider != null) {
                id = R.id.divider_background;
                View dividerBackground = ViewBindings.findChildViewById(rootView, id);
                if (dividerBackground != null) {
                    id = R.id.route_items_rv;
                    // If a view with this ID is not a RecyclerView, this cast throws
                    // ClassCastException instead of the missing-view error.
                    RecyclerView routeItemsRv = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
                    if (routeItemsRv != null) {
                        id = R.id.titleTv;
                        TextView titleTv = (TextView) ViewBindings.findChildViewById(rootView, id);
                        if (titleTv != null) {
                            return new ViewGroupNavRoutesItemBinding(rootView, divider, dividerBackground, routeItemsRv, titleTv);
                        }
                    }
                }
            }
            break missingId;
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    public static ViewGroupNavRoutesItemBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        // This two-argument form attaches the inflated content straight to parent. That is why
        // bind receives parent rather than the inflate result.
        inflater.inflate(R.layout.view_group_nav_routes_item, parent);
        return bind(parent);
    }
}
