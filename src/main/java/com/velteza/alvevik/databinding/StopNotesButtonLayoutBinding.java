/*
 * Gives typed access to the stop_notes_button_layout: an add-note image and a note indicator text
 * under a ConstraintLayout root. inflate creates the tree unattached, adds it to viewGroup when
 * asked, then calls bind. bind looks up addNoteImageView and then noteIndicatorView, and builds
 * the binding only when both are found.
 */
package com.velteza.alvevik.databinding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import com.velteza.alvevik.R;

public final class StopNotesButtonLayoutBinding implements ViewBinding {
    public final ImageView addNoteImageView;
    public final TextView noteIndicatorView;
    private final ConstraintLayout rootView;

    public static StopNotesButtonLayoutBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    /**
     * With attachToParent true, a non-null viewGroup is needed, since the root is added with
     * addView rather than by the inflater.
     */
    public static StopNotesButtonLayoutBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        View root = layoutInflater.inflate(R.layout.stop_notes_button_layout, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(root);
        }
        return bind(root);
    }

    @Override // androidx.viewbinding.ViewBinding
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    private StopNotesButtonLayoutBinding(ConstraintLayout rootView, ImageView addNoteImageView, TextView noteIndicatorView) {
        this.rootView = rootView;
        this.addNoteImageView = addNoteImageView;
        this.noteIndicatorView = noteIndicatorView;
    }

    public static StopNotesButtonLayoutBinding bind(View view) {
        // id starts at the first lookup, so if addNoteImageView is absent the message names it and
        // noteIndicatorView is never searched.
        int id = R.id.addNoteImageView;
        ImageView addNoteImageView = (ImageView) ViewBindings.findChildViewById(view, R.id.addNoteImageView);
        if (addNoteImageView != null) {
            id = R.id.noteIndicatorView;
            TextView noteIndicatorView = (TextView) ViewBindings.findChildViewById(view, R.id.noteIndicatorView);
            if (noteIndicatorView != null) {
                // The root cast assumes a ConstraintLayout; any other root type throws
                // ClassCastException, not the missing-view exception.
                return new StopNotesButtonLayoutBinding((ConstraintLayout) view, addNoteImageView, noteIndicatorView);
            }
        }
        // The name is that of the last ID assigned to id.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
