/*
 * Binds the route_list_item layout: a LinearLayout root with two ImageViews, a RelativeLayout and
 * six TextViews, all held in public final fields. inflate creates the view tree from the resource
 * and hands it to bind, which runs nine ID lookups in sequence and calls the private constructor
 * only once each has found a view. The first missing ID stops the chain and is reported in a
 * NullPointerException.
 */
package com.velteza.alvevik.databinding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velteza.alvevik.R;

public final class RouteListItemBinding implements ViewBinding {
    public final ImageView assignUserImageView;
    public final ImageView exportRouteImageView;
    public final TextView firstLineStatusTextView;
    public final RelativeLayout listItemCoreRelativeLayout;
    /**
     * Declared among the child fields but set from the view passed to bind and returned by
     * getRoot; it is not one of the nine looked-up children.
     */
    private final LinearLayout rootView;
    public final TextView routeListItemExpireTimeTextView;
    public final TextView routeListItemRecoverRouteTextView;
    public final TextView secondLineStatusTextView;
    /**
     * textName and list_item_core_relative_layout use the same IDs as in the recent list item
     * binding; each lookup is confined to the view passed to bind, so the shared IDs do not
     * collide.
     */
    public final TextView textName;
    public final TextView userNameAndEmailTextView;

    /**
     * Inflates without a parent and without attaching; the root gets no parent layout parameters.
     */
    public static RouteListItemBinding inflate(final LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    /**
     * If attachToParent is true viewGroup must be non-null, or addView throws NullPointerException.
     */
    public static RouteListItemBinding inflate(final LayoutInflater layoutInflater, final ViewGroup viewGroup, final boolean attachToParent) {
        // Inflated with attachToRoot false even when viewGroup is given, so the returned view is
        // the item's own root and attaching is decided separately below.
        final View inflate = layoutInflater.inflate(R.layout.route_list_item, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        // bind is where every required child is checked, so an incomplete layout fails during
        // inflate.
        return bind(inflate);
    }

    @Override
    public LinearLayout getRoot() {
        return this.rootView;
    }

    /**
     * Apart from the root, which comes first, parameters follow the order of the lookups in bind;
     * six share the TextView type, so a misplaced argument would still compile.
     */
    private RouteListItemBinding(final LinearLayout rootView, final ImageView assignUserImageView, final ImageView exportRouteImageView, final TextView firstLineStatusTextView, final RelativeLayout listItemCoreRelativeLayout, final TextView routeListItemExpireTimeTextView, final TextView routeListItemRecoverRouteTextView, final TextView secondLineStatusTextView, final TextView textName, final TextView userNameAndEmailTextView) {
        this.rootView = rootView;
        this.assignUserImageView = assignUserImageView;
        this.exportRouteImageView = exportRouteImageView;
        this.firstLineStatusTextView = firstLineStatusTextView;
        this.listItemCoreRelativeLayout = listItemCoreRelativeLayout;
        this.routeListItemExpireTimeTextView = routeListItemExpireTimeTextView;
        this.routeListItemRecoverRouteTextView = routeListItemRecoverRouteTextView;
        this.secondLineStatusTextView = secondLineStatusTextView;
        this.textName = textName;
        this.userNameAndEmailTextView = userNameAndEmailTextView;
    }

    public static RouteListItemBinding bind(final View view) {
        // Nine lookups run in the constructor's parameter order, each setting id first; e.g. with
        // textName missing, seven checks pass and the message names textName.
        int id = R.id.assign_user_image_view;
        final ImageView assignUserImageView = (ImageView) ViewBindings.findChildViewById(view, R.id.assign_user_image_view);
        if (assignUserImageView != null) {
            id = R.id.export_route_image_view;
            final ImageView exportRouteImageView = (ImageView) ViewBindings.findChildViewById(view, R.id.export_route_image_view);
            if (exportRouteImageView != null) {
                id = R.id.first_line_status_text_view;
                final TextView firstLineStatusTextView = (TextView) ViewBindings.findChildViewById(view, R.id.first_line_status_text_view);
                if (firstLineStatusTextView != null) {
                    id = R.id.list_item_core_relative_layout;
                    // list_item_core_relative_layout must hold a RelativeLayout or subclass; any
                    // other view class under this ID throws ClassCastException at the cast.
                    final RelativeLayout listItemCoreRelativeLayout = (RelativeLayout) ViewBindings.findChildViewById(view, R.id.list_item_core_relative_layout);
                    if (listItemCoreRelativeLayout != null) {
                        id = R.id.route_list_item_expire_time_text_view;
                        final TextView routeListItemExpireTimeTextView = (TextView) ViewBindings.findChildViewById(view, R.id.route_list_item_expire_time_text_view);
                        if (routeListItemExpireTimeTextView != null) {
                            id = R.id.route_list_item_recover_route_text_view;
                            final TextView routeListItemRecoverRouteTextView = (TextView) ViewBindings.findChildViewById(view, R.id.route_list_item_recover_route_text_view);
                            if (routeListItemRecoverRouteTextView != null) {
                                id = R.id.second_line_status_text_view;
                                final TextView secondLineStatusTextView = (TextView) ViewBindings.findChildViewById(view, R.id.second_line_status_text_view);
                                if (secondLineStatusTextView != null) {
                                    id = R.id.textName;
                                    final TextView textName = (TextView) ViewBindings.findChildViewById(view, R.id.textName);
                                    if (textName != null) {
                                        id = R.id.user_name_and_email_text_view;
                                        // The ninth and last lookup; success here is the only path
                                        // to the constructor.
                                        final TextView userNameAndEmailTextView = (TextView) ViewBindings.findChildViewById(view, R.id.user_name_and_email_text_view);
                                        if (userNameAndEmailTextView != null) {
                                            // All nine children are non-null here; the root cast
                                            // to LinearLayout throws ClassCastException if the
                                            // inflated layout has another root class.
                                            return new RouteListItemBinding((LinearLayout) view, assignUserImageView, exportRouteImageView, firstLineStatusTextView, listItemCoreRelativeLayout, routeListItemExpireTimeTextView, routeListItemRecoverRouteTextView, secondLineStatusTextView, textName, userNameAndEmailTextView);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // id holds the last ID tried, which is the first missing one, because the nesting skips
        // every lookup after a failure.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
