/*
 * Binds the small add button layout, a RelativeLayout root with a text view and an icon image view
 * beneath it. bind looks up the two children by id and exposes the root twice, through getRoot and
 * as smallAddButtonRelativeLayout. If either child is missing, it throws with the name of the
 * first id not found. Both inflate methods inflate the layout and then call bind.
 */
package com.velteza.alvevik.databinding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.velteza.alvevik.R;

public final class SorterSmallAddButtonBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView greenButtonTextView;

  @NonNull
  public final RelativeLayout smallAddButtonRelativeLayout;

  @NonNull
  public final ImageView smallAddIconImageView;

  private SorterSmallAddButtonBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView greenButtonTextView,
      @NonNull RelativeLayout smallAddButtonRelativeLayout,
      @NonNull ImageView smallAddIconImageView) {
    this.rootView = rootView;
    this.greenButtonTextView = greenButtonTextView;
    this.smallAddButtonRelativeLayout = smallAddButtonRelativeLayout;
    this.smallAddIconImageView = smallAddIconImageView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SorterSmallAddButtonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SorterSmallAddButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the layout root itself is returned for bind, with params fitted to
    // the parent.
    View root = inflater.inflate(R.layout.sorter_small_add_button, parent, false);
    // Needs a non-null parent whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SorterSmallAddButtonBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.green_button_text_view;
      TextView greenButtonTextView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (greenButtonTextView == null) {
        break missingId;
      }

      // findChildViewById searches the root's children, so the root is taken by casting instead of
      // by lookup. This field and getRoot therefore return the same object. A non-RelativeLayout
      // root throws ClassCastException here, before the icon is checked.
      RelativeLayout smallAddButtonRelativeLayout = (RelativeLayout) rootView;

      id = R.id.small_add_icon_image_view;
      ImageView smallAddIconImageView = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (smallAddIconImageView == null) {
        break missingId;
      }

      return new SorterSmallAddButtonBinding((RelativeLayout) rootView, greenButtonTextView,
          smallAddButtonRelativeLayout, smallAddIconImageView);
    }
    // For example, if green_button_text_view is missing, id holds that id, and the root cast and
    // the icon lookup never run.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
