/*
 * Inflates or accepts a button layout whose RelativeLayout root holds an ImageView and a TextView.
 * bind resolves the two children by ID and exposes the root both through getRoot and as
 * buttonWithIconLayout, so all three public fields are non-null once bind returns.
 */
package com.velteza.alvevik.databinding;

import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.velteza.alvevik.R;

public final class CustomButtonWithLeftIconAndCenterTextBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView buttonIconImageView;

  @NonNull
  public final TextView buttonTextTextView;

  /**
   * Same object as the private rootView, reachable as a public field as well as through getRoot.
   */
  @NonNull
  public final RelativeLayout buttonWithIconLayout;

  private CustomButtonWithLeftIconAndCenterTextBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView buttonIconImageView, @NonNull TextView buttonTextTextView,
      @NonNull RelativeLayout buttonWithIconLayout) {
    this.rootView = rootView;
    this.buttonIconImageView = buttonIconImageView;
    this.buttonTextTextView = buttonTextTextView;
    this.buttonWithIconLayout = buttonWithIconLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomButtonWithLeftIconAndCenterTextBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomButtonWithLeftIconAndCenterTextBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches, so it returns this layout rather than the parent. addView below
    // attaches on request, and that requires a non-null parent.
    View root = inflater.inflate(R.layout.custom_button_with_left_icon_and_center_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomButtonWithLeftIconAndCenterTextBinding bind(@NonNull View rootView) {
    int id;
    // Only the icon and text are looked up, in that order. If both are missing, the break fires
    // before id is reassigned, so only the icon's ID is reported.
    missingId: {
      id = R.id.buttonIconImageView;
      ImageView buttonIconImageView = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (buttonIconImageView == null) {
        break missingId;
      }

      id = R.id.buttonTextTextView;
      TextView buttonTextTextView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (buttonTextTextView == null) {
        break missingId;
      }

      // Taken from the root rather than searched for, so it cannot raise the missing-ID exception.
      // A root that is not a RelativeLayout fails this cast with ClassCastException.
      RelativeLayout buttonWithIconLayout = (RelativeLayout) rootView;

      return new CustomButtonWithLeftIconAndCenterTextBinding((RelativeLayout) rootView,
          buttonIconImageView, buttonTextTextView, buttonWithIconLayout);
    }
    // id holds the ID of the lookup that broke out; its resource name makes the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
