/*
 * Gives callers typed access to the upgrade_button_container layout, a RelativeLayout root holding
 * one LeftTextButtonWithIcon. Both inflate overloads end in bind. bind looks the button up by ID
 * and either builds the binding or throws an exception that names the absent ID.
 */
package com.velteza.alvevik.databinding;

import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.velteza.alvevik.R;
import com.velteza.alvevik.views.button.LeftTextButtonWithIcon;

public final class UpgradeButtonContainerBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LeftTextButtonWithIcon upgradeToMobileUnlimitedButton;

  private UpgradeButtonContainerBinding(@NonNull RelativeLayout rootView,
      @NonNull LeftTextButtonWithIcon upgradeToMobileUnlimitedButton) {
    this.rootView = rootView;
    this.upgradeToMobileUnlimitedButton = upgradeToMobileUnlimitedButton;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UpgradeButtonContainerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UpgradeButtonContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for it. Attaching is
    // always left false here and done by hand below, so one path serves both a null parent and an
    // attach request.
    View root = inflater.inflate(R.layout.upgrade_button_container, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UpgradeButtonContainerBinding bind(@NonNull View rootView) {
    int id;
    // id is set before the lookup, so a break leaves it holding the ID that failed, and the line
    // after the block turns that ID into a resource name for the message.
    missingId: {
      id = R.id.upgrade_to_mobile_unlimited_button;
      LeftTextButtonWithIcon upgradeToMobileUnlimitedButton =
          (LeftTextButtonWithIcon) ViewBindings.findChildViewById(rootView, id);
      if (upgradeToMobileUnlimitedButton == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the view given to bind is not a RelativeLayout.
      return new UpgradeButtonContainerBinding((RelativeLayout) rootView,
          upgradeToMobileUnlimitedButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
