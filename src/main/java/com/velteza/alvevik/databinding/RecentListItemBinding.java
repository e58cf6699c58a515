/*
 * Binds the recent_list_item layout, a LinearLayout root holding two TextViews and a
 * RelativeLayout, exposed as public final fields. Callers either inflate the layout, optionally
 * adding it to a parent, or hand an already inflated view to bind. Both routes run the same ID
 * lookups and produce a binding only when all three children exist.
 */
package com.velteza.alvevik.databinding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velteza.alvevik.R;

public final class RecentListItemBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final TextView aliasTextView;
    public final RelativeLayout listItemCoreRelativeLayout;
    public final TextView textName;

    public static RecentListItemBinding inflate(final LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    public static RecentListItemBinding inflate(final LayoutInflater layoutInflater, final ViewGroup viewGroup, final boolean attachToParent) {
        final View inflate = layoutInflater.inflate(R.layout.recent_list_item, viewGroup, false);
        if (attachToParent) {
            // Reached only when attachToParent is true; viewGroup must then be non-null, and the
            // view becomes its last child.
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    @Override
    public LinearLayout getRoot() {
        return this.rootView;
    }

    private RecentListItemBinding(final LinearLayout rootView, final TextView aliasTextView, final RelativeLayout listItemCoreRelativeLayout, final TextView textName) {
        this.rootView = rootView;
        this.aliasTextView = aliasTextView;
        this.listItemCoreRelativeLayout = listItemCoreRelativeLayout;
        this.textName = textName;
    }

    public static RecentListItemBinding bind(final View view) {
        // The ID is recorded before each lookup so the exception message can name the one that
        // failed; for example, if textName alone is missing, the first two lookups succeed and the
        // message names textName.
        int id = R.id.aliasTextView;
        final TextView aliasTextView = (TextView) ViewBindings.findChildViewById(view, R.id.aliasTextView);
        if (aliasTextView != null) {
            id = R.id.list_item_core_relative_layout;
            final RelativeLayout listItemCoreRelativeLayout = (RelativeLayout) ViewBindings.findChildViewById(view, R.id.list_item_core_relative_layout);
            if (listItemCoreRelativeLayout != null) {
                id = R.id.textName;
                final TextView textName = (TextView) ViewBindings.findChildViewById(view, R.id.textName);
                if (textName != null) {
                    return new RecentListItemBinding((LinearLayout) view, aliasTextView, listItemCoreRelativeLayout, textName);
                }
            }
        }
        // getResourceName turns the numeric ID into its resource name for the message; the thrown
        // type is the unchecked NullPointerException, so callers are not forced to handle it.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
