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

public final class InflaterNoteCustomDataFirstColumnBinding implements ViewBinding {
    private final TextView rootView;

    /**
     * Alias of rootView; bind passes the root for both, so setting text through either field
     * changes one view.
     */
    public final TextView infoHeaderTextView;

    public static InflaterNoteCustomDataFirstColumnBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static InflaterNoteCustomDataFirstColumnBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        View view = inflater.inflate(R.layout.inflater_note_custom_data_first_column, parent, false);
        // When attachToParent is true the parent must be non-null, because addView is called on it
        // directly.
        if(attachToParent) parent.addView(view);
        return bind(view);
    }

    @Override
    public TextView getRoot() {
        return this.rootView;
    }

    private InflaterNoteCustomDataFirstColumnBinding(TextView rootView,
            TextView infoHeaderTextView) {
        this.rootView = rootView;
        this.infoHeaderTextView = infoHeaderTextView;
    }

    public static InflaterNoteCustomDataFirstColumnBinding bind(View view) {
        // The root is the only view, so there is no lookup. A null view fails here with the
        // message rootView, and a root that is not a TextView fails the cast with
        // ClassCastException.
        if(view == null) throw new NullPointerException("rootView");
        return new InflaterNoteCustomDataFirstColumnBinding(((TextView)view), ((TextView)view));
    }
}
