/*
 * Binds the stop-info layout, whose ConstraintLayout root holds two included sub-layouts plus
 * three directly typed views. bind resolves them in order; for each included one it finds the
 * sub-layout's root and wraps it in that sub-layout's own binding class, so inner views are
 * reached through bottomSheetView and mainView. inflate expands R.layout.fragment_stop_info and
 * delegates to bind, and any absent ID ends in an exception naming it.
 */
package com.velteza.alvevik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.velteza.alvevik.R;
import com.velteza.alvevik.views.CustomDraggableView;
import com.velteza.alvevik.views.EndRouteView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FragmentStopInfoBinding implements ViewBinding {
    private final ConstraintLayout rootView;
    public final StopInfoBottomSheetViewBinding bottomSheetView;
    public final CustomDraggableView customBottomSheetRootView;
    public final EndRouteView endRouteView;
    public final AddressPreviewMainViewBinding mainView;
    public final FrameLayout resizer;

    private FragmentStopInfoBinding(ConstraintLayout rootView, StopInfoBottomSheetViewBinding bottomSheetView, CustomDraggableView customBottomSheetRootView, EndRouteView endRouteView, AddressPreviewMainViewBinding mainView, FrameLayout resizer) {
        this.rootView = rootView;
        this.bottomSheetView = bottomSheetView;
        this.customBottomSheetRootView = customBottomSheetRootView;
        this.endRouteView = endRouteView;
        this.mainView = mainView;
        this.resizer = resizer;
    }

    public static FragmentStopInfoBinding bind(View view) {
        int id = R.id.bottomSheetView;
        View bottomSheetRoot = ViewBindings.findChildViewById(view, R.id.bottomSheetView);
        // The nested binding is built as soon as its root is found, before the remaining outer
        // lookups, so it runs even when a later ID is missing and the outer bind then throws.
        if (bottomSheetRoot != null) {
            StopInfoBottomSheetViewBinding stopInfoBottomSheetViewBindingBind = StopInfoBottomSheetViewBinding.bind(bottomSheetRoot);
            id = R.id.customBottomSheetRootView;
            // Cast to the app's CustomDraggableView, so the element with this ID must be that type
            // or a subclass.
            CustomDraggableView customBottomSheetRootView = (CustomDraggableView) ViewBindings.findChildViewById(view, R.id.customBottomSheetRootView);
            if (customBottomSheetRootView != null) {
                id = R.id.endRouteView;
                EndRouteView endRouteView = (EndRouteView) ViewBindings.findChildViewById(view, R.id.endRouteView);
                if (endRouteView != null) {
                    id = R.id.mainView;
                    View mainViewRoot = ViewBindings.findChildViewById(view, R.id.mainView);
                    if (mainViewRoot != null) {
                        // Same pattern as the bottom sheet: the mainView root is wrapped in
                        // AddressPreviewMainViewBinding before resizer is checked.
                        AddressPreviewMainViewBinding addressPreviewMainViewBindingBind = AddressPreviewMainViewBinding.bind(mainViewRoot);
                        id = R.id.resizer;
                        FrameLayout resizer = (FrameLayout) ViewBindings.findChildViewById(view, R.id.resizer);
                        if (resizer != null) {
                            // The root cast requires view to be the fragment_stop_info layout's
                            // ConstraintLayout root itself.
                            return new FragmentStopInfoBinding((ConstraintLayout) view, stopInfoBottomSheetViewBindingBind, customBottomSheetRootView, endRouteView, addressPreviewMainViewBindingBind, resizer);
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    public static FragmentStopInfoBinding inflate(LayoutInflater layoutInflater) {
        // No parent and false, so the returned root is detached and the caller adds getRoot() to a
        // container.
        return inflate(layoutInflater, null, false);
    }

    public static FragmentStopInfoBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        // Inflated detached so bind receives the layout root. Attaching to viewGroup happens
        // below, and only when attachToParent is true.
        View inflate = layoutInflater.inflate(R.layout.fragment_stop_info, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
