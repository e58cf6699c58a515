/*
 * Binds the stop actions info item layout, a ConstraintLayout root with two text views under the
 * ids stop_info_field_name and stop_info_item_value. The inflate methods inflate the layout and
 * hand its root to bind. bind looks up the two views and builds the binding only when both exist.
 * Otherwise it throws with the name of the first missing id.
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

public final class StopActionsInfoItemViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView stopInfoFieldName;

  @NonNull
  public final TextView stopInfoItemValue;

  private StopActionsInfoItemViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView stopInfoFieldName, @NonNull TextView stopInfoItemValue) {
    // Only bind calls this constructor, and only with both lookups non-null.
    this.rootView = rootView;
    this.stopInfoFieldName = stopInfoFieldName;
    this.stopInfoItemValue = stopInfoItemValue;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StopActionsInfoItemViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StopActionsInfoItemViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the layout root is returned for bind, with params fitted to the
    // parent when one is given.
    View root = inflater.inflate(R.layout.stop_actions_info_item_view, parent, false);
    // attachToParent true requires a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StopActionsInfoItemViewBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      // The field name view is looked up first, so if both views are missing, stop_info_field_name
      // is the id reported.
      id = R.id.stop_info_field_name;
      TextView stopInfoFieldName = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (stopInfoFieldName == null) {
        break missingId;
      }

      id = R.id.stop_info_item_value;
      TextView stopInfoItemValue = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (stopInfoItemValue == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws ClassCastException.
      return new StopActionsInfoItemViewBinding((ConstraintLayout) rootView, stopInfoFieldName,
          stopInfoItemValue);
    }
    // For example, if only stop_info_item_value is missing, id holds that id at the break, and its
    // resource name ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
