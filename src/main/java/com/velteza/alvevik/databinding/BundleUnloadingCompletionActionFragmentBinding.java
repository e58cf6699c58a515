/*
 * Binds R.layout.bundle_unloading_completion_action_fragment to a holder whose ConstraintLayout
 * root doubles as bundleUnloadingBaseContainer. inflate builds the tree detached and hands it to
 * bind. bind casts the root first, then resolves five required children in a fixed order: complete
 * button, action list, back button, progress indicator and SetOrderStatusView. It returns a fully
 * populated instance or throws NullPointerException with the first missing id's resource name, and
 * the fields are final, set once in the private constructor.
 */
package com.velteza.alvevik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.progressindicator.LinearProgressIndicator;
import com.velteza.alvevik.R;
import com.velteza.alvevik.views.button.SetOrderStatusView;

public final class BundleUnloadingCompletionActionFragmentBinding implements ViewBinding {
    /**
     * Same object as rootView, because bind passes the cast root for both parameters.
     */
    public final ConstraintLayout bundleUnloadingBaseContainer;
    public final TextView bundleUnloadingCompleteButton;
    /**
     * Only the RecyclerView reference is kept here; its adapter and layout manager are not set by
     * this class.
     */
    public final RecyclerView bundleUnloadingCompletionActionList;
    public final ImageView bundleUnloadingCompletionBackButton;
    public final LinearProgressIndicator bundleUnloadingCompletionGeneralProgress;
    public final SetOrderStatusView bundleUnloadingCompletionOrderStatusButton;
    private final ConstraintLayout rootView;

    public static BundleUnloadingCompletionActionFragmentBinding inflate(LayoutInflater layoutInflater) {
        // With no parent, the result is detached and the root's XML layout params are not applied.
        return inflate(layoutInflater, null, false);
    }

    public static BundleUnloadingCompletionActionFragmentBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        // Because attachToRoot is false, the parent, if any, is used only to resolve layout
        // params, and attaching happens below. attachToParent true with a null viewGroup throws
        // NullPointerException at addView.
        View inflate = layoutInflater.inflate(R.layout.bundle_unloading_completion_action_fragment, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    @Override
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    private BundleUnloadingCompletionActionFragmentBinding(ConstraintLayout rootView, ConstraintLayout bundleUnloadingBaseContainer, TextView bundleUnloadingCompleteButton, RecyclerView bundleUnloadingCompletionActionList, ImageView bundleUnloadingCompletionBackButton, LinearProgressIndicator bundleUnloadingCompletionGeneralProgress, SetOrderStatusView bundleUnloadingCompletionOrderStatusButton) {
        this.rootView = rootView;
        this.bundleUnloadingBaseContainer = bundleUnloadingBaseContainer;
        this.bundleUnloadingCompleteButton = bundleUnloadingCompleteButton;
        this.bundleUnloadingCompletionActionList = bundleUnloadingCompletionActionList;
        this.bundleUnloadingCompletionBackButton = bundleUnloadingCompletionBackButton;
        this.bundleUnloadingCompletionGeneralProgress = bundleUnloadingCompletionGeneralProgress;
        this.bundleUnloadingCompletionOrderStatusButton = bundleUnloadingCompletionOrderStatusButton;
    }

    public static BundleUnloadingCompletionActionFragmentBinding bind(View view) {
        // The root is cast before any lookup, so a root that is not a ConstraintLayout fails with
        // ClassCastException even when every child exists.
        ConstraintLayout bundleUnloadingBaseContainer = (ConstraintLayout) view;
        // missingId moves ahead of each lookup. If the back button and the progress indicator are
        // both absent, the chain stops at the back button and only that id is reported.
        int missingId = R.id.bundleUnloadingCompleteButton;
        TextView bundleUnloadingCompleteButton = (TextView) ViewBindings.findChildViewById(view, R.id.bundleUnloadingCompleteButton);
        if (bundleUnloadingCompleteButton != null) {
            missingId = R.id.bundleUnloadingCompletionActionList;
            RecyclerView bundleUnloadingCompletionActionList = (RecyclerView) ViewBindings.findChildViewById(view, R.id.bundleUnloadingCompletionActionList);
            if (bundleUnloadingCompletionActionList != null) {
                missingId = R.id.bundleUnloadingCompletionBackButton;
                ImageView bundleUnloadingCompletionBackButton = (ImageView) ViewBindings.findChildViewById(view, R.id.bundleUnloadingCompletionBackButton);
                if (bundleUnloadingCompletionBackButton != null) {
                    missingId = R.id.bundleUnloadingCompletionGeneralProgress;
                    // LinearProgressIndicator comes from the Material components library, and a
                    // view of another class under this id throws ClassCastException.
                    LinearProgressIndicator bundleUnloadingCompletionGeneralProgress = (LinearProgressIndicator) ViewBindings.findChildViewById(view, R.id.bundleUnloadingCompletionGeneralProgress);
                    if (bundleUnloadingCompletionGeneralProgress != null) {
                        missingId = R.id.bundleUnloadingCompletionOrderStatusButton;
                        SetOrderStatusView bundleUnloadingCompletionOrderStatusButton = (SetOrderStatusView) ViewBindings.findChildViewById(view, R.id.bundleUnloadingCompletionOrderStatusButton);
                        if (bundleUnloadingCompletionOrderStatusButton != null) {
                            // The root appears twice: as rootView for getRoot and as
                            // bundleUnloadingBaseContainer.
                            return new BundleUnloadingCompletionActionFragmentBinding(bundleUnloadingBaseContainer, bundleUnloadingBaseContainer, bundleUnloadingCompleteButton, bundleUnloadingCompletionActionList, bundleUnloadingCompletionBackButton, bundleUnloadingCompletionGeneralProgress, bundleUnloadingCompletionOrderStatusButton);
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null, at which point missingId holds that lookup's
        // id.
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
