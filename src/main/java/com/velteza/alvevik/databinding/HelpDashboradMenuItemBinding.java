/*
 * Binds one help-menu row: a LinearLayout holding a description TextView and an icon ImageView.
 * HelpFragmentBinding calls bind on each included row, and inflate can also create a row on its
 * own.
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

import com.velteza.alvevik.R;

public final class HelpDashboradMenuItemBinding implements ViewBinding {
    /**
     * The row root passed to bind; getRoot returns it.
     */
    private final LinearLayout rootView;

    public final TextView helpMenuDescriptionTextView;

    public final ImageView helpMenuIconImageView;

    private HelpDashboradMenuItemBinding(LinearLayout rootView, TextView helpMenuDescriptionTextView, ImageView helpMenuIconImageView) {
        this.rootView = rootView;
        this.helpMenuDescriptionTextView = helpMenuDescriptionTextView;
        this.helpMenuIconImageView = helpMenuIconImageView;
    }

    /**
     * Makes two lookups, description first, and the first null sets the name the exception
     * reports. The root is cast to LinearLayout only after both lookups succeed.
     */
    public static HelpDashboradMenuItemBinding bind(View view) {
        int id = R.id.helpMenuDescriptionTextView;
        TextView helpMenuDescriptionTextView = (TextView) ViewBindings.findChildViewById(view, R.id.helpMenuDescriptionTextView);
        if (helpMenuDescriptionTextView != null) {
            id = R.id.helpMenuIconImageView;
            ImageView helpMenuIconImageView = (ImageView) ViewBindings.findChildViewById(view, R.id.helpMenuIconImageView);
            if (helpMenuIconImageView != null) {
                return new HelpDashboradMenuItemBinding((LinearLayout) view, helpMenuDescriptionTextView, helpMenuIconImageView);
            }
        }
        // When called from HelpFragmentBinding, this message names the row's inner view, such as
        // helpMenuIconImageView, not the outer include ID.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    /**
     * Inflates with no parent, leaving the row unattached.
     */
    public static HelpDashboradMenuItemBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    public static HelpDashboradMenuItemBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        // Attaching by hand keeps the row's root as bind's argument. With attachToParent true, viewGroup must
        // be non-null.
        View inflate = layoutInflater.inflate(R.layout.help_dashborad_menu_item, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    /**
     * Returns the row root, typed as LinearLayout.
     */
    @Override
    public LinearLayout getRoot() {
        return this.rootView;
    }
}
