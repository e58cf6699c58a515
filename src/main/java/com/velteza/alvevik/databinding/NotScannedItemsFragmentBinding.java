/*
 * Exposes the not_scanned_items_fragment layout, whose root is a ConstraintLayout, through five
 * required children: a back image, a RecyclerView, a review text button, a select-all checkbox and
 * its container. inflate produces the root and hands it to bind. bind resolves each child by ID in
 * a fixed order and either builds the binding or throws naming the first ID not found.
 */
package com.velteza.alvevik.databinding;

import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.velteza.alvevik.R;

public final class NotScannedItemsFragmentBinding implements ViewBinding {
  /**
   * Kept as ConstraintLayout, which getRoot returns without widening to View; bind casts the root
   * to this type after all children are found.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView notScannedItemsBackButtonImageView;

  @NonNull
  public final RecyclerView notScannedItemsRecyclerView;

  @NonNull
  public final TextView reviewNotScannedItemsBtn;

  @NonNull
  public final CheckBox selectAllCheckbox;

  @NonNull
  public final LinearLayout selectAllContainer;

  private NotScannedItemsFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView notScannedItemsBackButtonImageView,
      @NonNull RecyclerView notScannedItemsRecyclerView,
      @NonNull TextView reviewNotScannedItemsBtn, @NonNull CheckBox selectAllCheckbox,
      @NonNull LinearLayout selectAllContainer) {
    this.rootView = rootView;
    this.notScannedItemsBackButtonImageView = notScannedItemsBackButtonImageView;
    this.notScannedItemsRecyclerView = notScannedItemsRecyclerView;
    this.reviewNotScannedItemsBtn = reviewNotScannedItemsBtn;
    this.selectAllCheckbox = selectAllCheckbox;
    this.selectAllContainer = selectAllContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NotScannedItemsFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NotScannedItemsFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches, so root is always the fragment layout's own root. When
    // attachToParent is true the root is added to parent by hand, which needs parent to be
    // non-null.
    View root = inflater.inflate(R.layout.not_scanned_items_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NotScannedItemsFragmentBinding bind(@NonNull View rootView) {
    // id holds the first required view that was not found, for the error message.
    int id;
    missingId: {
      id = R.id.notScannedItemsBackButtonImageView;
      ImageView notScannedItemsBackButtonImageView = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (notScannedItemsBackButtonImageView == null) {
        break missingId;
      }

      id = R.id.notScannedItemsRecyclerView;
      // Found views are cast to the field's type, so a view of another class under this ID raises
      // ClassCastException instead of the missing-view NullPointerException.
      RecyclerView notScannedItemsRecyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (notScannedItemsRecyclerView == null) {
        break missingId;
      }

      id = R.id.reviewNotScannedItemsBtn;
      TextView reviewNotScannedItemsBtn = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (reviewNotScannedItemsBtn == null) {
        break missingId;
      }

      id = R.id.selectAllCheckbox;
      CheckBox selectAllCheckbox = (CheckBox) ViewBindings.findChildViewById(rootView, id);
      if (selectAllCheckbox == null) {
        break missingId;
      }

      // Order matters for the report: if selectAllCheckbox and selectAllContainer are both absent,
      // id is left at R.id.selectAllCheckbox and the container is never looked up.
      id = R.id.selectAllContainer;
      LinearLayout selectAllContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (selectAllContainer == null) {
        break missingId;
      }

      return new NotScannedItemsFragmentBinding((ConstraintLayout) rootView,
          notScannedItemsBackButtonImageView, notScannedItemsRecyclerView, reviewNotScannedItemsBtn,
          selectAllCheckbox, selectAllContainer);
    }
    // Only entered through a break; getResourceName gives the full resource name of the missing ID
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
