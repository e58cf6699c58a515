/*
 * Binds the stop_screen_bottom_sheet_layout, a LinearLayout bottom sheet with collapsed texts, an
 * address input, icon buttons, a list, a route edit button and a locked badge. inflate builds the
 * tree unattached, adds it to viewGroup when asked, and hands it to bind. bind looks up fifteen
 * required children in a fixed order, stops at the first missing one and throws with its resource
 * name. Three more children are looked up without a check and may be null. The root is stored both
 * as rootView and as stopScreenBottomLayoutContainer.
 */
package com.velteza.alvevik.databinding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.compose.ui.platform.ComposeView;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;
import com.velteza.alvevik.R;

public final class StopScreenBottomSheetLayoutBinding implements ViewBinding {
    /**
     * This field is a plain View with no cast, so its layout element may be of any view type
     * without breaking bind.
     */
    public final View collapsedViewBottomLayout;
    public final MaterialButton editRouteButton;
    public final FrameLayout routeLockedBadge;
    /**
     * This field is also an uncast View: the lookup only has to find some view with this ID.
     */
    public final View routeLockedBadgeHandle;
    private final LinearLayout rootView;
    public final FrameLayout sopScreenBottomLayoutResizer;
    public final FrameLayout stopScreenBottomAddressInputLayout;
    public final EditText stopScreenBottomAddressInputEditText;
    public final LinearLayout stopScreenBottomCollapsedContainer;
    public final TextView stopScreenBottomCollapsedSubtitle;
    public final TextView stopScreenBottomCollapsedText;
    public final FrameLayout stopScreenBottomContentContainer;
    public final ImageView stopScreenBottomExpandButton;
    /**
     * This is not a child lookup. It holds the cast root, the same object that getRoot returns.
     */
    public final LinearLayout stopScreenBottomLayoutContainer;
    public final RecyclerView stopScreenBottomList;
    public final ImageView stopScreenBottomMicIconBtn;
    public final ImageView stopScreenBottomRecognizeAddressesIconBtn;
    /**
     * This can be null, since bind stores whatever the unchecked lookup returns; using it without
     * a null check would throw.
     */
    public final ComposeView stopScreenCrewRow;
    /**
     * This field is uncast and unchecked, so it is null when the layout has no view with this ID.
     */
    public final View stopScreenResizerView;
    /**
     * This is the final lookup in bind; a null result is stored as is and raises no exception.
     */
    public final View topBorder;

