/*
 * Binds the sign_in_button_with_icon layout, whose LinearLayout root holds an ImageView and a
 * TextView, to typed fields. The inflate overloads inflate the layout, optionally attach it, then
 * hand it to bind. bind looks up both children by id and throws a NullPointerException naming the
 * first one missing.
 */
package com.velteza.alvevik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velteza.alvevik.R;

public final class SignInButtonWithIconBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView signInButtonIconImageView;

  @NonNull
  public final LinearLayout signInButtonRootLinearLayout;

  @NonNull
  public final TextView signInButtonTextView;

  private SignInButtonWithIconBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView signInButtonIconImageView,
      @NonNull LinearLayout signInButtonRootLinearLayout, @NonNull TextView signInButtonTextView) {
    this.rootView = rootView;
    this.signInButtonIconImageView = signInButtonIconImageView;
    this.signInButtonRootLinearLayout = signInButtonRootLinearLayout;
    this.signInButtonTextView = signInButtonTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SignInButtonWithIconBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SignInButtonWithIconBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Same inflate pattern as elsewhere. parent only supplies LayoutParams here, and attaching
    // happens separately so root is the layout's own top view.
    View root = inflater.inflate(R.layout.sign_in_button_with_icon, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SignInButtonWithIconBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported.
    int id;
    missingId: {
      id = R.id.sign_in_button_icon_image_view;
      ImageView signInButtonIconImageView = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (signInButtonIconImageView == null) {
        break missingId;
      }

      // The root view itself fills signInButtonRootLinearLayout, so this field needs no lookup and
      // can never be missing. It is the same object as rootView, and the cast requires the root to
      // be a LinearLayout.
      LinearLayout signInButtonRootLinearLayout = (LinearLayout) rootView;

      id = R.id.sign_in_button_text_view;
      TextView signInButtonTextView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (signInButtonTextView == null) {
        break missingId;
      }

      return new SignInButtonWithIconBinding((LinearLayout) rootView, signInButtonIconImageView,
          signInButtonRootLinearLayout, signInButtonTextView);
    }
    // Only a failed icon or text lookup reaches this point. The id variable names whichever of the
    // two was absent first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
