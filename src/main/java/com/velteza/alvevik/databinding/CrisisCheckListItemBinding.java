/*
 * Gives typed access to the three required views of one crisis_check_list_item row: a description
 * text view and two image views. Inflating always goes through bind, which looks each id up in
 * order and throws a NullPointerException naming the first one missing. Any returned instance
 * therefore has all fields non-null.
 */
package com.velteza.alvevik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velteza.alvevik.R;

public final class CrisisCheckListItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView checklistItemDescriptionTextView;

  @NonNull
  public final ImageView checklistItemIconImageView;

  @NonNull
  public final ImageView fakeItemIconImageView;

  private CrisisCheckListItemBinding(@NonNull LinearLayout rootView,
      @NonNull TextView checklistItemDescriptionTextView,
      @NonNull ImageView checklistItemIconImageView, @NonNull ImageView fakeItemIconImageView) {
    this.rootView = rootView;
    this.checklistItemDescriptionTextView = checklistItemDescriptionTextView;
    this.checklistItemIconImageView = checklistItemIconImageView;
    this.fakeItemIconImageView = fakeItemIconImageView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CrisisCheckListItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the row is neither attached nor given container layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CrisisCheckListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so inflate returns the row itself, which bind needs as its root;
    // attachToParent then adds it by hand and requires a non-null parent.
    View root = inflater.inflate(R.layout.crisis_check_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CrisisCheckListItemBinding bind(@NonNull View rootView) {
    // Holds the id of the current lookup so the failure path below can name it.
    int id;
    missingId: {
      id = R.id.checklist_item_description_text_view;
      TextView checklistItemDescriptionTextView = ViewBindings.findChildViewById(rootView, id);
      if (checklistItemDescriptionTextView == null) {
        break missingId;
      }

      id = R.id.checklist_item_icon_image_view;
      ImageView checklistItemIconImageView = ViewBindings.findChildViewById(rootView, id);
      if (checklistItemIconImageView == null) {
        break missingId;
      }

      id = R.id.fake_item_icon_image_view;
      ImageView fakeItemIconImageView = ViewBindings.findChildViewById(rootView, id);
      if (fakeItemIconImageView == null) {
        break missingId;
      }

      // The root must be a LinearLayout or this cast throws ClassCastException, after all three
      // lookups have succeeded.
      return new CrisisCheckListItemBinding((LinearLayout) rootView, checklistItemDescriptionTextView,
          checklistItemIconImageView, fakeItemIconImageView);
    }
    // Reached only by a break from the block above; id still holds the id that lookup failed on,
    // and getResourceName turns it into a readable name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
