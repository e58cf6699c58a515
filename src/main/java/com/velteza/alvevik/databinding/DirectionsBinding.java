/*
 * Connects the directions layout to typed fields: inflate expands R.layout.directions, and bind
 * locates eight child views (five TextViews, two LinearLayouts and a DragDropListView) and returns
 * them bundled with the LinearLayout root. Lookups run in a fixed order and stop at the first
 * absent ID, so bind either fills every field or throws. getRoot gives callers the root to place
 * on screen.
 */
package com.velteza.alvevik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velteza.alvevik.R;
import com.velteza.alvevik.views.DragDropListView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * All nine fields are final and assigned only in the private constructor, which only bind calls,
 * and bind reaches it only after every lookup returned non-null.
 */
public final class DirectionsBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final TextView directionsFragmentTotalDistance;
    public final TextView directionsFragmentTotalDistanceTitle;
    public final TextView directionsFragmentTotalTime;
    public final TextView directionsFragmentTotalTimeTitle;
    public final LinearLayout directionsTotalDistanceLinearLayout;
    public final LinearLayout directionsTotalTimeLinearLayout;
    /**
     * Typed as the app's DragDropListView, so the element with ID listDirections must be that
     * class or a subclass, or the cast in bind throws ClassCastException.
     */
    public final DragDropListView listDirections;
    public final TextView textDirectionsEmpty;

    private DirectionsBinding(LinearLayout rootView, TextView directionsFragmentTotalDistance, TextView directionsFragmentTotalDistanceTitle, TextView directionsFragmentTotalTime, TextView directionsFragmentTotalTimeTitle, LinearLayout directionsTotalDistanceLinearLayout, LinearLayout directionsTotalTimeLinearLayout, DragDropListView listDirections, TextView textDirectionsEmpty) {
        this.rootView = rootView;
        this.directionsFragmentTotalDistance = directionsFragmentTotalDistance;
        this.directionsFragmentTotalDistanceTitle = directionsFragmentTotalDistanceTitle;
        this.directionsFragmentTotalTime = directionsFragmentTotalTime;
        this.directionsFragmentTotalTimeTitle = directionsFragmentTotalTimeTitle;
        this.directionsTotalDistanceLinearLayout = directionsTotalDistanceLinearLayout;
        this.directionsTotalTimeLinearLayout = directionsTotalTimeLinearLayout;
        this.listDirections = listDirections;
        this.textDirectionsEmpty = textDirectionsEmpty;
    }

    public static DirectionsBinding bind(View view) {
        // id starts at the first ID looked up and is overwritten just before each later lookup;
        // the final throw reads it, so moving a lookup without its id assignment would make the
        // message name the wrong view.
        int id = R.id.directions_fragment_total_distance;
        TextView directionsFragmentTotalDistance = (TextView) ViewBindings.findChildViewById(view, R.id.directions_fragment_total_distance);
        if (directionsFragmentTotalDistance != null) {
            id = R.id.directions_fragment_total_distance_title;
            TextView directionsFragmentTotalDistanceTitle = (TextView) ViewBindings.findChildViewById(view, R.id.directions_fragment_total_distance_title);
            if (directionsFragmentTotalDistanceTitle != null) {
                id = R.id.directions_fragment_total_time;
                TextView directionsFragmentTotalTime = (TextView) ViewBindings.findChildViewById(view, R.id.directions_fragment_total_time);
                if (directionsFragmentTotalTime != null) {
                    id = R.id.directions_fragment_total_time_title;
                    TextView directionsFragmentTotalTimeTitle = (TextView) ViewBindings.findChildViewById(view, R.id.directions_fragment_total_time_title);
                    if (directionsFragmentTotalTimeTitle != null) {
                        // The two LinearLayout containers are checked separately from the
                        // TextViews inside them, and each needs its own ID in the layout.
                        id = R.id.directions_total_distance_linear_layout;
                        LinearLayout directionsTotalDistanceLinearLayout = (LinearLayout) ViewBindings.findChildViewById(view, R.id.directions_total_distance_linear_layout);
                        if (directionsTotalDistanceLinearLayout != null) {
                            id = R.id.directions_total_time_linear_layout;
                            LinearLayout directionsTotalTimeLinearLayout = (LinearLayout) ViewBindings.findChildViewById(view, R.id.directions_total_time_linear_layout);
                            if (directionsTotalTimeLinearLayout != null) {
                                id = R.id.listDirections;
                                DragDropListView listDirections = (DragDropListView) ViewBindings.findChildViewById(view, R.id.listDirections);
                                if (listDirections != null) {
                                    id = R.id.textDirectionsEmpty;
                                    TextView textDirectionsEmpty = (TextView) ViewBindings.findChildViewById(view, R.id.textDirectionsEmpty);
                                    if (textDirectionsEmpty != null) {
                                        // The root is cast to LinearLayout, so view must be the
                                        // directions layout's root itself, not a parent holding
                                        // it.
                                        return new DirectionsBinding((LinearLayout) view, directionsFragmentTotalDistance, directionsFragmentTotalDistanceTitle, directionsFragmentTotalTime, directionsFragmentTotalTimeTitle, directionsTotalDistanceLinearLayout, directionsTotalTimeLinearLayout, listDirections, textDirectionsEmpty);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null. getResourceName turns the numeric ID in id into
        // its full resource name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    public static DirectionsBinding inflate(LayoutInflater layoutInflater) {
        // Delegates with no parent and attachToParent false, so the result is detached and the
        // caller must add getRoot() to a container.
        return inflate(layoutInflater, null, false);
    }

    public static DirectionsBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        // Passing viewGroup with attachToRoot false lets LayoutInflater build layout params for
        // the root from viewGroup without adding it as a child.
        View inflate = layoutInflater.inflate(R.layout.directions, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }
}
