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

public final class DirectionsBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final TextView directionsFragmentTotalDistance;
    public final TextView directionsFragmentTotalDistanceTitle;
    public final TextView directionsFragmentTotalTime;
    public final TextView directionsFragmentTotalTimeTitle;
    public final LinearLayout directionsTotalDistanceLinearLayout;
    public final LinearLayout directionsTotalTimeLinearLayout;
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

    /**
     * Checks the eight views in declaration order and stops at the first one that is absent. The
     * binding is built only after every lookup succeeds, so no field can be null.
     */
    public static DirectionsBinding bind(View view) {
        // Updated before each lookup so the message below names the ID that failed. For example, a
        // missing list reports listDirections rather than the first ID checked.
        int id = R.id.directions_fragment_total_distance;
        TextView textView = (TextView) ViewBindings.findChildViewById(view, R.id.directions_fragment_total_distance);
        if (textView != null) {
            id = R.id.directions_fragment_total_distance_title;
            TextView textView1 = (TextView) ViewBindings.findChildViewById(view, R.id.directions_fragment_total_distance_title);
            if (textView1 != null) {
                id = R.id.directions_fragment_total_time;
                TextView textView2 = (TextView) ViewBindings.findChildViewById(view, R.id.directions_fragment_total_time);
                if (textView2 != null) {
                    id = R.id.directions_fragment_total_time_title;
                    TextView textView3 = (TextView) ViewBindings.findChildViewById(view, R.id.directions_fragment_total_time_title);
                    if (textView3 != null) {
                        id = R.id.directions_total_distance_linear_layout;
                        LinearLayout linearLayout = (LinearLayout) ViewBindings.findChildViewById(view, R.id.directions_total_distance_linear_layout);
                        if (linearLayout != null) {
                            id = R.id.directions_total_time_linear_layout;
                            LinearLayout linearLayout1 = (LinearLayout) ViewBindings.findChildViewById(view, R.id.directions_total_time_linear_layout);
                            if (linearLayout1 != null) {
                                id = R.id.listDirections;
                                // The view with this ID must be a DragDropListView, or this cast
                                // throws ClassCastException instead of the missing-view exception.
                                DragDropListView dragDropListView = (DragDropListView) ViewBindings.findChildViewById(view, R.id.listDirections);
                                if (dragDropListView != null) {
                                    id = R.id.textDirectionsEmpty;
                                    TextView textView4 = (TextView) ViewBindings.findChildViewById(view, R.id.textDirectionsEmpty);
                                    if (textView4 != null) {
                                        // The view passed in becomes rootView unchanged, so it
                                        // must itself be a LinearLayout.
                                        return new DirectionsBinding((LinearLayout) view, textView, textView1, textView2, textView3, linearLayout, linearLayout1, dragDropListView, textView4);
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
        // Passing null and false means the new view is never attached and gets no parent layout
        // params.
        return inflate(layoutInflater, null, false);
    }

    public static DirectionsBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        // Attaching is done by hand so bind always receives the inflated layout root. With
        // attachToRoot true, inflate would return the parent instead.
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
