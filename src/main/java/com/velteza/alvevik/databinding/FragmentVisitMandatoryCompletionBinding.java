/*
 * Binds a visit-completion layout whose root is a FrameLayout to six typed children, including a
 * VisitCompletionListView and a SetOrderStatusView. Both inflate overloads end in bind. bind finds
 * each child by ID in a fixed order and either calls the private constructor or throws a
 * NullPointerException naming the first missing ID. The root itself is not looked up; bind casts
 * it directly and getRoot returns it.
 */
package com.velteza.alvevik.databinding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velteza.alvevik.R;
import com.velteza.alvevik.views.VisitCompletionListView;
import com.velteza.alvevik.views.button.SetOrderStatusView;

public final class FragmentVisitMandatoryCompletionBinding implements ViewBinding {
    /**
     * The view given to bind, cast to FrameLayout; it is not one of the six child lookups.
     */
    private final FrameLayout rootView;

    public final ImageView backButton;

    public final RelativeLayout baseContainer;

    /**
     * Resolved from R.id.complete_btn, so an error message shows the resource name complete_btn,
     * not completeBtn.
     */
    public final TextView completeBtn;

    public final VisitCompletionListView mandatoryActionsView;

    public final SetOrderStatusView orderStatusButton;

    public final ProgressBar progressBar;

    /**
     * Private; only bind supplies the arguments, after every lookup has returned non-null.
     */
    private FragmentVisitMandatoryCompletionBinding(FrameLayout rootView, ImageView backButton,
            RelativeLayout baseContainer,
            TextView completeBtn, VisitCompletionListView mandatoryActionsView,
            SetOrderStatusView orderStatusButton,
            ProgressBar progressBar) {
        this.rootView = rootView;
        this.backButton = backButton;
        this.baseContainer = baseContainer;
        this.completeBtn = completeBtn;
        this.mandatoryActionsView = mandatoryActionsView;
        this.orderStatusButton = orderStatusButton;
        this.progressBar = progressBar;
    }

    /**
     * Six children are looked up in order, and the first null stops the search. id always holds the
     * ID just tried, which the exception reports.
     */
    public static FragmentVisitMandatoryCompletionBinding bind(View view) {
        int id = R.id.backButton;
        ImageView backButton = (ImageView) ViewBindings.findChildViewById(view, R.id.backButton);
        if (backButton != null) {
            id = R.id.baseContainer;
            RelativeLayout baseContainer = (RelativeLayout) ViewBindings.findChildViewById(view, R.id.baseContainer);
            if (baseContainer != null) {
                id = R.id.complete_btn;
                TextView completeBtn = (TextView) ViewBindings.findChildViewById(view, R.id.complete_btn);
                if (completeBtn != null) {
                    id = R.id.mandatoryActionsView;
                    // The cast requires the layout to declare mandatoryActionsView as a
                    // VisitCompletionListView. Another class would raise ClassCastException, not
                    // the missing-view exception.
                    VisitCompletionListView mandatoryActionsView = (VisitCompletionListView) ViewBindings.findChildViewById(view, R.id.mandatoryActionsView);
                    if (mandatoryActionsView != null) {
                        id = R.id.orderStatusButton;
                        SetOrderStatusView orderStatusButton = (SetOrderStatusView) ViewBindings.findChildViewById(view, R.id.orderStatusButton);
                        if (orderStatusButton != null) {
                            id = R.id.progressBar;
                            ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(view, R.id.progressBar);
                            if (progressBar != null) {
                                // The root cast happens only here, after all six lookups. A root
                                // that is not a FrameLayout throws ClassCastException only when
                                // every child was found.
                                return new FragmentVisitMandatoryCompletionBinding((FrameLayout) view, backButton, baseContainer, completeBtn, mandatoryActionsView, orderStatusButton, progressBar);
                            }
                        }
                    }
                }
            }
        }
        // For example, if orderStatusButton is absent, backButton through mandatoryActionsView are
        // found, id is then R.id.orderStatusButton, and progressBar is never searched.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    /**
     * Inflates without a parent and leaves the view detached.
     */
    public static FragmentVisitMandatoryCompletionBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    public static FragmentVisitMandatoryCompletionBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        // attachToRoot is always false so bind sees the inflated root. Passing attachToParent true with a null
        // viewGroup throws NullPointerException.
        View inflate = layoutInflater.inflate(R.layout.fragment_visit_mandatory_completion, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    /**
     * Returns the same root that bind received.
     */
    @Override
    public FrameLayout getRoot() {
        return this.rootView;
    }
}
