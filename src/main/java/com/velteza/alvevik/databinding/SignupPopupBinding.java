/*
 * Ties the views of the signup_popup layout to typed fields, so callers can reach them without
 * their own findViewById calls. Callers either inflate the layout through one of the two inflate
 * methods, which both end in bind, or pass an already inflated view tree straight to bind. bind
 * looks up each id in a fixed order and stops at the first required view it cannot find, throwing
 * with that id's resource name. Only the description layout may be absent, and its field then
 * stays null. Once built, the object holds fixed references, and getRoot returns the same
 * RelativeLayout each time.
 */
package com.velteza.alvevik.databinding;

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

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Holds one reference per view with an id in the layout, plus the root; every field is final and
 * set once by the private constructor, which only bind calls.
 */
public final class SignupPopupBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView itIsTextView;

  @NonNull
  public final ImageView signUpFreeIcon;

  @NonNull
  public final ImageView signUpPopupBackButtonImageView;

  @NonNull
  public final LinearLayout signupPopupBottomLinearLayout;

  /**
   * Null when the bound tree has no view with the description layout id, so callers must check it
   * before use.
   */
  @Nullable
  public final LinearLayout signupPopupDescriptionLinearLayout;

  @NonNull
  public final TextView signupPopupLoginHereTextView;

  @NonNull
  public final TextView signupPopupMessage1TextView;

  @NonNull
  public final TextView signupPopupMessage2TextView;

  @NonNull
  public final TextView signupPopupMessage3TextView;

  @NonNull
  public final TextView signupPopupRegisterNowTextView;

  @NonNull
  public final TextView signupPopupTitleTextview;

  @NonNull
  public final RelativeLayout topSignUpIconRelativeLayout;

  @NonNull
  public final ImageView topSignUpImageViewA;

  @NonNull
  public final ImageView topSignUpImageViewB;

  /**
   * Stores the views exactly as bind found them and runs no checks of its own, so the non-null
   * contracts rest entirely on bind.
   */
  private SignupPopupBinding(@NonNull RelativeLayout rootView, @NonNull TextView itIsTextView,
      @NonNull ImageView signUpFreeIcon, @NonNull ImageView signUpPopupBackButtonImageView,
      @NonNull LinearLayout signupPopupBottomLinearLayout,
      @Nullable LinearLayout signupPopupDescriptionLinearLayout,
      @NonNull TextView signupPopupLoginHereTextView,
      @NonNull TextView signupPopupMessage1TextView,
      @NonNull TextView signupPopupMessage2TextView,
      @NonNull TextView signupPopupMessage3TextView,
      @NonNull TextView signupPopupRegisterNowTextView,
      @NonNull TextView signupPopupTitleTextview,
      @NonNull RelativeLayout topSignUpIconRelativeLayout, @NonNull ImageView topSignUpImageViewA,
      @NonNull ImageView topSignUpImageViewB) {
    this.rootView = rootView;
    this.itIsTextView = itIsTextView;
    this.signUpFreeIcon = signUpFreeIcon;
    this.signUpPopupBackButtonImageView = signUpPopupBackButtonImageView;
    this.signupPopupBottomLinearLayout = signupPopupBottomLinearLayout;
    this.signupPopupDescriptionLinearLayout = signupPopupDescriptionLinearLayout;
    this.signupPopupLoginHereTextView = signupPopupLoginHereTextView;
    this.signupPopupMessage1TextView = signupPopupMessage1TextView;
    this.signupPopupMessage2TextView = signupPopupMessage2TextView;
    this.signupPopupMessage3TextView = signupPopupMessage3TextView;
    this.signupPopupRegisterNowTextView = signupPopupRegisterNowTextView;
    this.signupPopupTitleTextview = signupPopupTitleTextview;
    this.topSignUpIconRelativeLayout = topSignUpIconRelativeLayout;
    this.topSignUpImageViewA = topSignUpImageViewA;
    this.topSignUpImageViewB = topSignUpImageViewB;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so the root gets no layout params from a container and is not
   * attached anywhere.
   */
  @NonNull
  public static SignupPopupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent must be non-null when attachToParent is true, because addView is then called on it.
   */
  @NonNull
  public static SignupPopupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the return value as the inflated root; with true the inflater would
    // return parent instead, and bind would then search the wrong tree. The parent is still passed
    // so the root's layout attributes become params of the parent's type.
    View root = inflater.inflate(R.layout.signup_popup, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after attaching, so if a required view is missing the exception is thrown while
    // the root is already a child of parent.
    return bind(root);
  }

  /**
   * rootView must be a RelativeLayout, since it is cast to one at the end, and each found view
   * must match its field's type or the cast throws ClassCastException.
   */
  @NonNull
  public static SignupPopupBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress, so after a break it names exactly the view that was
    // missing.
    int id;
    // Each failed lookup breaks out of this block to the throw below; only a run in which every
    // required view is found reaches the return inside it.
    missingId: {
      // Lookups run in this order, so if several views are missing the error reports the first
      // one, here it_is_text_view.
      id = R.id.it_is_text_view;
      TextView itIsTextView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (itIsTextView == null) {
        break missingId;
      }

      id = R.id.sign_up_free_icon;
      ImageView signUpFreeIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (signUpFreeIcon == null) {
        break missingId;
      }

      id = R.id.sign_up_popup_back_button_image_view;
      ImageView signUpPopupBackButtonImageView =
          (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (signUpPopupBackButtonImageView == null) {
        break missingId;
      }

      id = R.id.signup_popup_bottom_linear_layout;
      LinearLayout signupPopupBottomLinearLayout =
          (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (signupPopupBottomLinearLayout == null) {
        break missingId;
      }

      // Optional view: may be absent in some layout variants
      LinearLayout signupPopupDescriptionLinearLayout = (LinearLayout) ViewBindings.findChildViewById(
          rootView, R.id.signup_popup_description_linear_layout);

      // The description lookup above leaves id unchanged and never breaks, so its absence is never
      // reported; required checks resume here with a fresh id.
      id = R.id.signup_popup_login_here_text_view;
      TextView signupPopupLoginHereTextView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (signupPopupLoginHereTextView == null) {
        break missingId;
      }

      id = R.id.signup_popup_message1_text_view;
      TextView signupPopupMessage1TextView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (signupPopupMessage1TextView == null) {
        break missingId;
      }

      id = R.id.signup_popup_message2_text_view;
      TextView signupPopupMessage2TextView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (signupPopupMessage2TextView == null) {
        break missingId;
      }

      id = R.id.signup_popup_message3_text_view;
      TextView signupPopupMessage3TextView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (signupPopupMessage3TextView == null) {
        break missingId;
      }

      id = R.id.signup_popup_register_now_text_view;
      TextView signupPopupRegisterNowTextView =
          (TextView) ViewBindings.findChildViewById(rootView, id);
      if (signupPopupRegisterNowTextView == null) {
        break missingId;
      }

      id = R.id.signup_popup_title_textview;
      TextView signupPopupTitleTextview = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (signupPopupTitleTextview == null) {
        break missingId;
      }

      id = R.id.top_sign_up_icon_relative_layout;
      RelativeLayout topSignUpIconRelativeLayout =
          (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (topSignUpIconRelativeLayout == null) {
        break missingId;
      }

      id = R.id.top_sign_up_image_view_a;
      ImageView topSignUpImageViewA = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (topSignUpImageViewA == null) {
        break missingId;
      }

      id = R.id.top_sign_up_image_view_b;
      ImageView topSignUpImageViewB = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (topSignUpImageViewB == null) {
        break missingId;
      }

      // The root itself fills rootView, and the optional description layout is passed through even
      // when null.
      return new SignupPopupBinding((RelativeLayout) rootView, itIsTextView, signUpFreeIcon,
          signUpPopupBackButtonImageView, signupPopupBottomLinearLayout,
          signupPopupDescriptionLinearLayout, signupPopupLoginHereTextView,
          signupPopupMessage1TextView, signupPopupMessage2TextView, signupPopupMessage3TextView,
          signupPopupRegisterNowTextView, signupPopupTitleTextview, topSignUpIconRelativeLayout,
          topSignUpImageViewA, topSignUpImageViewB);
    }
    // getResourceName turns the int id into its package:type/entry name for the message; only a
    // break reaches this line, so id always holds the failed lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
