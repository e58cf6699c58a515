/*
 * Wraps the contact row layout, a RelativeLayout holding four TextViews, so callers reach those
 * children through final fields instead of repeated lookups. Either inflate overload builds the
 * layout and passes its root to bind. bind finds each child by ID in a fixed order and throws a
 * NullPointerException naming the first one that is absent. Calling bind directly wraps a view
 * that is already inflated without inflating anything.
 */
package com.velteza.alvevik.databinding;

import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velteza.alvevik.R;

public final class InflaterAddressBookContactBinding implements ViewBinding {
    /**
     * Root of the row, returned by getRoot; set once in the constructor from the view handed to
     * bind.
     */
    private final RelativeLayout rootView;

    public final TextView addressBookContactAddress;

    public final TextView addressBookContactAlias;

    public final TextView addressBookListItemExpireTimeTextView;

    public final TextView addressBookListItemRecoverRouteTextView;

    public static InflaterAddressBookContactBinding inflate(LayoutInflater inflater) {
        // A null parent with attachToParent false builds the view with no parent layout params and
        // leaves it detached.
        return inflate(inflater, null, false);
    }

    public static InflaterAddressBookContactBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // The inflater never attaches the view here; the parent only supplies layout params, and
        // the next line attaches it. When attachToParent is true the parent must be non-null,
        // because addView is called on it directly.
        View view = inflater.inflate(R.layout.inflater_address_book_contact, parent, false);
        if(attachToParent) parent.addView(view);
        return bind(view);
    }

    @Override
    public RelativeLayout getRoot() {
        return this.rootView;
    }

    private InflaterAddressBookContactBinding(RelativeLayout rootView,
            TextView addressBookContactAddress, TextView addressBookContactAlias, TextView addressBookListItemExpireTimeTextView,
            TextView addressBookListItemRecoverRouteTextView) {
        this.rootView = rootView;
        this.addressBookContactAddress = addressBookContactAddress;
        this.addressBookContactAlias = addressBookContactAlias;
        this.addressBookListItemExpireTimeTextView = addressBookListItemExpireTimeTextView;
        this.addressBookListItemRecoverRouteTextView = addressBookListItemRecoverRouteTextView;
    }

    public static InflaterAddressBookContactBinding bind(View view) {
        // missingId is set just before each lookup, so when a check fails it still holds the ID
        // that was looked up; for example, address found but alias null leaves the alias ID for
        // the error message.
        int missingId = R.id.address_book_contact_address;
        TextView contactAddress = (TextView) ViewBindings.findChildViewById(view, R.id.address_book_contact_address);
        if(contactAddress != null) {
            missingId = R.id.address_book_contact_alias;
            TextView contactAlias = (TextView) ViewBindings.findChildViewById(view, R.id.address_book_contact_alias);
            if(contactAlias != null) {
                missingId = R.id.address_book_list_item_expire_time_text_view;
                TextView expireTime = (TextView) ViewBindings.findChildViewById(view, R.id.address_book_list_item_expire_time_text_view);
                if(expireTime != null) {
                    missingId = R.id.address_book_list_item_recover_route_text_view;
                    TextView recoverRoute = (TextView) ViewBindings.findChildViewById(view, R.id.address_book_list_item_recover_route_text_view);
                    if(recoverRoute != null) {
                        // Reached only when all four children are found; the cast requires the
                        // root to be a RelativeLayout, and any other root type raises
                        // ClassCastException.
                        return new InflaterAddressBookContactBinding(((RelativeLayout)view), contactAddress, contactAlias, expireTime, recoverRoute);
                    }
                }
            }
        }
        // Reached only when a lookup returned null, and later lookups are then skipped;
        // getResourceName turns the numeric ID into its full package:type/entry name for the
        // message.
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
