/*
 * Gives typed access to the twelve child views of the view_order_list_item_alias_address_status
 * layout, whose root is a ConstraintLayout. Both inflate overloads create the layout detached,
 * optionally add it to a parent, and hand it to bind. bind looks up the children one at a time,
 * from contact_name through vertical_line. It calls the private constructor only when all twelve
 * are present, and otherwise throws naming the first absent ID.
 */
package com.velteza.alvevik.databinding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.velteza.alvevik.R;

public final class ViewOrderListItemAliasAddressStatusBinding implements ViewBinding {
    /**
     * Typed as ConstraintLayout so getRoot can return it without a cast; bind casts the incoming
     * view to fill it.
     */
    private final ConstraintLayout rootView;

    public final TextView contactName;

    public final ImageView deliveryIcon;

    public final TextView destinationAddress;

    public final TextView distanceChip;

    public final TextView facilityName;

    public final TextView orderIdText;

    public final TextView pickupAddress;

    public final ImageView pickupIcon;

    public final ImageView statusDot;

    /**
     * A nested ConstraintLayout found by ID below the root. The lookup searches the root's
     * descendants, not just its direct children.
     */
    public final ConstraintLayout statusGroup;

    public final TextView statusText;

    /**
     * Kept as a plain View, so only View methods are available on it without a cast.
     */
    public final View verticalLine;

    public static ViewOrderListItemAliasAddressStatusBinding inflate(LayoutInflater inflater) {
        // No parent is given, so the root's layout_ attributes are not turned into layout params
        // until the view is added somewhere.
        return inflate(inflater, null, false);
    }

    public static ViewOrderListItemAliasAddressStatusBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // With attachToRoot false, inflate returns the layout's own root rather than parent, which
        // is what bind and its ConstraintLayout cast expect.
        View root = inflater.inflate(R.layout.view_order_list_item_alias_address_status, parent, false);
        // If attachToParent is true, parent must be non-null, since addView is called on it
        // directly.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Private and reached only after every lookup in bind succeeded, so no field here is ever
     * null.
     */
    private ViewOrderListItemAliasAddressStatusBinding(ConstraintLayout rootView, TextView contactName, ImageView deliveryIcon, TextView destinationAddress, TextView distanceChip, TextView facilityName, TextView orderIdText, TextView pickupAddress, ImageView pickupIcon, ImageView statusDot, ConstraintLayout statusGroup, TextView statusText, View verticalLine) {
        this.rootView = rootView;
        this.contactName = contactName;
        this.deliveryIcon = deliveryIcon;
        this.destinationAddress = destinationAddress;
        this.distanceChip = distanceChip;
        this.facilityName = facilityName;
        this.orderIdText = orderIdText;
        this.pickupAddress = pickupAddress;
        this.pickupIcon = pickupIcon;
        this.statusDot = statusDot;
        this.statusGroup = statusGroup;
        this.statusText = statusText;
        this.verticalLine = verticalLine;
    }

    public static ViewOrderListItemAliasAddressStatusBinding bind(View rootView) {
        int id;
        // Each step sets id before its lookup. When a lookup returns null, the nested ifs unwind
        // to the break with id left at that value. For example, a missing pickup_icon skips the
        // last four lookups, and the message names pickup_icon.
        missingId:
        {
            id = R.id.contact_name;
            TextView contactName = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (contactName != null) {
                id = R.id.delivery_icon;
                ImageView deliveryIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
                if (deliveryIcon != null) {
                    id = R.id.destination_address;
                    TextView destinationAddress = (TextView) ViewBindings.findChildViewById(rootView, id);
                    if (destinationAddress != null) {
                        id = R.id.distance_chip;
                        TextView distanceChip = (TextView) ViewBindings.findChildViewById(rootView, id);
                        if (distanceChip != null) {
                            id = R.id.facility_name;
                            TextView facilityName = (TextView) ViewBindings.findChildViewById(rootView, id);
                            if (facilityName != null) {
                                id = R.id.order_id_text;
                                TextView orderIdText = (TextView) ViewBindings.findChildViewById(rootView, id);
                                if (orderIdText != null) {
                                    id = R.id.pickup_address;
                                    TextView pickupAddress = (TextView) ViewBindings.findChildViewById(rootView, id);
                                    if (pickupAddress != null) {
                                        id = R.id.pickup_icon;
                                        ImageView pickupIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
                                        if (pickupIcon != null) {
                                            id = R.id.status_dot;
                                            ImageView statusDot = (ImageView) ViewBindings.findChildViewById(rootView, id);
                                            if (statusDot != null) {
                                                id = R.id.status_group;
                                                // A view with this ID that is not a ConstraintLayout
                                                // throws ClassCastException here, not the
                                                // missing-view error.
                                                ConstraintLayout statusGroup = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
                                                if (statusGroup != null) {
                                                    id = R.id.status_text;
                                                    TextView statusText = (TextView) ViewBindings.findChildViewById(rootView, id);
                                                    if (statusText != null) {
                                                        id = R.id.vertical_line;
                                                        View verticalLine = ViewBindings.findChildViewById(rootView, id);
                                                        if (verticalLine != null) {
                                                            // The root cast fails with ClassCastException if
                                                            // bind is called on a view that is not a
                                                            // ConstraintLayout.
                                                            return new ViewOrderListItemAliasAddressStatusBinding((ConstraintLayout) rootView, contactName, deliveryIcon, destinationAddress, distanceChip, facilityName, orderIdText, pickupAddress, pickupIcon, statusDot, statusGroup, statusText, verticalLine);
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
            break missingId;
        }
        // Resolves the failing ID to its package:type/name string. An ID the resources do not know
        // would throw Resources.NotFoundException instead.
        String missingId = rootView.getResources().getResourceName(id);
        // A missing view is reported as NullPointerException, so callers handling it must catch
        // that type.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
