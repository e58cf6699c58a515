/*
 * Binds a status-completion layout rooted at a FrameLayout to three children: a LinearLayout
 * container, a SetOrderStatusView and a ProgressBar. Both inflate overloads end in bind, which
 * builds the binding only when all three children are found.
 */
package com.velteza.alvevik.databinding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.velteza.alvevik.R;
import com.velteza.alvevik.views.button.SetOrderStatusView;

public final class FragmentVisitStatusCompletionBinding implements ViewBinding {
    /**
     * The root passed to bind, cast to FrameLayout in the constructor call.
     */
    private final FrameLayout rootView;

    /**
     * This is a LinearLayout here, while the same ID maps to a RelativeLayout in the
     * mandatory-completion layout, so each binding casts to its own layout's type.
     */
    public final LinearLayout baseContainer;

    public final SetOrderStatusView orderStatusButton;

    public final ProgressBar progressBar;

    /**
     * Private; bind is its only caller.
     */
    private FragmentVisitStatusCompletionBinding(FrameLayout rootView, LinearLayout baseContainer,
            SetOrderStatusView orderStatusButton, ProgressBar progressBar) {
        this.rootView = rootView;
        this.baseContainer = baseContainer;
        this.orderStatusButton = orderStatusButton;
        this.progressBar = progressBar;
    }

    /**
     * Three lookups in order, with id naming the current one. The first absent child ends the
     * search and is reported by name.
     */
    public static FragmentVisitStatusCompletionBinding bind(View view) {
        int id = R.id.baseContainer;
        LinearLayout baseContainer = (LinearLayout) ViewBindings.findChildViewById(view, R.id.baseContainer);
        if (baseContainer != null) {
            id = R.id.orderStatusButton;
            SetOrderStatusView orderStatusButton = (SetOrderStatusView) ViewBindings.findChildViewById(view, R.id.orderStatusButton);
            if (orderStatusButton != null) {
                id = R.id.progressBar;
                ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(view, R.id.progressBar);
                if (progressBar != null) {
                    // The root is cast last, so a wrong root type surfaces as ClassCastException
                    // only after all three children are found.
                    return new FragmentVisitStatusCompletionBinding((FrameLayout) view, baseContainer, orderStatusButton, progressBar);
                }
            }
        }
        // Runs after any null lookup. For example, a missing progressBar leaves id at
        // R.id.progressBar, and getResourceName turns it into the name shown.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    /**
     * Passes no parent and makes no attachment; the caller adds getRoot() itself if needed.
     */
    public static FragmentVisitStatusCompletionBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    public static FragmentVisitStatusCompletionBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        // Manual attach keeps bind working on the layout root. attachToParent true requires a non-null
        // viewGroup.
        View inflate = layoutInflater.inflate(R.layout.fragment_visit_status_completion, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    @Override
    public FrameLayout getRoot() {
        return this.rootView;
    }
}
