/*
 * Wraps the info header layout, a RelativeLayout root holding one TextView. inflate builds the
 * layout and hands the root to bind. bind finds the TextView by ID and throws a
 * NullPointerException naming that ID when the TextView is absent.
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

public final class InflaterInfoHeaderBinding implements ViewBinding {
    /**
     * Returned by getRoot; unlike the single-view bindings, this is a container distinct from
     * infoHeaderTextView.
     */
    private final RelativeLayout rootView;

    public final TextView infoHeaderTextView;

    public static InflaterInfoHeaderBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static InflaterInfoHeaderBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        View view = inflater.inflate(R.layout.inflater_info_header, parent, false);
        // When attachToParent is true the parent must be non-null, because addView is called on it
        // directly.
        if(attachToParent) parent.addView(view);
        return bind(view);
    }

    @Override
    public RelativeLayout getRoot() {
        return this.rootView;
    }

    private InflaterInfoHeaderBinding(RelativeLayout rootView, TextView infoHeaderTextView) {
        this.rootView = rootView;
        this.infoHeaderTextView = infoHeaderTextView;
    }

    public static InflaterInfoHeaderBinding bind(View view) {
        // The only lookup, so missingId never changes before it is used in the error branch.
        int missingId = R.id.info_header_text_view;
        TextView headerText = (TextView) ViewBindings.findChildViewById(view, R.id.info_header_text_view);
        if(headerText != null) {
            // The cast requires a RelativeLayout root; any other type raises ClassCastException
            // even though the child was found.
            return new InflaterInfoHeaderBinding(((RelativeLayout)view), headerText);
        }
        else {
            // getResourceName resolves the numeric ID to its full resource name, so the message
            // names info_header_text_view.
            String resourceName = view.getResources().getResourceName(missingId);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }
    }
}
