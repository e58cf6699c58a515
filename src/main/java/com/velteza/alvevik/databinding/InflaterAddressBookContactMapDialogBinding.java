/*
 * Wraps the contact map balloon layout, a LinearLayout root holding an info image, an inner
 * LinearLayout and title and snippet TextViews. inflate builds the layout and passes the root to
 * bind. bind looks up four children by ID in a fixed order, stops at the first one absent and
 * throws a NullPointerException naming it. balloonMainLayout has no lookup of its own and always
 * refers to the same object as the root.
 */
package com.velteza.alvevik.databinding;

import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velteza.alvevik.R;

public final class InflaterAddressBookContactMapDialogBinding implements ViewBinding {
    private final LinearLayout rootView;

    public final ImageView addressContactMapInfo;

    public final LinearLayout addressContactMapLayout;

    public final TextView addressContactMapSnippet;

    public final TextView addressContactMapTitle;

    /**
     * Same object as rootView, because bind passes the root for both; a change made through either
     * field affects one view.
     */
    public final LinearLayout balloonMainLayout;

    public static InflaterAddressBookContactMapDialogBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static InflaterAddressBookContactMapDialogBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // The parent only supplies layout params here and the next line does the attaching, so
        // attachToParent true needs a non-null parent.
        View view = inflater.inflate(R.layout.inflater_address_book_contact_map_dialog, parent, false);
        if(attachToParent) parent.addView(view);
        return bind(view);
    }

    @Override
    public LinearLayout getRoot() {
        return this.rootView;
    }

    private InflaterAddressBookContactMapDialogBinding(LinearLayout rootView,
            ImageView addressContactMapInfo, LinearLayout addressContactMapLayout, TextView addressContactMapSnippet,
            TextView addressContactMapTitle, LinearLayout balloonMainLayout) {
        this.rootView = rootView;
        this.addressContactMapInfo = addressContactMapInfo;
        this.addressContactMapLayout = addressContactMapLayout;
        this.addressContactMapSnippet = addressContactMapSnippet;
        this.addressContactMapTitle = addressContactMapTitle;
        this.balloonMainLayout = balloonMainLayout;
    }

    public static InflaterAddressBookContactMapDialogBinding bind(View view) {
        // missingId tracks the lookup in progress; with info and layout found but the snippet
        // null, the message names address_contact_map_snippet and the title is never looked up.
        int missingId = R.id.address_contact_map_info;
        ImageView mapInfo = (ImageView) ViewBindings.findChildViewById(view, R.id.address_contact_map_info);
        if(mapInfo != null) {
            missingId = R.id.address_contact_map_layout;
            LinearLayout mapLayout = (LinearLayout) ViewBindings.findChildViewById(view, R.id.address_contact_map_layout);
            if(mapLayout != null) {
                missingId = R.id.address_contact_map_snippet;
                TextView mapSnippet = (TextView) ViewBindings.findChildViewById(view, R.id.address_contact_map_snippet);
                if(mapSnippet != null) {
                    missingId = R.id.address_contact_map_title;
                    TextView mapTitle = (TextView) ViewBindings.findChildViewById(view, R.id.address_contact_map_title);
                    if(mapTitle != null) {
                        // The root layout doubles as the balloon main layout.
                        return new InflaterAddressBookContactMapDialogBinding(((LinearLayout)view), mapInfo, mapLayout, mapSnippet, mapTitle, ((LinearLayout)view));
                    }
                }
            }
        }
        // Reached only when a lookup returned null; getResourceName resolves the numeric ID to its
        // full resource name for the exception text.
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
