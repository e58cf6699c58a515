/*
 * Gives typed access to the three TextViews of the direction_list_item_title layout: inflate
 * builds the view tree and hands it to bind, which looks each view up by ID and returns a binding
 * only when all three exist, and getRoot returns the LinearLayout root.
 */
package com.velteza.alvevik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velteza.alvevik.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class DirectionListItemTitleBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final TextView directionListItemTitleDistance;
    public final TextView directionListItemTitleName;
    public final TextView directionListItemTitleTime;

    private DirectionListItemTitleBinding(LinearLayout rootView, TextView directionListItemTitleDistance, TextView directionListItemTitleName, TextView directionListItemTitleTime) {
        this.rootView = rootView;
        this.directionListItemTitleDistance = directionListItemTitleDistance;
        this.directionListItemTitleName = directionListItemTitleName;
        this.directionListItemTitleTime = directionListItemTitleTime;
    }

    public static DirectionListItemTitleBinding bind(View view) {
        // id always holds the ID of the lookup in progress, so the throw below names the first
        // missing view; e.g. with the name view absent, id is direction_list_item_title_name when
        // the throw is reached.
        int id = R.id.direction_list_item_title_distance;
        TextView directionListItemTitleDistance = (TextView) ViewBindings.findChildViewById(view, R.id.direction_list_item_title_distance);
        if (directionListItemTitleDistance != null) {
            id = R.id.direction_list_item_title_name;
            TextView directionListItemTitleName = (TextView) ViewBindings.findChildViewById(view, R.id.direction_list_item_title_name);
            if (directionListItemTitleName != null) {
                id = R.id.direction_list_item_title_time;
                TextView directionListItemTitleTime = (TextView) ViewBindings.findChildViewById(view, R.id.direction_list_item_title_time);
                if (directionListItemTitleTime != null) {
                    // The passed view itself must be a LinearLayout, or this cast throws
                    // ClassCastException.
                    return new DirectionListItemTitleBinding((LinearLayout) view, directionListItemTitleDistance, directionListItemTitleName, directionListItemTitleTime);
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    public static DirectionListItemTitleBinding inflate(LayoutInflater layoutInflater) {
        // With no parent, no layout params are derived for the root and nothing is attached, so
        // the caller adds getRoot() itself.
        return inflate(layoutInflater, null, false);
    }

    public static DirectionListItemTitleBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        // attachToRoot stays false, so the parent only supplies layout params. Adding happens
        // below only when attachToParent is true, and attachToParent true then needs a non-null viewGroup.
        View inflate = layoutInflater.inflate(R.layout.direction_list_item_title, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        // bind runs after any addView, so a layout missing one of the IDs throws with the view
        // already attached to viewGroup.
        return bind(inflate);
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }
}