    /**
     * The sheet is inflated with no parent, so it carries no container layout params until added
     * somewhere.
     */
    public static StopScreenBottomSheetLayoutBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    public static StopScreenBottomSheetLayoutBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        // The inflater never attaches; attachment is done by hand with addView, which needs a
        // non-null viewGroup when attachToParent is true.
        View root = layoutInflater.inflate(R.layout.stop_screen_bottom_sheet_layout, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(root);
        }
        return bind(root);
    }

    @Override // androidx.viewbinding.ViewBinding
    public LinearLayout getRoot() {
        return this.rootView;
    }

    /**
     * The argument order must match the call in bind, where the root fills both the first slot and
     * the stopScreenBottomLayoutContainer slot. Several slots share a type (View, FrameLayout,
     * TextView, ImageView), so swapping two of them would still compile but bind the wrong views.
     */
    private StopScreenBottomSheetLayoutBinding(LinearLayout rootView, View collapsedViewBottomLayout, MaterialButton editRouteButton, FrameLayout routeLockedBadge, View routeLockedBadgeHandle, FrameLayout sopScreenBottomLayoutResizer, EditText stopScreenBottomAddressInputEditText, FrameLayout stopScreenBottomAddressInputLayout, LinearLayout stopScreenBottomCollapsedContainer, TextView stopScreenBottomCollapsedSubtitle, TextView stopScreenBottomCollapsedText, FrameLayout stopScreenBottomContentContainer, ImageView stopScreenBottomExpandButton, LinearLayout stopScreenBottomLayoutContainer, RecyclerView stopScreenBottomList, ImageView stopScreenBottomMicIconBtn, ImageView stopScreenBottomRecognizeAddressesIconBtn, ComposeView stopScreenCrewRow, View stopScreenResizerView, View topBorder) {
        this.rootView = rootView;
        this.collapsedViewBottomLayout = collapsedViewBottomLayout;
        this.editRouteButton = editRouteButton;
        this.routeLockedBadge = routeLockedBadge;
        this.routeLockedBadgeHandle = routeLockedBadgeHandle;
        this.sopScreenBottomLayoutResizer = sopScreenBottomLayoutResizer;
        this.stopScreenBottomAddressInputEditText = stopScreenBottomAddressInputEditText;
        this.stopScreenBottomAddressInputLayout = stopScreenBottomAddressInputLayout;
        this.stopScreenBottomCollapsedContainer = stopScreenBottomCollapsedContainer;
        this.stopScreenBottomCollapsedSubtitle = stopScreenBottomCollapsedSubtitle;
        this.stopScreenBottomCollapsedText = stopScreenBottomCollapsedText;
        this.stopScreenBottomContentContainer = stopScreenBottomContentContainer;
        this.stopScreenBottomExpandButton = stopScreenBottomExpandButton;
        this.stopScreenBottomLayoutContainer = stopScreenBottomLayoutContainer;
        this.stopScreenBottomList = stopScreenBottomList;
        this.stopScreenBottomMicIconBtn = stopScreenBottomMicIconBtn;
        this.stopScreenBottomRecognizeAddressesIconBtn = stopScreenBottomRecognizeAddressesIconBtn;
        this.stopScreenCrewRow = stopScreenCrewRow;
        this.stopScreenResizerView = stopScreenResizerView;
        this.topBorder = topBorder;
    }

    /**
     * id tracks the ID being looked up, so the exception names the first missing required view; no
     * later lookups run after that.
     */
    public static StopScreenBottomSheetLayoutBinding bind(View view) {
        int id = R.id.collapsedViewBottomLayout;
        View collapsedViewBottomLayout = ViewBindings.findChildViewById(view, R.id.collapsedViewBottomLayout);
        if (collapsedViewBottomLayout != null) {
            id = R.id.editRouteButton;
            // The cast applies to whatever view carries this ID. A view of another type throws
            // ClassCastException instead of the missing-view message.
            MaterialButton editRouteButton = (MaterialButton) ViewBindings.findChildViewById(view, R.id.editRouteButton);
            if (editRouteButton != null) {
                id = R.id.routeLockedBadge;
                FrameLayout routeLockedBadge = (FrameLayout) ViewBindings.findChildViewById(view, R.id.routeLockedBadge);
                if (routeLockedBadge != null) {
                    // Example: if the first three children exist but routeLockedBadgeHandle does
                    // not, id was set to R.id.routeLockedBadgeHandle just before its lookup. The
                    // exception names that resource, and none of the later lookups run.
                    id = R.id.routeLockedBadgeHandle;
                    View routeLockedBadgeHandle = ViewBindings.findChildViewById(view, R.id.routeLockedBadgeHandle);
                    if (routeLockedBadgeHandle != null) {
                        id = R.id.sopScreenBottomLayoutResizer;
                        FrameLayout sopScreenBottomLayoutResizer = (FrameLayout) ViewBindings.findChildViewById(view, R.id.sopScreenBottomLayoutResizer);
                        if (sopScreenBottomLayoutResizer != null) {
                            // The EditText is looked up before its FrameLayout container, and the
                            // constructor takes them in this same order.
                            id = R.id.stopScreenBottomAddressInputEditText;
                            EditText stopScreenBottomAddressInputEditText = (EditText) ViewBindings.findChildViewById(view, R.id.stopScreenBottomAddressInputEditText);
                            if (stopScreenBottomAddressInputEditText != null) {
                                id = R.id.stopScreenBottomAddressInputLayout;
                                FrameLayout stopScreenBottomAddressInputLayout = (FrameLayout) ViewBindings.findChildViewById(view, R.id.stopScreenBottomAddressInputLayout);
                                if (stopScreenBottomAddressInputLayout != null) {
                                    id = R.id.stopScreenBottomCollapsedContainer;
                                    LinearLayout stopScreenBottomCollapsedContainer = (LinearLayout) ViewBindings.findChildViewById(view, R.id.stopScreenBottomCollapsedContainer);
                                    if (stopScreenBottomCollapsedContainer != null) {
                                        id = R.id.stopScreenBottomCollapsedSubtitle;
                                        TextView stopScreenBottomCollapsedSubtitle = (TextView) ViewBindings.findChildViewById(view, R.id.stopScreenBottomCollapsedSubtitle);
                                        if (stopScreenBottomCollapsedSubtitle != null) {
                                            id = R.id.stopScreenBottomCollapsedText;
                                            TextView stopScreenBottomCollapsedText = (TextView) ViewBindings.findChildViewById(view, R.id.stopScreenBottomCollapsedText);
                                            if (stopScreenBottomCollapsedText != null) {
                                                id = R.id.stopScreenBottomContentContainer;
                                                FrameLayout stopScreenBottomContentContainer = (FrameLayout) ViewBindings.findChildViewById(view, R.id.stopScreenBottomContentContainer);
                                                if (stopScreenBottomContentContainer != null) {
                                                    id = R.id.stopScreenBottomExpandButton;
                                                    ImageView stopScreenBottomExpandButton = (ImageView) ViewBindings.findChildViewById(view, R.id.stopScreenBottomExpandButton);
                                                    if (stopScreenBottomExpandButton != null) {
                                                        // The root cast comes only after twelve successful
                                                        // lookups, so a missing earlier child is reported
                                                        // before the root type is ever checked.
                                                        LinearLayout rootLayout = (LinearLayout) view;
                                                        id = R.id.stopScreenBottomList;
                                                        RecyclerView stopScreenBottomList = (RecyclerView) ViewBindings.findChildViewById(view, R.id.stopScreenBottomList);
                                                        if (stopScreenBottomList != null) {
                                                            id = R.id.stopScreenBottomMicIconBtn;
                                                            ImageView stopScreenBottomMicIconBtn = (ImageView) ViewBindings.findChildViewById(view, R.id.stopScreenBottomMicIconBtn);
                                                            if (stopScreenBottomMicIconBtn != null) {
                                                                id = R.id.stopScreenBottomRecognizeAddressesIconBtn;
                                                                ImageView stopScreenBottomRecognizeAddressesIconBtn = (ImageView) ViewBindings.findChildViewById(view, R.id.stopScreenBottomRecognizeAddressesIconBtn);
                                                                // Only when this last required lookup succeeds do
                                                                // the three unchecked lookups run, inside the
                                                                // constructor call below. Each of them passes its
                                                                // result through unchanged, null included.
                                                                if (stopScreenBottomRecognizeAddressesIconBtn != null) {
                                                                    // The last three views are optional and may be null
                                                                    return new StopScreenBottomSheetLayoutBinding(rootLayout, collapsedViewBottomLayout, editRouteButton, routeLockedBadge, routeLockedBadgeHandle, sopScreenBottomLayoutResizer, stopScreenBottomAddressInputEditText, stopScreenBottomAddressInputLayout, stopScreenBottomCollapsedContainer, stopScreenBottomCollapsedSubtitle, stopScreenBottomCollapsedText, stopScreenBottomContentContainer, stopScreenBottomExpandButton, rootLayout, stopScreenBottomList, stopScreenBottomMicIconBtn, stopScreenBottomRecognizeAddressesIconBtn, (ComposeView) ViewBindings.findChildViewById(view, R.id.stopScreenCrewRow), ViewBindings.findChildViewById(view, R.id.stopScreenResizerView), ViewBindings.findChildViewById(view, R.id.topBorder));
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // The three optional lookups never change id, so they can never be the view named in this
        // message.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
