/*
 * Wraps the view_input_address_settings layout, whose root must be a CardView holding the delete
 * and edit address text views. Both inflate overloads end in bind, which finds each child by ID
 * and either returns the binding or throws naming the missing ID.
 */
package com.velteza.alvevik.databinding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.velteza.alvevik.R;

public final class ViewInputAddressSettingsBinding implements ViewBinding {
    private final CardView rootView;

    public final TextView deleteAddressBtn;

    public final TextView editAddressBtn;

    public static ViewInputAddressSettingsBinding inflate(LayoutInflater inflater) {
        // With no parent, the inflater has nothing to build layout params from, so the root's
        // layout_ attributes are not applied here.
        return inflate(inflater, null, false);
    }

    public static ViewInputAddressSettingsBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Passing parent with attachToRoot false lets the inflater build layout params from parent
        // without adding the view. Adding happens below, and only when asked.
        View root = inflater.inflate(R.layout.view_input_address_settings, parent, false);
        // Needs a non-null parent when attachToParent is true, because addView is called on it.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @Override
    public CardView getRoot() {
        return rootView;
    }

    private ViewInputAddressSettingsBinding(CardView rootView, TextView deleteAddressBtn, TextView editAddressBtn) {
        this.rootView = rootView;
        this.deleteAddressBtn = deleteAddressBtn;
        this.editAddressBtn = editAddressBtn;
    }

    public static ViewInputAddressSettingsBinding bind(View rootView) {
        int id;
        missingId:
        {
            id = R.id.delete_address_btn;
            TextView deleteAddressBtn = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (deleteAddressBtn != null) {
                id = R.id.edit_address_btn;
                TextView editAddressBtn = (TextView) ViewBindings.findChildViewById(rootView, id);
                if (editAddressBtn != null) {
                    // The root cast throws ClassCastException if bind is given a view that is not
                    // a CardView.
                    return new ViewInputAddressSettingsBinding((CardView) rootView, deleteAddressBtn, editAddressBtn);
                }
            }
            break missingId;
        }
        // getResourceName returns the full package:type/name form of the ID that failed.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
