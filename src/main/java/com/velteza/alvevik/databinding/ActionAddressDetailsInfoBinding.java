/*
 * Binds the action_address_details_info layout, a RelativeLayout holding back and next image
 * buttons, to typed fields. Both inflate overloads create the view tree and hand its root to bind.
 * bind finds each required child by id and either builds the binding or throws, naming the first
 * id it could not find.
 */
package com.velteza.alvevik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velteza.alvevik.R;

public final class ActionAddressDetailsInfoBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageButton actionBack;

  @NonNull
  public final ImageButton actionNext;

  private ActionAddressDetailsInfoBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageButton actionBack, @NonNull ImageButton actionNext) {
    this.rootView = rootView;
    this.actionBack = actionBack;
    this.actionNext = actionNext;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActionAddressDetailsInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActionAddressDetailsInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so it returns the layout root rather than the
    // parent. Attaching is done by hand afterwards, and a true attachToParent with a null parent
    // throws at addView.
    View root = inflater.inflate(R.layout.action_address_details_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActionAddressDetailsInfoBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    missingId: {
      id = R.id.action_back;
      ImageButton actionBack = ViewBindings.findChildViewById(rootView, id);
      if (actionBack == null) {
        break missingId;
      }

      id = R.id.action_next;
      ImageButton actionNext = ViewBindings.findChildViewById(rootView, id);
      if (actionNext == null) {
        break missingId;
      }

      // Reached only when both lookups succeed. The root must itself be a RelativeLayout, or the
      // cast throws ClassCastException.
      return new ActionAddressDetailsInfoBinding((RelativeLayout) rootView, actionBack, actionNext);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
