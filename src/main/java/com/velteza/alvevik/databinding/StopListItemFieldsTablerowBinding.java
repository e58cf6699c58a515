/*
 * Binds the stop_list_item_fields_tablerow layout, a table row holding a key text and a value
 * text. inflate builds the view tree without attaching it, adds it to viewGroup by hand when
 * asked, then passes the root to bind. bind finds the two text children by ID and keeps them with
 * the root as final fields, or throws naming the missing one.
 */
package com.velteza.alvevik.databinding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TableRow;
import android.widget.TextView;
import com.velteza.alvevik.R;

public final class StopListItemFieldsTablerowBinding implements ViewBinding {
    private final TableRow rootView;
    public final TextView keyTextView;
    public final TextView valueTextView;

    /**
     * The row is inflated with no parent, so it gets no layout params from a container and is not
     * attached anywhere.
     */
    public static StopListItemFieldsTablerowBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    public static StopListItemFieldsTablerowBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        // The inflater is always told not to attach, and the root is added by hand below; with
        // attachToParent true, viewGroup must be non-null or addView fails.
        View root = layoutInflater.inflate(R.layout.stop_list_item_fields_tablerow, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(root);
        }
        return bind(root);
    }

    @Override // androidx.viewbinding.ViewBinding
    public TableRow getRoot() {
        return this.rootView;
    }

    private StopListItemFieldsTablerowBinding(TableRow rootView, TextView keyTextView, TextView valueTextView) {
        this.rootView = rootView;
        this.keyTextView = keyTextView;
        this.valueTextView = valueTextView;
    }

    public static StopListItemFieldsTablerowBinding bind(View view) {
        // id always holds the ID being looked up, so the exception names the first missing view.
        int id = R.id.keyTextView;
        TextView keyTextView = (TextView) ViewBindings.findChildViewById(view, R.id.keyTextView);
        if (keyTextView != null) {
            id = R.id.valueTextView;
            TextView valueTextView = (TextView) ViewBindings.findChildViewById(view, R.id.valueTextView);
            if (valueTextView != null) {
                // The cast assumes the layout root is a TableRow; any other root type throws
                // ClassCastException here rather than the missing-view exception.
                return new StopListItemFieldsTablerowBinding((TableRow) view, keyTextView, valueTextView);
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
