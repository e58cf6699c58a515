/*
 * Binds the order_list_item layout, a ConstraintLayout with 18 bound child views: a checkbox,
 * order id, contact name, pickup and destination addresses with their icons, facility, distance, a
 * status group with a dot and text, a delete button, and several layout-only helpers. inflate
 * creates the item unattached and hands it to bind, which resolves every id in field order and
 * raises a NullPointerException naming the first one it cannot find. Callers fill the public
 * fields with one order's data and use getRoot as the item view.
 */
package com.velteza.alvevik.databinding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import com.velteza.alvevik.R;

public final class OrderListItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A Barrier is never drawn; it takes its position from the edge of the views it references.
   */
  @NonNull
  public final Barrier actionsBarrier;

  /**
   * bottomSpacer, statusDot and verticalLine are typed as plain View, so bind matches them without
   * a cast and their class in the layout may be any View.
   */
  @NonNull
  public final View bottomSpacer;

  @NonNull
  public final AppCompatCheckBox checkbox;

  @NonNull
  public final TextView contactName;

  @NonNull
  public final ImageButton deleteButton;

  @NonNull
  public final ImageView deliveryIcon;

  @NonNull
  public final TextView destinationAddress;

  @NonNull
  public final TextView distanceChip;

  @NonNull
  public final TextView facilityName;

  @NonNull
  public final TextView orderIdText;

  @NonNull
  public final TextView pickupAddress;

  @NonNull
  public final ImageView pickupIcon;

  /**
   * An android.widget.Space only takes up room and never draws, unlike the View-typed
   * bottomSpacer, which can draw a background.
   */
  @NonNull
  public final Space spacer;

  @NonNull
  public final View statusDot;

  /**
   * A nested ConstraintLayout with its own children, not a constraint Group; bind finds it as a
   * descendant of the item root.
   */
  @NonNull
  public final ConstraintLayout statusGroup;

  @NonNull
  public final TextView statusText;

  /**
   * A Guideline is an invisible ConstraintLayout helper placed at a fixed offset or fraction of
   * its parent; code can move it, for example with setGuidelineBegin.
   */
  @NonNull
  public final Guideline textStartGuideline;

  @NonNull
  public final View verticalLine;

  /**
   * Takes the root and then the 18 views in field order; bind passes its arguments in the same
   * order, so reordering parameters here needs the same change there.
   */
  private OrderListItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull Barrier actionsBarrier, @NonNull View bottomSpacer,
      @NonNull AppCompatCheckBox checkbox, @NonNull TextView contactName,
      @NonNull ImageButton deleteButton, @NonNull ImageView deliveryIcon,
      @NonNull TextView destinationAddress, @NonNull TextView distanceChip,
      @NonNull TextView facilityName, @NonNull TextView orderIdText,
      @NonNull TextView pickupAddress, @NonNull ImageView pickupIcon, @NonNull Space spacer,
      @NonNull View statusDot, @NonNull ConstraintLayout statusGroup, @NonNull TextView statusText,
      @NonNull Guideline textStartGuideline, @NonNull View verticalLine) {
    this.rootView = rootView;
    this.actionsBarrier = actionsBarrier;
    this.bottomSpacer = bottomSpacer;
    this.checkbox = checkbox;
    this.contactName = contactName;
    this.deleteButton = deleteButton;
    this.deliveryIcon = deliveryIcon;
    this.destinationAddress = destinationAddress;
    this.distanceChip = distanceChip;
    this.facilityName = facilityName;
    this.orderIdText = orderIdText;
    this.pickupAddress = pickupAddress;
    this.pickupIcon = pickupIcon;
    this.spacer = spacer;
    this.statusDot = statusDot;
    this.statusGroup = statusGroup;
    this.statusText = statusText;
    this.textStartGuideline = textStartGuideline;
    this.verticalLine = verticalLine;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OrderListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passing the list as parent with attachToParent false gives the item LayoutParams for that list
   * without adding it.
   */
  @NonNull
  public static OrderListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false; adding happens only below, and only when attachToParent is
    // true.
    View root = inflater.inflate(R.layout.order_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Can also bind an item view inflated elsewhere, as long as it came from order_list_item;
   * rootView must be a ConstraintLayout for the final cast.
   */
  @NonNull
  public static OrderListItemBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the exception.
    int id;
    // Lookups run in field order, and each sets id first. For example, if checkbox is missing,
    // actionsBarrier and bottomSpacer are found, id becomes R.id.checkbox, the break skips the
    // remaining 15 lookups, and the exception names checkbox.
    missingId: {
      id = R.id.actionsBarrier;
      Barrier actionsBarrier = (Barrier) ViewBindings.findChildViewById(rootView, id);
      if (actionsBarrier == null) {
        break missingId;
      }

      id = R.id.bottomSpacer;
      View bottomSpacer = ViewBindings.findChildViewById(rootView, id);
      if (bottomSpacer == null) {
        break missingId;
      }

      id = R.id.checkbox;
      AppCompatCheckBox checkbox = (AppCompatCheckBox) ViewBindings.findChildViewById(rootView, id);
      if (checkbox == null) {
        break missingId;
      }

      id = R.id.contactName;
      TextView contactName = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (contactName == null) {
        break missingId;
      }

      id = R.id.deleteButton;
      ImageButton deleteButton = (ImageButton) ViewBindings.findChildViewById(rootView, id);
      if (deleteButton == null) {
        break missingId;
      }

      id = R.id.deliveryIcon;
      ImageView deliveryIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (deliveryIcon == null) {
        break missingId;
      }

      id = R.id.destinationAddress;
      TextView destinationAddress = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (destinationAddress == null) {
        break missingId;
      }

      id = R.id.distanceChip;
      TextView distanceChip = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (distanceChip == null) {
        break missingId;
      }

      id = R.id.facilityName;
      TextView facilityName = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (facilityName == null) {
        break missingId;
      }

      id = R.id.orderIdText;
      TextView orderIdText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (orderIdText == null) {
        break missingId;
      }

      id = R.id.pickupAddress;
      TextView pickupAddress = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (pickupAddress == null) {
        break missingId;
      }

      id = R.id.pickupIcon;
      ImageView pickupIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (pickupIcon == null) {
        break missingId;
      }

      id = R.id.spacer;
      Space spacer = (Space) ViewBindings.findChildViewById(rootView, id);
      if (spacer == null) {
        break missingId;
      }

      id = R.id.statusDot;
      View statusDot = ViewBindings.findChildViewById(rootView, id);
      if (statusDot == null) {
        break missingId;
      }

      id = R.id.statusGroup;
      // If a view with this id is not a ConstraintLayout, the cast throws ClassCastException
      // rather than reaching the missing-id path.
      ConstraintLayout statusGroup = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (statusGroup == null) {
        break missingId;
      }

      id = R.id.statusText;
      TextView statusText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (statusText == null) {
        break missingId;
      }

      id = R.id.textStartGuideline;
      Guideline textStartGuideline = (Guideline) ViewBindings.findChildViewById(rootView, id);
      if (textStartGuideline == null) {
        break missingId;
      }

      id = R.id.verticalLine;
      View verticalLine = ViewBindings.findChildViewById(rootView, id);
      if (verticalLine == null) {
        break missingId;
      }

      // Reached only when all 18 lookups returned non-null.
      return new OrderListItemBinding((ConstraintLayout) rootView, actionsBarrier, bottomSpacer,
          checkbox, contactName, deleteButton, deliveryIcon, destinationAddress, distanceChip,
          facilityName, orderIdText, pickupAddress, pickupIcon, spacer, statusDot, statusGroup,
          statusText, textStartGuideline, verticalLine);
    }
    // id holds the failing lookup's value here; getResourceName throws Resources.NotFoundException
    // if rootView's resources do not know that id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
