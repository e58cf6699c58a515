/*
 * Inflates or accepts a button layout with a LinearLayout root holding an ImageView and a
 * TextView. bind resolves those two by ID and reuses the root as buttonWithIconLayout, so a
 * successful bind leaves every public field non-null.
 */
package com.velteza.alvevik.databinding;

import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.velteza.alvevik.R;

public final class CustomButtonWithLeftIconAndLeftTextBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView buttonIconImageView;

  @NonNull
  public final TextView buttonTextTextView;

  /**
   * Same object as the private rootView; the binding exposes it both here and through getRoot.
   */
  @NonNull
  public final LinearLayout buttonWithIconLayout;

  private CustomButtonWithLeftIconAndLeftTextBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView buttonIconImageView, @NonNull TextView buttonTextTextView,
      @NonNull LinearLayout buttonWithIconLayout) {
    this.rootView = rootView;
    this.buttonIconImageView = buttonIconImageView;
    this.buttonTextTextView = buttonTextTextView;
    this.buttonWithIconLayout = buttonWithIconLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomButtonWithLeftIconAndLeftTextBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomButtonWithLeftIconAndLeftTextBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching keeps the return value as this layout and not the parent. When
    // attachToParent is true, addView attaches it and parent must not be null.
    View root = inflater.inflate(R.layout.custom_button_with_left_icon_and_left_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomButtonWithLeftIconAndLeftTextBinding bind(@NonNull View rootView) {
    int id;
    // The icon is checked before the text. The first null breaks out with id still naming that
    // view, so the text's ID is reported only when the icon was found.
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

      // Read straight from rootView, so it never reaches the missing-ID path. The cast throws
      // ClassCastException when the root is not a LinearLayout.
      LinearLayout buttonWithIconLayout = (LinearLayout) rootView;

      return new CustomButtonWithLeftIconAndLeftTextBinding((LinearLayout) rootView,
          buttonIconImageView, buttonTextTextView, buttonWithIconLayout);
    }
    // The message carries the full resource name of the first ID whose lookup came back null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
