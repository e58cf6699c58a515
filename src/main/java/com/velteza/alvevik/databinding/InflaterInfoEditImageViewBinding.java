/*
 * Wraps a layout whose root is a single ImageView, so getRoot and the one public field both return
 * that same view.
 */
package com.velteza.alvevik.databinding;

import androidx.viewbinding.ViewBinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.velteza.alvevik.R;

public final class InflaterInfoEditImageViewBinding implements ViewBinding {
    private final ImageView rootView;

    /**
     * Alias of rootView; bind passes the root for both.
     */
    public final ImageView infoHeaderEditImageView;

    public static InflaterInfoEditImageViewBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static InflaterInfoEditImageViewBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        View view = inflater.inflate(R.layout.inflater_info_edit_image_view, parent, false);
        // When attachToParent is true the parent must be non-null, because addView is called on it
        // directly.
        if(attachToParent) parent.addView(view);
        return bind(view);
    }

    @Override
    public ImageView getRoot() {
        return this.rootView;
    }

    private InflaterInfoEditImageViewBinding(ImageView rootView, ImageView infoHeaderEditImageView) {
        this.rootView = rootView;
        this.infoHeaderEditImageView = infoHeaderEditImageView;
    }

    public static InflaterInfoEditImageViewBinding bind(View view) {
        // No child lookup is needed because the root is the only view. A null view fails here with
        // the message rootView, and a root that is not an ImageView fails the cast with
        // ClassCastException.
        if(view == null) throw new NullPointerException("rootView");
        return new InflaterInfoEditImageViewBinding(((ImageView)view), ((ImageView)view));
    }
}
