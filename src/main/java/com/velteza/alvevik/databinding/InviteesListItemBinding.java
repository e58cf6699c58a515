/*
 * Wraps an inflated invitees_list_item layout in an object exposing a TextView and a CheckBox,
 * with a RelativeLayout root. The inflate overloads inflate the layout and hand its root to bind.
 * bind resolves both children by id and throws a NullPointerException naming the first missing
 * one, so a returned binding always has both views set.
 */
package com.velteza.alvevik.databinding;

import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.velteza.alvevik.R;

public final class InviteesListItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView inviteeItemPrimaryTextView;

  @NonNull
  public final CheckBox inviteeItemSelectedCheckbox;

  private InviteesListItemBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView inviteeItemPrimaryTextView, @NonNull CheckBox inviteeItemSelectedCheckbox) {
    this.rootView = rootView;
    this.inviteeItemPrimaryTextView = inviteeItemPrimaryTextView;
    this.inviteeItemSelectedCheckbox = inviteeItemSelectedCheckbox;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static InviteesListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static InviteesListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching gives the row the parent's layout params.
    // Attaching happens only through addView below, and a null parent with attachToParent true
    // throws there.
    View root = inflater.inflate(R.layout.invitees_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static InviteesListItemBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first one missing is reported by its id.
    int id;
    missingId: {
      id = R.id.invitee_item_primary_text_view;
      TextView inviteeItemPrimaryTextView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (inviteeItemPrimaryTextView == null) {
        break missingId;
      }

      id = R.id.invitee_item_selected_checkbox;
      CheckBox inviteeItemSelectedCheckbox = (CheckBox) ViewBindings.findChildViewById(rootView, id);
      if (inviteeItemSelectedCheckbox == null) {
        break missingId;
      }

      // The checkbox lookup runs only after the text view was found, so with both ids absent the
      // error names invitee_item_primary_text_view.
      return new InviteesListItemBinding((RelativeLayout) rootView, inviteeItemPrimaryTextView,
          inviteeItemSelectedCheckbox);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
