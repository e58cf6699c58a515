/*
 * Wraps the note row layout, a LinearLayout root holding three ImageViews (delete, edit and a note
 * image) and a title TextView. inflate builds the layout and hands the root to bind. bind looks up
 * the four children by ID in the order delete, edit, image, title, and throws a
 * NullPointerException naming the first one absent.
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

public final class InflaterNoteBinding implements ViewBinding {
    /**
     * Returned by getRoot; set from the view given to bind, cast to LinearLayout.
     */
    private final LinearLayout rootView;

    public final ImageView deleteNote;

    public final ImageView editNote;

    public final ImageView inflaterNoteImage;

    public final TextView inflaterNoteTitle;

    public static InflaterNoteBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static InflaterNoteBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        View view = inflater.inflate(R.layout.inflater_note, parent, false);
        if(attachToParent) parent.addView(view);
        // When attachToParent is true the parent must be non-null, because addView is called on it
        // directly; the inflater was told not to attach.
        return bind(view);
    }

    @Override
    public LinearLayout getRoot() {
        return this.rootView;
    }

    private InflaterNoteBinding(LinearLayout rootView, ImageView deleteNote,
            ImageView editNote, ImageView inflaterNoteImage, TextView inflaterNoteTitle) {
        this.rootView = rootView;
        this.deleteNote = deleteNote;
        this.editNote = editNote;
        this.inflaterNoteImage = inflaterNoteImage;
        this.inflaterNoteTitle = inflaterNoteTitle;
    }

    public static InflaterNoteBinding bind(View view) {
        // missingId is set before each lookup so it names the one that failed; with delete and
        // edit found but inflater_note_image null, the message names that ID and the title is
        // never looked up.
        int missingId = R.id.delete_note;
        ImageView deleteImage = (ImageView) ViewBindings.findChildViewById(view, R.id.delete_note);
        if(deleteImage != null) {
            missingId = R.id.edit_note;
            ImageView editImage = (ImageView) ViewBindings.findChildViewById(view, R.id.edit_note);
            if(editImage != null) {
                missingId = R.id.inflater_note_image;
                ImageView noteImage = (ImageView) ViewBindings.findChildViewById(view, R.id.inflater_note_image);
                if(noteImage != null) {
                    missingId = R.id.inflater_note_title;
                    TextView noteTitle = (TextView) ViewBindings.findChildViewById(view, R.id.inflater_note_title);
                    if(noteTitle != null) {
                        // The cast requires a LinearLayout root; any other root type raises
                        // ClassCastException after all four children are found.
                        return new InflaterNoteBinding(((LinearLayout)view), deleteImage, editImage, noteImage, noteTitle);
                    }
                }
            }
        }
        // Reached only when a lookup returned null; getResourceName resolves the numeric ID to its
        // full resource name for the message.
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
