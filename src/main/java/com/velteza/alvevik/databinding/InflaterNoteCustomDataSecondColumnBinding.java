/*
 * Wraps a layout whose root is a single EditText, so getRoot and the one public field both return
 * that same editable view.
 */
package com.velteza.alvevik.databinding;

import androidx.viewbinding.ViewBinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.velteza.alvevik.R;

public final class InflaterNoteCustomDataSecondColumnBinding implements ViewBinding {
    private final EditText rootView;

    /**
     * Alias of rootView, typed as EditText; bind passes the root for both, so text entered here is
     * read through either field.
     */
    public final EditText infoHeaderTextView;

    public static InflaterNoteCustomDataSecondColumnBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static InflaterNoteCustomDataSecondColumnBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        View view = inflater.inflate(R.layout.inflater_note_custom_data_second_column, parent, false);
        // When attachToParent is true the parent must be non-null, because addView is called on it
        // directly.
        if(attachToParent) parent.addView(view);
        return bind(view);
    }

    @Override
    public EditText getRoot() {
        return this.rootView;
    }

    private InflaterNoteCustomDataSecondColumnBinding(EditText rootView,
            EditText infoHeaderTextView) {
        this.rootView = rootView;
        this.infoHeaderTextView = infoHeaderTextView;
    }

    public static InflaterNoteCustomDataSecondColumnBinding bind(View view) {
        // No child lookup is done because the root is the only view. A null view fails here with
        // the message rootView, and a root that is not an EditText fails the cast with
        // ClassCastException.
        if(view == null) throw new NullPointerException("rootView");
        return new InflaterNoteCustomDataSecondColumnBinding(((EditText)view), ((EditText)view));
    }
}
