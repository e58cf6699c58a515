/*
 * Wraps one inflated sorting-selector layout and exposes its child views as typed final fields.
 * Callers get an instance through inflate, which inflates the layout and may add it to a parent,
 * or through bind, which takes an already inflated root; both paths end in bind. bind looks up
 * eleven children by ID and casts the root itself before the private constructor stores them, so a
 * returned binding has every field non-null. The fields are set once and never changed, and
 * getRoot hands back the root view that bind received.
 */
package com.velteza.alvevik.databinding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velteza.alvevik.R;

public final class FragmentSortingScannerBinding implements ViewBinding {
    /**
     * Backs getRoot; it is the view handed to bind, not a child found under it.
     */
    private final LinearLayout rootView;

    public final LinearLayout selectorRoute;

    public final LinearLayout selectorTerritory;

    public final ImageView sortByRouteItemImageView;

    public final ImageView sortByTerritoryItemImageView;

    public final ImageView sorterSelectorBackButtonImageView;

    public final TextView sorterSelectorDescriptionTextView;

    public final LinearLayout sorterSelectorHeaderLinearLayout;

    public final ImageView sorterSelectorIndicatorImageView;

    /**
     * Declared as plain View because bind keeps the lookup result without a cast, so this child
     * may be any view class. The other fields are cast and throw ClassCastException on a type
     * mismatch.
     */
    public final View sorterSelectorItemsSeparatorLine;

    /**
     * Not filled by a child lookup: bind fills it by casting the root, so it names the same view
     * as getRoot().
     */
    public final LinearLayout sorterSelectorLinearLayout;

    public final LinearLayout sorterSelectorListLinearLayout;

    public final TextView sorterSelectorTitleTextView;

    /**
     * Private, so bind is the only way to build an instance; it stores the references as given and
     * makes no checks of its own.
     */
    private FragmentSortingScannerBinding(LinearLayout rootView, LinearLayout selectorRoute,
            LinearLayout selectorTerritory, ImageView sortByRouteItemImageView, ImageView sortByTerritoryItemImageView, ImageView sorterSelectorBackButtonImageView,
            TextView sorterSelectorDescriptionTextView, LinearLayout sorterSelectorHeaderLinearLayout, ImageView sorterSelectorIndicatorImageView, View sorterSelectorItemsSeparatorLine,
            LinearLayout sorterSelectorLinearLayout, LinearLayout sorterSelectorListLinearLayout, TextView sorterSelectorTitleTextView) {
        this.rootView = rootView;
        this.selectorRoute = selectorRoute;
        this.selectorTerritory = selectorTerritory;
        this.sortByRouteItemImageView = sortByRouteItemImageView;
        this.sortByTerritoryItemImageView = sortByTerritoryItemImageView;
        this.sorterSelectorBackButtonImageView = sorterSelectorBackButtonImageView;
        this.sorterSelectorDescriptionTextView = sorterSelectorDescriptionTextView;
        this.sorterSelectorHeaderLinearLayout = sorterSelectorHeaderLinearLayout;
        this.sorterSelectorIndicatorImageView = sorterSelectorIndicatorImageView;
        this.sorterSelectorItemsSeparatorLine = sorterSelectorItemsSeparatorLine;
        this.sorterSelectorLinearLayout = sorterSelectorLinearLayout;
        this.sorterSelectorListLinearLayout = sorterSelectorListLinearLayout;
        this.sorterSelectorTitleTextView = sorterSelectorTitleTextView;
    }

