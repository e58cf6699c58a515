/*
 * Binds the stop_map_button_layout, whose root is also the only view exposed. inflate builds the
 * tree unattached, adds it to viewGroup when asked, and hands it to bind, which casts the root to
 * LinearLayout and stores it in both fields.
 */
package com.velteza.alvevik.databinding;

import androidx.viewbinding.ViewBinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import com.velteza.alvevik.R;

public final class StopMapButtonLayoutBinding implements ViewBinding {
    private final LinearLayout rootView;
    /**
     * This is the same object as rootView, because bind passes the one cast root for both
     * constructor arguments.
     */
    public final LinearLayout mapMenuLinearLayout;

    public static StopMapButtonLayoutBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    public static StopMapButtonLayoutBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        View root = layoutInflater.inflate(R.layout.stop_map_button_layout, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(root);
        }
        return bind(root);
    }

    @Override // androidx.viewbinding.ViewBinding
    public LinearLayout getRoot() {
        return this.rootView;
    }

    private StopMapButtonLayoutBinding(LinearLayout rootView, LinearLayout mapMenuLinearLayout) {
        this.rootView = rootView;
        this.mapMenuLinearLayout = mapMenuLinearLayout;
    }

    public static StopMapButtonLayoutBinding bind(View view) {
        // No child lookups happen here, so null is the only input checked; a non-LinearLayout root
        // fails at the cast instead.
        if (view != null) {
            LinearLayout mapMenuLinearLayout = (LinearLayout) view;
            return new StopMapButtonLayoutBinding(mapMenuLinearLayout, mapMenuLinearLayout);
        }
        throw new NullPointerException("rootView");
    }
}
