/*
 * Binds user_list_item, a RelativeLayout row whose eleven children are exposed as public fields:
 * three TextViews, six ImageViews and two LinearLayouts. bind resolves them one after another
 * inside a labeled block. The first child that is absent stops the search, and its ID is turned
 * into a resource name for a NullPointerException. The binding is built only when all eleven are
 * found, so none of its fields holds null.
 */
package com.velteza.alvevik.databinding;

import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.velteza.alvevik.R;

public final class UserListItemBinding implements ViewBinding {
  /**
   * Root of the row and the value getRoot returns. Every child field is a view found beneath it.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView levelIndicatorTextView;

  @NonNull
  public final LinearLayout userDetailsLinearLayout;

  @NonNull
  public final ImageView userListItemAddUserImageView;

  @NonNull
  public final ImageView userListItemCallUserImageView;

  @NonNull
  public final ImageView userListItemEditUserImageView;

  @NonNull
  public final ImageView userListItemGrabber;

  @NonNull
  public final LinearLayout userListItemMenusLinearLayout;

  @NonNull
  public final ImageView userListItemRemoveUserImageView;

  @NonNull
  public final TextView userNameTextView;

  @NonNull
  public final ImageView userRoleImageView;

  @NonNull
  public final TextView userRoleTextView;

  /**
   * The constructor is private, so instances come only from bind, which has already null-checked
   * each argument.
   */
  private UserListItemBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView levelIndicatorTextView, @NonNull LinearLayout userDetailsLinearLayout,
      @NonNull ImageView userListItemAddUserImageView,
      @NonNull ImageView userListItemCallUserImageView,
      @NonNull ImageView userListItemEditUserImageView, @NonNull ImageView userListItemGrabber,
      @NonNull LinearLayout userListItemMenusLinearLayout,
      @NonNull ImageView userListItemRemoveUserImageView, @NonNull TextView userNameTextView,
      @NonNull ImageView userRoleImageView, @NonNull TextView userRoleTextView) {
    this.rootView = rootView;
    this.levelIndicatorTextView = levelIndicatorTextView;
    this.userDetailsLinearLayout = userDetailsLinearLayout;
    this.userListItemAddUserImageView = userListItemAddUserImageView;
    this.userListItemCallUserImageView = userListItemCallUserImageView;
    this.userListItemEditUserImageView = userListItemEditUserImageView;
    this.userListItemGrabber = userListItemGrabber;
    this.userListItemMenusLinearLayout = userListItemMenusLinearLayout;
    this.userListItemRemoveUserImageView = userListItemRemoveUserImageView;
    this.userNameTextView = userNameTextView;
    this.userRoleImageView = userRoleImageView;
    this.userRoleTextView = userRoleTextView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UserListItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and no attach, so the root is inflated without layout params derived
    // from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UserListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is always false at this step and handled below, so parent may be null when
    // attachToParent is false.
    View root = inflater.inflate(R.layout.user_list_item, parent, false);
    // A true attachToParent with a null parent fails here, since addView is called on parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UserListItemBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets any failed lookup jump to the error path with id still set to the ID
    // it searched for. For example, if user_list_item_grabber is absent, the five lookups before
    // it succeed, the remaining five are skipped, and the message names that ID.
    missingId: {
      id = R.id.level_indicator_text_view;
      // Each cast assumes the layout declares that ID with a compatible view type. A mismatch
      // throws ClassCastException instead of the missing-ID error.
      TextView levelIndicatorTextView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (levelIndicatorTextView == null) {
        break missingId;
      }

      id = R.id.user_details_linear_layout;
      LinearLayout userDetailsLinearLayout =
          (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (userDetailsLinearLayout == null) {
        break missingId;
      }

      id = R.id.user_list_item_add_user_image_view;
      ImageView userListItemAddUserImageView =
          (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (userListItemAddUserImageView == null) {
        break missingId;
      }

      id = R.id.user_list_item_call_user_image_view;
      ImageView userListItemCallUserImageView =
          (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (userListItemCallUserImageView == null) {
        break missingId;
      }

      id = R.id.user_list_item_edit_user_image_view;
      ImageView userListItemEditUserImageView =
          (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (userListItemEditUserImageView == null) {
        break missingId;
      }

      id = R.id.user_list_item_grabber;
      ImageView userListItemGrabber = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (userListItemGrabber == null) {
        break missingId;
      }

      id = R.id.user_list_item_menus_linear_layout;
      LinearLayout userListItemMenusLinearLayout =
          (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (userListItemMenusLinearLayout == null) {
        break missingId;
      }

      id = R.id.user_list_item_remove_user_image_view;
      ImageView userListItemRemoveUserImageView =
          (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (userListItemRemoveUserImageView == null) {
        break missingId;
      }

      id = R.id.user_name_text_view;
      TextView userNameTextView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (userNameTextView == null) {
        break missingId;
      }

      id = R.id.user_role_image_view;
      ImageView userRoleImageView = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (userRoleImageView == null) {
        break missingId;
      }

      id = R.id.user_role_text_view;
      TextView userRoleTextView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (userRoleTextView == null) {
        break missingId;
      }

      // The root cast comes after all lookups, so a missing child is reported before a wrong root
      // type would be.
      return new UserListItemBinding((RelativeLayout) rootView, levelIndicatorTextView,
          userDetailsLinearLayout, userListItemAddUserImageView, userListItemCallUserImageView,
          userListItemEditUserImageView, userListItemGrabber, userListItemMenusLinearLayout,
          userListItemRemoveUserImageView, userNameTextView, userRoleImageView, userRoleTextView);
    }
    // Reached only through a break. The message carries the resource name rather than the raw
    // integer ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
