/*
 * Binds the order_route_creation_dialog layout, a ConstraintLayout root holding a bulkDialogTitle
 * text, two NotScannedItemActionView entries named insertIntoRouteItem and planRouteItem, and
 * cancelBtn and reportBtn TextViews. The inflate overloads create the tree unattached, attach it
 * only if requested, and pass it to bind. bind resolves the five ids in field order and throws a
 * NullPointerException naming the first one absent. Callers set listeners on the public fields and
 * use getRoot as the content view.
 */
package com.velteza.alvevik.databinding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.velteza.alvevik.R;
import com.velteza.alvevik.views.barcode.NotScannedItemActionView;

public final class OrderRouteCreationDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView bulkDialogTitle;

  /**
   * cancelBtn and reportBtn are TextViews rather than Button subclasses, so they take clicks
   * through ordinary View click listeners.
   */
  @NonNull
  public final TextView cancelBtn;

  /**
   * Typed as the app's NotScannedItemActionView, so the view with this id must be that class or a
   * subclass, or bind throws ClassCastException.
   */
  @NonNull
  public final NotScannedItemActionView insertIntoRouteItem;

  @NonNull
  public final NotScannedItemActionView planRouteItem;

  @NonNull
  public final TextView reportBtn;

  /**
   * Reachable only from bind, after all five views were found.
   */
  private OrderRouteCreationDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView bulkDialogTitle, @NonNull TextView cancelBtn,
      @NonNull NotScannedItemActionView insertIntoRouteItem,
      @NonNull NotScannedItemActionView planRouteItem, @NonNull TextView reportBtn) {
    this.rootView = rootView;
    this.bulkDialogTitle = bulkDialogTitle;
    this.cancelBtn = cancelBtn;
    this.insertIntoRouteItem = insertIntoRouteItem;
    this.planRouteItem = planRouteItem;
    this.reportBtn = reportBtn;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OrderRouteCreationDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent the root's layout_ attributes are ignored until it is added to some
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OrderRouteCreationDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so root is the layout's own ConstraintLayout; parent, when given, only
    // supplies LayoutParams here.
    View root = inflater.inflate(R.layout.order_route_creation_dialog, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OrderRouteCreationDialogBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the exception.
    int id;
    missingId: {
      id = R.id.bulkDialogTitle;
      TextView bulkDialogTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (bulkDialogTitle == null) {
        break missingId;
      }

      id = R.id.cancelBtn;
      TextView cancelBtn = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (cancelBtn == null) {
        break missingId;
      }

      id = R.id.insertIntoRouteItem;
      NotScannedItemActionView insertIntoRouteItem =
          (NotScannedItemActionView) ViewBindings.findChildViewById(rootView, id);
      if (insertIntoRouteItem == null) {
        break missingId;
      }

      id = R.id.planRouteItem;
      NotScannedItemActionView planRouteItem =
          (NotScannedItemActionView) ViewBindings.findChildViewById(rootView, id);
      if (planRouteItem == null) {
        break missingId;
      }

      id = R.id.reportBtn;
      TextView reportBtn = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (reportBtn == null) {
        break missingId;
      }

      // Returned once all five lookups succeed; if the title is missing, no other view is
      // searched.
      return new OrderRouteCreationDialogBinding((ConstraintLayout) rootView, bulkDialogTitle,
          cancelBtn, insertIntoRouteItem, planRouteItem, reportBtn);
    }
    // The labeled block is left only by a break, so reaching here always means id names a missing
    // view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
