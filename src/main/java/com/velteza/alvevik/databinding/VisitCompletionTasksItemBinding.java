/*
 * Binds one visit completion task row: a LinearLayout root with status images, a task label and
 * icon, an asterisk text, an ID-check switch and a notes container. Both inflate overloads produce
 * the detached row root, optionally add it to a parent, and pass it to bind. bind resolves the
 * seven children in a fixed order. It calls the private constructor only when all seven exist, and
 * otherwise throws naming the first missing ID.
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

import androidx.appcompat.widget.SwitchCompat;

import com.velteza.alvevik.R;

public final class VisitCompletionTasksItemBinding implements ViewBinding {
    /**
     * Holds the row root as a LinearLayout, so getRoot needs no cast; bind performs the cast once.
     */
    private final LinearLayout rootView;

    public final ImageView additionalCompletionStatusBtn;

    public final TextView asteriskIncompletedMandatoryTask;

    public final ImageView completionStatusBtn;

    public final ImageView completionTaskIcon;

    public final TextView completionTaskLbl;

    /**
     * An androidx SwitchCompat, not the platform Switch; the layout must use that class for the
     * cast in bind to succeed.
     */
    public final SwitchCompat idCheckToggle;

    /**
     * The notes container is a LinearLayout child. It is bound like the other views and must exist
     * for bind to succeed.
     */
    public final LinearLayout notesListLinearLayout;

    /**
     * No parent is supplied, so the row's layout_ attributes are not applied until it is added to
     * a container.
     */
    public static VisitCompletionTasksItemBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static VisitCompletionTasksItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // With attachToRoot false, the inflater uses parent only to build layout params and
        // returns the row root itself.
        View root = inflater.inflate(R.layout.visit_completion_tasks_item, parent, false);
        // attachToParent true requires a non-null parent, since addView is called on it.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Reached only from bind after all seven lookups succeeded, so every public field is non-null.
     */
    private VisitCompletionTasksItemBinding(LinearLayout rootView, ImageView additionalCompletionStatusBtn, TextView asteriskIncompletedMandatoryTask, ImageView completionStatusBtn, ImageView completionTaskIcon, TextView completionTaskLbl, SwitchCompat idCheckToggle, LinearLayout notesListLinearLayout) {
        this.rootView = rootView;
        this.additionalCompletionStatusBtn = additionalCompletionStatusBtn;
        this.asteriskIncompletedMandatoryTask = asteriskIncompletedMandatoryTask;
        this.completionStatusBtn = completionStatusBtn;
        this.completionTaskIcon = completionTaskIcon;
        this.completionTaskLbl = completionTaskLbl;
        this.idCheckToggle = idCheckToggle;
        this.notesListLinearLayout = notesListLinearLayout;
    }

    public static VisitCompletionTasksItemBinding bind(View rootView) {
        int id;
        // Each step stores its ID in id before the lookup, so the first null leaves id pointing at
        // the failing view. If completionTaskIcon is missing, for example, the message names it,
        // and completionTaskLbl, id_check_toggle and notesListLinearLayout are not searched.
        missingId:
        {
            id = R.id.additionalCompletionStatusBtn;
            ImageView additionalCompletionStatusBtn = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (additionalCompletionStatusBtn != null) {
                id = R.id.asteriskIncompletedMandatoryTask;
                TextView asteriskIncompletedMandatoryTask = (TextView) ViewBindings.findChildViewById(rootView, id);
                if (asteriskIncompletedMandatoryTask != null) {
                    id = R.id.completionStatusBtn;
                    ImageView completionStatusBtn = (ImageView) ViewBindings.findChildViewById(rootView, id);
                    if (completionStatusBtn != null) {
                        id = R.id.completionTaskIcon;
                        ImageView completionTaskIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
                        if (completionTaskIcon != null) {
                            id = R.id.completionTaskLbl;
                            TextView completionTaskLbl = (TextView) ViewBindings.findChildViewById(rootView, id);
                            if (completionTaskLbl != null) {
                                id = R.id.id_check_toggle;
                                // A view with this ID that is not a SwitchCompat throws
                                // ClassCastException here instead of the missing-view error.
                                SwitchCompat idCheckToggle = (SwitchCompat) ViewBindings.findChildViewById(rootView, id);
                                if (idCheckToggle != null) {
                                    id = R.id.notesListLinearLayout;
                                    LinearLayout notesListLinearLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
                                    if (notesListLinearLayout != null) {
                                        // The root cast requires bind's argument to be a
                                        // LinearLayout; any other type throws ClassCastException.
                                        return new VisitCompletionTasksItemBinding((LinearLayout) rootView, additionalCompletionStatusBtn, asteriskIncompletedMandatoryTask, completionStatusBtn, completionTaskIcon, completionTaskLbl, idCheckToggle, notesListLinearLayout);
                                    }
                                }
                            }
                        }
                    }
                }
            }
            break missingId;
        }
        // The resolved name is the full package:type/name of the ID that failed, used only to
        // build the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
