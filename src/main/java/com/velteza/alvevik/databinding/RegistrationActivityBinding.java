/*
 * Binds the registration_activity layout, a LinearLayout root with a single WebView child. With
 * only one child, bind needs no running ID variable: it looks up the WebView once and either
 * returns the binding or throws with that ID's resource name.
 */
package com.velteza.alvevik.databinding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;

import com.velteza.alvevik.R;

public final class RegistrationActivityBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final WebView registrationActivityWeb;

    public static RegistrationActivityBinding inflate(final LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    public static RegistrationActivityBinding inflate(final LayoutInflater layoutInflater, final ViewGroup viewGroup, final boolean attachToParent) {
        // The parent, when non-null, only supplies layout parameters here; attaching happens below
        // and only if attachToParent is true.
        final View inflate = layoutInflater.inflate(R.layout.registration_activity, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    @Override
    public LinearLayout getRoot() {
        return this.rootView;
    }

    private RegistrationActivityBinding(final LinearLayout rootView, final WebView registrationActivityWeb) {
        this.rootView = rootView;
        this.registrationActivityWeb = registrationActivityWeb;
    }

    public static RegistrationActivityBinding bind(final View view) {
        final WebView registrationActivityWeb = (WebView) ViewBindings.findChildViewById(view, R.id.registration_activity_web);
        if (registrationActivityWeb != null) {
            return new RegistrationActivityBinding((LinearLayout) view, registrationActivityWeb);
        }
        // Reached only when the WebView lookup returns null, so the message always names
        // registration_activity_web.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(R.id.registration_activity_web)));
    }
}
