/*
 * Binds the divider, text input layout and edit text of the viewgroup_address_detail_field layout.
 * inflate requires a parent, inflates the layout's content into it, and then binds that parent.
 * bind finds each child by ID in a fixed order and throws naming the first one absent.
 */
package com.velteza.alvevik.databinding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.velteza.alvevik.R;

public final class ViewgroupAddressDetailFieldBinding implements ViewBinding {
    /**
     * Untyped View, because after inflate it is whatever ViewGroup the caller supplied, so bind
     * applies no cast.
     */
    private final View rootView;

    public final View dividerView;

    public final TextInputEditText editText;

    public final TextInputLayout textInputLayout;

    /**
     * Private, so a binding exists only after bind has found all three children.
     */
    private ViewgroupAddressDetailFieldBinding(View rootView, View dividerView, TextInputEditText editText, TextInputLayout textInputLayout) {
        this.rootView = rootView;
        this.dividerView = dividerView;
        this.editText = editText;
        this.textInputLayout = textInputLayout;
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    public static ViewgroupAddressDetailFieldBinding bind(View rootView) {
        int id;
        missingId:
        {
            // If both divider_view and edit_text are missing, only divider_view is reported, since
            // the chain stops at the first null.
            id = R.id.divider_view;
            View dividerView = ViewBindings.findChildViewById(rootView, id);
            if (dividerView != null) {
                id = R.id.edit_text;
                TextInputEditText editText = (TextInputEditText) ViewBindings.findChildViewById(rootView, id);
                if (editText != null) {
                    id = R.id.text_input_layout;
                    // A view with this ID that is not a TextInputLayout makes the cast throw
                    // ClassCastException.
                    TextInputLayout textInputLayout = (TextInputLayout) ViewBindings.findChildViewById(rootView, id);
                    if (textInputLayout != null) {
                        return new ViewgroupAddressDetailFieldBinding(rootView, dividerView, editText, textInputLayout);
                    }
                }
            }
            break missingId;
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    public static ViewgroupAddressDetailFieldBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        // The null check comes first because the parent becomes the binding's root; without a
        // parent there is nothing to bind.
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        // The two-argument inflate attaches its content to parent, so the returned view is ignored
        // and parent is searched instead.
        inflater.inflate(R.layout.viewgroup_address_detail_field, parent);
        return bind(parent);
    }
}
