/*
 * Wraps a layout whose root is a single TextView, so getRoot and the one public field both return
 * that same view.
 */
package com.velteza.alvevik.databinding;

import androidx.viewbinding.ViewBinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velteza.alvevik.R;

public final class InflaterInfoFirstRowTextViewBinding implements ViewBinding {
    private final TextView rootView;

    /**
     * Alias of rootView; bind passes the root for both.
     */
    public final TextView infoHeaderTextView;

    public static InflaterInfoFirstRowTextViewBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static InflaterInfoFirstRowTextViewBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        View view = inflater.inflate(R.layout.inflater_info_first_row_text_view, parent, false);
        // When attachToParent is true the parent must be non-null, because addView is called on it
        // directly.
        if(attachToParent) parent.addView(view);
        return bind(view);
    }

    @Override
    public TextView getRoot() {
        return this.rootView;
    }

    private InflaterInfoFirstRowTextViewBinding(TextView rootView, TextView infoHeaderTextView) {
        this.rootView = rootView;
        this.infoHeaderTextView = infoHeaderTextView;
    }

    public static InflaterInfoFirstRowTextViewBinding bind(View view) {
        // The root is the only view, so nothing is looked up. A null view fails here with the
        // message rootView, and a root that is not a TextView fails the cast with
        // ClassCastException.
        if(view == null) throw new NullPointerException("rootView");
        return new InflaterInfoFirstRowTextViewBinding(((TextView)view), ((TextView)view));
    }
}
