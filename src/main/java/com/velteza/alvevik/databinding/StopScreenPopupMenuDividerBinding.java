/*
 * Wraps the root FrameLayout of stop_screen_popup_menu_divider, which has no child views to look
 * up. inflate builds the tree, bind casts it, and getRoot returns it.
 */
package com.velteza.alvevik.databinding;

import androidx.viewbinding.ViewBinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.velteza.alvevik.R;

public final class StopScreenPopupMenuDividerBinding implements ViewBinding {

    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public static StopScreenPopupMenuDividerBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static StopScreenPopupMenuDividerBinding bind(@NonNull View view) {
        // Checks only for a null argument, which throws NullPointerException with the message
        // "rootView". A non-null view that is not a FrameLayout fails the cast with
        // ClassCastException instead.
        if (view != null) {
            return new StopScreenPopupMenuDividerBinding((FrameLayout) view);
        }
        throw new NullPointerException("rootView");
    }

    @NonNull
    public static StopScreenPopupMenuDividerBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        View inflate = layoutInflater.inflate(R.layout.stop_screen_popup_menu_divider, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    private StopScreenPopupMenuDividerBinding(@NonNull FrameLayout rootView) {
        this.rootView = rootView;
    }
}