    /**
     * Child views are looked up in a fixed order, and the first null aborts the rest. id is set to
     * each ID before its lookup, so the thrown message names exactly the view that was absent.
     */
    public static FragmentSortingScannerBinding bind(View view) {
        // ViewBindings.findChildViewById searches the root's descendants, not the root itself, and
        // returns null when nothing matches. For example, if sortByRouteItemImageView is absent,
        // id has just been set to its ID, the third nested test fails, and control falls through
        // to the throw below.
        int id = R.id.selectorRoute;
        LinearLayout selectorRoute = (LinearLayout) ViewBindings.findChildViewById(view, R.id.selectorRoute);
        if (selectorRoute != null) {
            id = R.id.selectorTerritory;
            LinearLayout selectorTerritory = (LinearLayout) ViewBindings.findChildViewById(view, R.id.selectorTerritory);
            if (selectorTerritory != null) {
                id = R.id.sortByRouteItemImageView;
                ImageView sortByRouteItemImageView = (ImageView) ViewBindings.findChildViewById(view, R.id.sortByRouteItemImageView);
                if (sortByRouteItemImageView != null) {
                    id = R.id.sortByTerritoryItemImageView;
                    ImageView sortByTerritoryItemImageView = (ImageView) ViewBindings.findChildViewById(view, R.id.sortByTerritoryItemImageView);
                    if (sortByTerritoryItemImageView != null) {
                        id = R.id.sorterSelectorBackButtonImageView;
                        ImageView sorterSelectorBackButtonImageView = (ImageView) ViewBindings.findChildViewById(view, R.id.sorterSelectorBackButtonImageView);
                        if (sorterSelectorBackButtonImageView != null) {
                            id = R.id.sorterSelectorDescriptionTextView;
                            TextView sorterSelectorDescriptionTextView = (TextView) ViewBindings.findChildViewById(view, R.id.sorterSelectorDescriptionTextView);
                            if (sorterSelectorDescriptionTextView != null) {
                                id = R.id.sorterSelectorHeaderLinearLayout;
                                LinearLayout sorterSelectorHeaderLinearLayout = (LinearLayout) ViewBindings.findChildViewById(view, R.id.sorterSelectorHeaderLinearLayout);
                                if (sorterSelectorHeaderLinearLayout != null) {
                                    id = R.id.sorterSelectorIndicatorImageView;
                                    ImageView sorterSelectorIndicatorImageView = (ImageView) ViewBindings.findChildViewById(view, R.id.sorterSelectorIndicatorImageView);
                                    if (sorterSelectorIndicatorImageView != null) {
                                        id = R.id.sorterSelectorItemsSeparatorLine;
                                        // There is no cast here, so this lookup can fail only by
                                        // returning null.
                                        View separatorLine = ViewBindings.findChildViewById(view, R.id.sorterSelectorItemsSeparatorLine);
                                        if (separatorLine != null) {
                                            // The root cast sits inside the chain, after nine
                                            // lookups have succeeded. A root that is not a
                                            // LinearLayout therefore raises ClassCastException
                                            // only when those nine children exist; otherwise the
                                            // missing-view exception comes first.
                                            LinearLayout sorterSelectorLinearLayout = (LinearLayout) view;
                                            id = R.id.sorterSelectorListLinearLayout;
                                            LinearLayout sorterSelectorListLinearLayout = (LinearLayout) ViewBindings.findChildViewById(view, R.id.sorterSelectorListLinearLayout);
                                            if (sorterSelectorListLinearLayout != null) {
                                                id = R.id.sorterSelectorTitleTextView;
                                                TextView sorterSelectorTitleTextView = (TextView) ViewBindings.findChildViewById(view, R.id.sorterSelectorTitleTextView);
                                                if (sorterSelectorTitleTextView != null) {
                                                    // sorterSelectorLinearLayout is passed twice because the root
                                                    // fills both rootView and
                                                    // sorterSelectorLinearLayout; they are the same
                                                    // object.
                                                    return new FragmentSortingScannerBinding(sorterSelectorLinearLayout, selectorRoute, selectorTerritory, sortByRouteItemImageView, sortByTerritoryItemImageView, sorterSelectorBackButtonImageView, sorterSelectorDescriptionTextView, sorterSelectorHeaderLinearLayout, sorterSelectorIndicatorImageView, separatorLine, sorterSelectorLinearLayout, sorterSelectorListLinearLayout, sorterSelectorTitleTextView);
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
        // Reached only when some lookup returned null. getResourceName turns the numeric id into
        // the resource name shown in the message.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    /**
     * Inflates with no parent, so the root's layout_ attributes have no parent to build
     * LayoutParams from, and the view is not attached anywhere.
     */
    public static FragmentSortingScannerBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    /**
     * Inflation always passes attachToRoot false and attaches by hand, so bind receives the
     * inflated root rather than the parent. With attachToParent true, viewGroup must be non-null or addView
     * throws NullPointerException.
     */
    public static FragmentSortingScannerBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        // Even though attachToRoot is false, a non-null viewGroup is still used here to build
        // LayoutParams for the root.
        View inflate = layoutInflater.inflate(R.layout.fragment_sorting_scanner, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    /**
     * Returns the root passed to bind, which for inflate is the freshly inflated view whether or
     * not it was added to viewGroup.
     */
    @Override
    public LinearLayout getRoot() {
        return this.rootView;
    }
}
