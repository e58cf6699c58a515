/*
 * Binds the timer-late layout, a LinearLayout root holding one image and one text view. Both
 * inflate overloads end in bind, which returns the binding only when both children are found and
 * otherwise throws naming the missing ID.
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

public final class ViewTimerLateBinding implements ViewBinding {
    private final LinearLayout rootView;

    public final ImageView timeLateImageView;

    public final TextView timeLateTextView;

    public static ViewTimerLateBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ViewTimerLateBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The parent is used only to build layout params here; the view is not attached unless the
        // next step adds it.
        View root = inflater.inflate(R.layout.view_timer_late, parent, false);
        if (attachToParent) {
            // attachToParent true needs a non-null parent; the one-argument overload passes false,
            // so it never reaches addView.
            parent.addView(root);
        }
        return bind(root);
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    private ViewTimerLateBinding(LinearLayout rootView, ImageView timeLateImageView, TextView timeLateTextView) {
        this.rootView = rootView;
        this.timeLateImageView = timeLateImageView;
        this.timeLateTextView = timeLateTextView;
    }

    public static ViewTimerLateBinding bind(View rootView) {
        int id;
        missingId:
        {
            id = R.id.timeLateImageView;
            // Lookup order decides which ID the error names when both views are missing:
            // timeLateImageView is checked first, so it is the one reported.
            ImageView timeLateImageView = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (timeLateImageView != null) {
                id = R.id.timeLateTextView;
                TextView timeLateTextView = (TextView) ViewBindings.findChildViewById(rootView, id);
                if (timeLateTextView != null) {
                    // Casting the root throws ClassCastException if bind is handed anything other
                    // than a LinearLayout.
                    return new ViewTimerLateBinding((LinearLayout) rootView, timeLateImageView, timeLateTextView);
                }
            }
            break missingId;
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
