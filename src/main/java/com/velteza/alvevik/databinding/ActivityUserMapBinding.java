/*
 * Binds the activity_user_map layout: a FrameLayout map container, a header RelativeLayout, back
 * and done buttons, and title and user role text views. Instances come from inflate or bind. bind
 * looks up the six child views by id in a fixed order and builds the object only when all are
 * present; otherwise it throws with the name of the first missing id. The RelativeLayout root is
 * reached through getRoot.
 */
package com.velteza.alvevik.databinding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.velteza.alvevik.R;

public final class ActivityUserMapBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout mapContainer;

  @NonNull
  public final Button userMapHeaderBackButton;

  @NonNull
  public final Button userMapHeaderDoneButton;

  @NonNull
  public final RelativeLayout userMapHeaderRelativeLayout;

  @NonNull
  public final TextView userMapHeaderTitleTextView;

  @NonNull
  public final TextView userMapHeaderUserRoleTextView;

  /**
   * Private; bind is the only caller, and it passes the six views in the same order it looked them
   * up.
   */
  private ActivityUserMapBinding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout mapContainer, @NonNull Button userMapHeaderBackButton,
      @NonNull Button userMapHeaderDoneButton,
      @NonNull RelativeLayout userMapHeaderRelativeLayout,
      @NonNull TextView userMapHeaderTitleTextView,
      @NonNull TextView userMapHeaderUserRoleTextView) {
    this.rootView = rootView;
    this.mapContainer = mapContainer;
    this.userMapHeaderBackButton = userMapHeaderBackButton;
    this.userMapHeaderDoneButton = userMapHeaderDoneButton;
    this.userMapHeaderRelativeLayout = userMapHeaderRelativeLayout;
    this.userMapHeaderTitleTextView = userMapHeaderTitleTextView;
    this.userMapHeaderUserRoleTextView = userMapHeaderUserRoleTextView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Same as the three-argument inflate with a null parent and no attaching, so layout params
   * declared on the root are not applied.
   */
  @NonNull
  public static ActivityUserMapBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityUserMapBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With false, the inflater returns the layout root itself, which is what bind expects; when
    // attaching is requested, the addView call below needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_user_map, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Usable on an already inflated view tree; it returns a new binding object on each call, holding
   * the same view instances when called twice on the same tree.
   */
  @NonNull
  public static ActivityUserMapBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // The map container is looked up first, then the two buttons, the header, the title and the
      // role text, and the first absent view ends the search.
      id = R.id.map_container;
      FrameLayout mapContainer = ViewBindings.findChildViewById(rootView, id);
      if (mapContainer == null) {
        break missingId;
      }

      id = R.id.user_map_header_back_button;
      Button userMapHeaderBackButton = ViewBindings.findChildViewById(rootView, id);
      if (userMapHeaderBackButton == null) {
        break missingId;
      }

      id = R.id.user_map_header_done_button;
      Button userMapHeaderDoneButton = ViewBindings.findChildViewById(rootView, id);
      if (userMapHeaderDoneButton == null) {
        break missingId;
      }

      // The header layout is checked after both buttons, so a tree missing both the header and a
      // button reports the button.
      id = R.id.user_map_header_relative_layout;
      RelativeLayout userMapHeaderRelativeLayout = ViewBindings.findChildViewById(rootView, id);
      if (userMapHeaderRelativeLayout == null) {
        break missingId;
      }

      id = R.id.user_map_header_title_text_view;
      TextView userMapHeaderTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (userMapHeaderTitleTextView == null) {
        break missingId;
      }

      id = R.id.user_map_header_user_role_text_view;
      TextView userMapHeaderUserRoleTextView = ViewBindings.findChildViewById(rootView, id);
      if (userMapHeaderUserRoleTextView == null) {
        break missingId;
      }

      // All six lookups succeeded; the cast of rootView to RelativeLayout throws
      // ClassCastException if the layout's root is some other type.
      return new ActivityUserMapBinding((RelativeLayout) rootView, mapContainer,
          userMapHeaderBackButton, userMapHeaderDoneButton, userMapHeaderRelativeLayout,
          userMapHeaderTitleTextView, userMapHeaderUserRoleTextView);
    }
    // Converts the failing id to its full resource name, for example
    // package:id/user_map_header_done_button when the done button is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
