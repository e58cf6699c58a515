package com.velteza.alvevik.databinding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.velteza.alvevik.R;

/**
 * Binding for stop_screen_popup_menu_item: a ConstraintLayout root with an icon child and a text
 * child, both required.
 */
public final class StopScreenPopupMenuItemBinding implements ViewBinding {

    @NonNull
    public final ImageView stopScreenPopupItemIcon;

    @NonNull
    public final TextView stopScreenPopupItemText;

    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public static StopScreenPopupMenuItemBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    /**
     * Looks up the icon first, then the text. id names whichever is missing first, so if both are
     * absent only the icon is reported. The root is cast to ConstraintLayout only after both
     * children are found.
     */
    @NonNull
    public static StopScreenPopupMenuItemBinding bind(@NonNull View view) {
        int id = R.id.stopScreenPopupItemIcon;
        ImageView stopScreenPopupItemIcon = (ImageView) ViewBindings.findChildViewById(view, R.id.stopScreenPopupItemIcon);
        if (stopScreenPopupItemIcon != null) {
            id = R.id.stopScreenPopupItemText;
            TextView stopScreenPopupItemText = (TextView) ViewBindings.findChildViewById(view, R.id.stopScreenPopupItemText);
            if (stopScreenPopupItemText != null) {
                return new StopScreenPopupMenuItemBinding((ConstraintLayout) view, stopScreenPopupItemIcon, stopScreenPopupItemText);
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    /**
     * attachToRoot stays false so the inflated root is bound. Attaching is done by addView when attachToParent
     * is true, which needs a non-null viewGroup, and the view stays attached even if bind then
     * throws.
     */
    @NonNull
    public static StopScreenPopupMenuItemBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        View inflate = layoutInflater.inflate(R.layout.stop_screen_popup_menu_item, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    private StopScreenPopupMenuItemBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView stopScreenPopupItemIcon, @NonNull TextView stopScreenPopupItemText) {
        this.rootView = rootView;
        this.stopScreenPopupItemIcon = stopScreenPopupItemIcon;
        this.stopScreenPopupItemText = stopScreenPopupItemText;
    }
}
