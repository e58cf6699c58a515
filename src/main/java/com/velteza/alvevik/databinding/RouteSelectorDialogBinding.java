/*
 * Binds the route selector dialog layout. `inflate` builds R.layout.route_selector_dialog and
 * hands the root to `bind`, which finds the title, the route list, the footer and its two text
 * buttons by ID and wraps them with the RelativeLayout root. Lookups run in the order cancel,
 * title, footer, report, list. The first absent view ends binding with a NullPointerException
 * carrying its resource name, so no instance ever holds a null view.
 */
package com.velteza.alvevik.databinding;

import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.velteza.alvevik.R;

public final class RouteSelectorDialogBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView cancelBtn;

  @NonNull
  public final TextView dialogTitle;

  @NonNull
  public final LinearLayout footerLinearLayout;

  @NonNull
  public final TextView reportBtn;

  @NonNull
  public final ListView routeListView;

  /**
   * Private; instances come only from bind, after all five lookups have succeeded.
   */
  private RouteSelectorDialogBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView cancelBtn, @NonNull TextView dialogTitle,
      @NonNull LinearLayout footerLinearLayout, @NonNull TextView reportBtn,
      @NonNull ListView routeListView) {
    this.rootView = rootView;
    this.cancelBtn = cancelBtn;
    this.dialogTitle = dialogTitle;
    this.footerLinearLayout = footerLinearLayout;
    this.reportBtn = reportBtn;
    this.routeListView = routeListView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Convenience form that inflates with no parent and no attaching, so the root gets no
   * parent-derived layout params until someone adds it to a container.
   */
  @NonNull
  public static RouteSelectorDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passing parent lets the inflater build layout params for the root, while false keeps it
   * detached. addView then attaches it only when asked, which needs a non-null parent.
   */
  @NonNull
  public static RouteSelectorDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.route_selector_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RouteSelectorDialogBinding bind(@NonNull View rootView) {
    // id holds the ID of the current lookup. On a null result the break skips construction and the
    // exception reports that ID.
    int id;
    missingId: {
      id = R.id.cancelBtn;
      TextView cancelBtn = (TextView) ViewBindings.findChildViewById(rootView, R.id.cancelBtn);
      if (cancelBtn == null) {
        break missingId;
      }

      id = R.id.dialogTitle;
      TextView dialogTitle = (TextView) ViewBindings.findChildViewById(rootView, R.id.dialogTitle);
      if (dialogTitle == null) {
        break missingId;
      }

      id = R.id.footerLinearLayout;
      LinearLayout footerLinearLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.footerLinearLayout);
      if (footerLinearLayout == null) {
        break missingId;
      }

      id = R.id.reportBtn;
      TextView reportBtn = (TextView) ViewBindings.findChildViewById(rootView, R.id.reportBtn);
      if (reportBtn == null) {
        break missingId;
      }

      id = R.id.routeListView;
      ListView routeListView = (ListView) ViewBindings.findChildViewById(rootView, R.id.routeListView);
      if (routeListView == null) {
        break missingId;
      }

      // The cast of rootView to RelativeLayout happens only here, after every child is found. A
      // root of another type therefore fails with ClassCastException rather than the missing-view
      // exception.
      return new RouteSelectorDialogBinding((RelativeLayout) rootView, cancelBtn, dialogTitle,
          footerLinearLayout, reportBtn, routeListView);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
  }
}
