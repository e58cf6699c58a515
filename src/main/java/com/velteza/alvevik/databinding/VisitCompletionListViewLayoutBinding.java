/*
 * Gives typed access to the parts of the visit_completion_list_view_layout layout: a ScrollView
 * root with three task containers and two labels. Both inflate overloads inflate the layout
 * detached from any parent, add it to the parent only on request, and pass it to bind. bind looks
 * up the five children in a fixed order. It builds the binding only if all are found, and
 * otherwise throws a NullPointerException naming the first missing ID.
 */
package com.velteza.alvevik.databinding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.velteza.alvevik.R;

public final class VisitCompletionListViewLayoutBinding implements ViewBinding {
    /**
     * A ScrollView root; bind casts the incoming view to this type, and getRoot returns it already
     * typed.
     */
    private final ScrollView rootView;

    public final LinearLayout mandatoryOptionalTasksContainer;

    public final LinearLayout mandatoryTasksContainer;

    public final LinearLayout optionalTasksContainer;

    public final TextView visitCompletionMandatoryOptionalLabel;

    public final TextView visitCompletionOptionalLabel;

    public static VisitCompletionListViewLayoutBinding inflate(LayoutInflater inflater) {
        // Passes a null parent and false, so the result is never attached and the parent branch
        // below is skipped.
        return inflate(inflater, null, false);
    }

    public static VisitCompletionListViewLayoutBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false even when a parent is given, so the returned view is the layout's
        // own ScrollView root, not the parent.
        View root = inflater.inflate(R.layout.visit_completion_list_view_layout, parent, false);
        // Adding after inflation keeps bind working on the layout root in both cases. A null
        // parent with attachToParent true would throw from addView.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @Override
    public ScrollView getRoot() {
        return rootView;
    }

    /**
     * Private and called only from bind after every lookup returned non-null, so none of the five
     * child fields can be null.
     */
    private VisitCompletionListViewLayoutBinding(ScrollView rootView, LinearLayout mandatoryOptionalTasksContainer, LinearLayout mandatoryTasksContainer, LinearLayout optionalTasksContainer, TextView visitCompletionMandatoryOptionalLabel, TextView visitCompletionOptionalLabel) {
        this.rootView = rootView;
        this.mandatoryOptionalTasksContainer = mandatoryOptionalTasksContainer;
        this.mandatoryTasksContainer = mandatoryTasksContainer;
        this.optionalTasksContainer = optionalTasksContainer;
        this.visitCompletionMandatoryOptionalLabel = visitCompletionMandatoryOptionalLabel;
        this.visitCompletionOptionalLabel = visitCompletionOptionalLabel;
    }

    public static VisitCompletionListViewLayoutBinding bind(View rootView) {
        int id;
        // id is overwritten before each lookup. When the labeled block is left, it still holds the
        // ID that failed. For example, if optional_tasks_container is absent, the two label
        // lookups never run and that ID is reported.
        missingId:
        {
            id = R.id.mandatory_optional_tasks_container;
            // Each cast assumes the layout declares this ID on a LinearLayout. A different view
            // type would throw ClassCastException rather than reach the missing-view path.
            LinearLayout mandatoryOptionalTasksContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (mandatoryOptionalTasksContainer != null) {
                id = R.id.mandatory_tasks_container;
                LinearLayout mandatoryTasksContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
                if (mandatoryTasksContainer != null) {
                    id = R.id.optional_tasks_container;
                    LinearLayout optionalTasksContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
                    if (optionalTasksContainer != null) {
                        id = R.id.visit_completion_mandatory_optional_label;
                        TextView visitCompletionMandatoryOptionalLabel = (TextView) ViewBindings.findChildViewById(rootView, id);
                        if (visitCompletionMandatoryOptionalLabel != null) {
                            id = R.id.visit_completion_optional_label;
                            TextView visitCompletionOptionalLabel = (TextView) ViewBindings.findChildViewById(rootView, id);
                            if (visitCompletionOptionalLabel != null) {
                                // The root cast throws ClassCastException if bind is called with a
                                // view that is not a ScrollView.
                                return new VisitCompletionListViewLayoutBinding((ScrollView) rootView, mandatoryOptionalTasksContainer, mandatoryTasksContainer, optionalTasksContainer, visitCompletionMandatoryOptionalLabel, visitCompletionOptionalLabel);
                            }
                        }
                    }
                }
            }
            break missingId;
        }
        // getResourceName turns the numeric ID into a readable package:type/name string for the
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
