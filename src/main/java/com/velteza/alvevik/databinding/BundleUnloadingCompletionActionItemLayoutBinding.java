/*
 * Binds R.layout.bundle_unloading_completion_action_item_layout, whose root is itself a
 * VisitCompletionTaskItemView with no child lookups. The same view fills both rootView and
 * bundleUnloadingActionItemView.
 */
package com.velteza.alvevik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;

import com.velteza.alvevik.R;
import com.velteza.alvevik.views.VisitCompletionTaskItemView;

public final class BundleUnloadingCompletionActionItemLayoutBinding implements ViewBinding {
    public final VisitCompletionTaskItemView bundleUnloadingActionItemView;
    private final VisitCompletionTaskItemView rootView;

    public static BundleUnloadingCompletionActionItemLayoutBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    public static BundleUnloadingCompletionActionItemLayoutBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        // attachToRoot false keeps the returned View as the item root, and it is attached to
        // viewGroup only when attachToParent is true.
        View inflate = layoutInflater.inflate(R.layout.bundle_unloading_completion_action_item_layout, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    @Override
    public VisitCompletionTaskItemView getRoot() {
        return this.rootView;
    }

    private BundleUnloadingCompletionActionItemLayoutBinding(VisitCompletionTaskItemView rootView, VisitCompletionTaskItemView bundleUnloadingActionItemView) {
        this.rootView = rootView;
        this.bundleUnloadingActionItemView = bundleUnloadingActionItemView;
    }

    public static BundleUnloadingCompletionActionItemLayoutBinding bind(View view) {
        // With no children to find, the only check is on the root itself, and a null view throws
        // NullPointerException with the message rootView.
        if (view != null) {
            // A root of any other class throws ClassCastException here.
            VisitCompletionTaskItemView bundleUnloadingActionItemView = (VisitCompletionTaskItemView) view;
            return new BundleUnloadingCompletionActionItemLayoutBinding(bundleUnloadingActionItemView, bundleUnloadingActionItemView);
        }
        throw new NullPointerException("rootView");
    }
}
