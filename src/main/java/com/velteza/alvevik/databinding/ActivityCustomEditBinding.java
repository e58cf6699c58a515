/*
 * Builds a typed holder for the custom-edit layout, whose LinearLayout root holds a container and
 * two buttons. inflate passes the inflated root to bind, which looks up the three ids in order. It
 * then either constructs the object or throws a NullPointerException naming the first id it could
 * not find.
 */
package com.velteza.alvevik.databinding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.velteza.alvevik.R;

public final class ActivityCustomEditBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout customDataContainerLinearLayout;

  @NonNull
  public final Button editCustomDataBackButton;

  @NonNull
  public final Button editCustomDataDoneButton;

  private ActivityCustomEditBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout customDataContainerLinearLayout,
      @NonNull Button editCustomDataBackButton, @NonNull Button editCustomDataDoneButton) {
    this.rootView = rootView;
    this.customDataContainerLinearLayout = customDataContainerLinearLayout;
    this.editCustomDataBackButton = editCustomDataBackButton;
    this.editCustomDataDoneButton = editCustomDataDoneButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCustomEditBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root is neither attached nor given a container's layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCustomEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the returned view as the layout root, which bind needs because it casts that
    // view to LinearLayout.
    View root = inflater.inflate(R.layout.activity_custom_edit, parent, false);
    // attachToParent true requires a non-null parent, since the add is made through it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCustomEditBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    missingId: {
      // If the container is absent, id stays on this entry and the button lookups never run, so
      // the message names customDataContainerLinearLayout even when the buttons are also missing.
      id = R.id.customDataContainerLinearLayout;
      LinearLayout customDataContainerLinearLayout = ViewBindings.findChildViewById(rootView, id);
      if (customDataContainerLinearLayout == null) {
        break missingId;
      }

      id = R.id.editCustomDataBackButton;
      Button editCustomDataBackButton = ViewBindings.findChildViewById(rootView, id);
      if (editCustomDataBackButton == null) {
        break missingId;
      }

      id = R.id.editCustomDataDoneButton;
      Button editCustomDataDoneButton = ViewBindings.findChildViewById(rootView, id);
      if (editCustomDataDoneButton == null) {
        break missingId;
      }

      // A root that is not a LinearLayout throws ClassCastException here, after all three lookups
      // have succeeded.
      return new ActivityCustomEditBinding((LinearLayout) rootView, customDataContainerLinearLayout,
          editCustomDataBackButton, editCustomDataDoneButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
