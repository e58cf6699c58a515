/*
 * Binds the recents layout, whose RelativeLayout root holds a DragDropListView and a TextView,
 * textRecentsEmpty. inflate creates the view tree and passes it straight to bind, which checks
 * that both children exist before calling the private constructor. Any missing child ends the call
 * with a NullPointerException naming its ID.
 */
package com.velteza.alvevik.databinding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velteza.alvevik.R;
import com.velteza.alvevik.views.DragDropListView;

public final class RecentsBinding implements ViewBinding {
    private final RelativeLayout rootView;
    /**
     * Declared as the custom DragDropListView, so the cast in bind throws ClassCastException if
     * the layout puts a view of any other class under this ID.
     */
    public final DragDropListView listRecents;
    public final TextView textRecentsEmpty;

    public static RecentsBinding inflate(final LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    public static RecentsBinding inflate(final LayoutInflater layoutInflater, final ViewGroup viewGroup, final boolean attachToParent) {
        final View inflate = layoutInflater.inflate(R.layout.recents, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    @Override
    public RelativeLayout getRoot() {
        return this.rootView;
    }

    private RecentsBinding(final RelativeLayout rootView, final DragDropListView listRecents, final TextView textRecentsEmpty) {
        this.rootView = rootView;
        this.listRecents = listRecents;
        this.textRecentsEmpty = textRecentsEmpty;
    }

    public static RecentsBinding bind(final View view) {
        // Checks run in field order; id is updated before each lookup so the thrown message names
        // the child that was not found.
        int id = R.id.listRecents;
        final DragDropListView listRecents = (DragDropListView) ViewBindings.findChildViewById(view, R.id.listRecents);
        if (listRecents != null) {
            id = R.id.textRecentsEmpty;
            final TextView textRecentsEmpty = (TextView) ViewBindings.findChildViewById(view, R.id.textRecentsEmpty);
            if (textRecentsEmpty != null) {
                // Both children are known non-null here; the root is cast to RelativeLayout,
                // matching getRoot's return type.
                return new RecentsBinding((RelativeLayout) view, listRecents, textRecentsEmpty);
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
