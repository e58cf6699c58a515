/*
 * Gives typed access to the two named views of the activity_update_order layout, a LinearLayout
 * menu container and a RelativeLayout back button area, under a LinearLayout root. inflate builds
 * the layout and passes its root to bind. bind finds both views by id and either returns a filled
 * binding or throws, naming the view that is missing.
 */
package com.velteza.alvevik.databinding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.velteza.alvevik.R;

public final class ActivityUpdateOrderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout menuContainerLinearLayout;

  @NonNull
  public final RelativeLayout updateOrderBackButtonArea;

  /**
   * Stores the references as passed; bind is its only caller.
   */
  private ActivityUpdateOrderBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout menuContainerLinearLayout,
      @NonNull RelativeLayout updateOrderBackButtonArea) {
    this.rootView = rootView;
    this.menuContainerLinearLayout = menuContainerLinearLayout;
    this.updateOrderBackButtonArea = updateOrderBackButtonArea;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityUpdateOrderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityUpdateOrderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the view here; if attachToParent is true, parent must be
    // non-null because the view is added to it in the next step.
    View root = inflater.inflate(R.layout.activity_update_order, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Expects a LinearLayout root, and both lookups must succeed before the constructor runs.
   */
  @NonNull
  public static ActivityUpdateOrderBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // The menu container is checked first, so when both views are absent the error names
      // menu_container_linear_layout.
      id = R.id.menu_container_linear_layout;
      LinearLayout menuContainerLinearLayout = ViewBindings.findChildViewById(rootView, id);
      if (menuContainerLinearLayout == null) {
        break missingId;
      }

      id = R.id.update_order_back_button_area;
      RelativeLayout updateOrderBackButtonArea = ViewBindings.findChildViewById(rootView, id);
      if (updateOrderBackButtonArea == null) {
        break missingId;
      }

      return new ActivityUpdateOrderBinding((LinearLayout) rootView, menuContainerLinearLayout,
          updateOrderBackButtonArea);
    }
    // id still holds the value assigned just before the failed lookup, so this names exactly the
    // view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
