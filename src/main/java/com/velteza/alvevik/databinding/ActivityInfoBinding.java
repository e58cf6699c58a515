/*
 * Inflates the info screen layout and binds six child views under a LinearLayout root: header,
 * title, back button, scroll view, container and bottom action. inflate builds the tree and defers
 * to bind. bind resolves each child by id and throws naming the first absent one; otherwise it
 * builds the instance through the private constructor, after which the fields never change.
 */
package com.velteza.alvevik.databinding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.velteza.alvevik.R;

public final class ActivityInfoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as TextView, so bind accepts any TextView subclass, Button included, under
   * R.id.bottom_action_button, but rejects another view class with ClassCastException.
   */
  @NonNull
  public final TextView bottomActionButton;

  @NonNull
  public final Button infoBackButton;

  @NonNull
  public final LinearLayout infoContainerLinearLayout;

  @NonNull
  public final RelativeLayout infoHeaderHeaderRelativeLayout;

  @NonNull
  public final ScrollView infoScrollView;

  @NonNull
  public final TextView infoTitleTextView;

  /**
   * Private, with bind as the only caller, so every field is non-null once an instance exists.
   */
  private ActivityInfoBinding(@NonNull LinearLayout rootView,
      @NonNull TextView bottomActionButton, @NonNull Button infoBackButton,
      @NonNull LinearLayout infoContainerLinearLayout,
      @NonNull RelativeLayout infoHeaderHeaderRelativeLayout, @NonNull ScrollView infoScrollView,
      @NonNull TextView infoTitleTextView) {
    this.rootView = rootView;
    this.bottomActionButton = bottomActionButton;
    this.infoBackButton = infoBackButton;
    this.infoContainerLinearLayout = infoContainerLinearLayout;
    this.infoHeaderHeaderRelativeLayout = infoHeaderHeaderRelativeLayout;
    this.infoScrollView = infoScrollView;
    this.infoTitleTextView = infoTitleTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as calling the three-argument inflate with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Layout parameters come from parent when one is given; with parent null, the root is inflated
    // without them.
    View root = inflater.inflate(R.layout.activity_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityInfoBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    // Each break leaves this block with id set to the lookup that failed; reaching the return
    // means all six children were found.
    missingId: {
      // Checked first, so a layout missing both this id and R.id.info_title_text_view reports
      // bottom_action_button.
      id = R.id.bottom_action_button;
      TextView bottomActionButton = ViewBindings.findChildViewById(rootView, id);
      if (bottomActionButton == null) {
        break missingId;
      }

      id = R.id.info_back_button;
      Button infoBackButton = ViewBindings.findChildViewById(rootView, id);
      if (infoBackButton == null) {
        break missingId;
      }

      id = R.id.info_container_linear_layout;
      LinearLayout infoContainerLinearLayout = ViewBindings.findChildViewById(rootView, id);
      if (infoContainerLinearLayout == null) {
        break missingId;
      }

      id = R.id.info_header_header_relative_layout;
      RelativeLayout infoHeaderHeaderRelativeLayout = ViewBindings.findChildViewById(rootView, id);
      if (infoHeaderHeaderRelativeLayout == null) {
        break missingId;
      }

      id = R.id.info_scroll_view;
      ScrollView infoScrollView = ViewBindings.findChildViewById(rootView, id);
      if (infoScrollView == null) {
        break missingId;
      }

      id = R.id.info_title_text_view;
      TextView infoTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (infoTitleTextView == null) {
        break missingId;
      }

      // The root cast throws ClassCastException when the inflated top view is not a LinearLayout.
      return new ActivityInfoBinding((LinearLayout) rootView, bottomActionButton, infoBackButton,
          infoContainerLinearLayout, infoHeaderHeaderRelativeLayout, infoScrollView, infoTitleTextView);
    }
    // Converts the failing id into its full resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
