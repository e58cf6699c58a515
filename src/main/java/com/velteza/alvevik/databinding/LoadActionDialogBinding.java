/*
 * Builds and binds the load_action_dialog layout: a ConstraintLayout root holding two text
 * buttons, a logo image, title and description texts, and a RecyclerView. inflate creates the tree
 * without attaching it, optionally adds it to the parent, and then calls bind. bind looks up the
 * six children by id in a fixed order and builds the binding only if every one was found. All
 * fields are final and set once, so a binding always points at the views of the tree it was made
 * from.
 */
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
import androidx.recyclerview.widget.RecyclerView;

import com.velteza.alvevik.R;

public final class LoadActionDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView cancelBtn;

  @NonNull
  public final ImageView logo;

  @NonNull
  public final TextView reportBtn;

  @NonNull
  public final TextView reportDescription;

  @NonNull
  public final RecyclerView reportList;

  @NonNull
  public final TextView reportTitle;

  private LoadActionDialogBinding(@NonNull ConstraintLayout rootView, @NonNull TextView cancelBtn,
      @NonNull ImageView logo, @NonNull TextView reportBtn, @NonNull TextView reportDescription,
      @NonNull RecyclerView reportList, @NonNull TextView reportTitle) {
    this.rootView = rootView;
    this.cancelBtn = cancelBtn;
    this.logo = logo;
    this.reportBtn = reportBtn;
    this.reportDescription = reportDescription;
    this.reportList = reportList;
    this.reportTitle = reportTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LoadActionDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LoadActionDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false returns the layout root rather than the parent, which bind
    // needs; the parent is still used for layout params.
    View root = inflater.inflate(R.layout.load_action_dialog, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LoadActionDialogBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Lookups run in field order and the first absent view wins: if both logo and reportTitle are
    // missing, the exception names logo only.
    missingId: {
      TextView cancelBtn = ViewBindings.findChildViewById(rootView, R.id.cancelBtn);
      if (cancelBtn == null) {
        id = R.id.cancelBtn;
        break missingId;
      }

      ImageView logo = ViewBindings.findChildViewById(rootView, R.id.logo);
      if (logo == null) {
        id = R.id.logo;
        break missingId;
      }

      TextView reportBtn = ViewBindings.findChildViewById(rootView, R.id.reportBtn);
      if (reportBtn == null) {
        id = R.id.reportBtn;
        break missingId;
      }

      TextView reportDescription = ViewBindings.findChildViewById(rootView, R.id.reportDescription);
      if (reportDescription == null) {
        id = R.id.reportDescription;
        break missingId;
      }

      RecyclerView reportList = ViewBindings.findChildViewById(rootView, R.id.reportList);
      if (reportList == null) {
        id = R.id.reportList;
        break missingId;
      }

      TextView reportTitle = ViewBindings.findChildViewById(rootView, R.id.reportTitle);
      if (reportTitle == null) {
        id = R.id.reportTitle;
        break missingId;
      }

      return new LoadActionDialogBinding((ConstraintLayout) rootView, cancelBtn, logo, reportBtn,
          reportDescription, reportList, reportTitle);
    }
    // getResourceName gives the full name, for example com.velteza.alvevik:id/cancelBtn, and that
    // string is appended to the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
