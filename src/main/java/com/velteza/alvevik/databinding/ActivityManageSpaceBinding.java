/*
 * Inflates the manage-space layout and binds its clear-data button, home button area and title
 * text under a LinearLayout root. inflate hands the new tree to bind, which looks up the three
 * children by id. bind throws naming the first one absent; otherwise it builds the instance
 * through the private constructor, and the fields stay fixed afterwards.
 */
package com.velteza.alvevik.databinding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.velteza.alvevik.R;
import com.velteza.alvevik.views.button.ConfigurableButtonWithIcon;

public final class ActivityManageSpaceBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The view under R.id.clear_data_and_sign_out_button must be a ConfigurableButtonWithIcon or a
   * subclass, or bind throws ClassCastException.
   */
  @NonNull
  public final ConfigurableButtonWithIcon clearDataAndSignOutButton;

  /**
   * Bound as a RelativeLayout; the lookup accepts any RelativeLayout subclass with this id.
   */
  @NonNull
  public final RelativeLayout purchaseActivityHomeButtonRelativeLayout;

  @NonNull
  public final TextView purchaseActivityTitleTextView;

  private ActivityManageSpaceBinding(@NonNull LinearLayout rootView,
      @NonNull ConfigurableButtonWithIcon clearDataAndSignOutButton,
      @NonNull RelativeLayout purchaseActivityHomeButtonRelativeLayout,
      @NonNull TextView purchaseActivityTitleTextView) {
    this.rootView = rootView;
    this.clearDataAndSignOutButton = clearDataAndSignOutButton;
    this.purchaseActivityHomeButtonRelativeLayout = purchaseActivityHomeButtonRelativeLayout;
    this.purchaseActivityTitleTextView = purchaseActivityTitleTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityManageSpaceBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflate(inflater, null, false): the root is inflated without layout parameters
    // and left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityManageSpaceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_manage_space, parent, false);
    // With attachToParent true, parent must not be null, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityManageSpaceBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    // A failed lookup breaks here with id naming that child. Otherwise all three are found, in the
    // order clear-data button, home layout, title.
    missingId: {
      id = R.id.clear_data_and_sign_out_button;
      ConfigurableButtonWithIcon clearDataAndSignOutButton = ViewBindings.findChildViewById(rootView, id);
      if (clearDataAndSignOutButton == null) {
        break missingId;
      }

      id = R.id.purchase_activity_home_button_relative_layout;
      RelativeLayout purchaseActivityHomeButtonRelativeLayout = ViewBindings.findChildViewById(rootView, id);
      if (purchaseActivityHomeButtonRelativeLayout == null) {
        break missingId;
      }

      id = R.id.purchase_activity_title_text_view;
      TextView purchaseActivityTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (purchaseActivityTitleTextView == null) {
        break missingId;
      }

      // The cast requires the layout's top view to be a LinearLayout; otherwise it throws
      // ClassCastException after all three children were found.
      return new ActivityManageSpaceBinding((LinearLayout) rootView, clearDataAndSignOutButton,
          purchaseActivityHomeButtonRelativeLayout, purchaseActivityTitleTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
