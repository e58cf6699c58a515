/*
 * Binds the views of the login_activity layout into one object of public final fields, all set
 * once through the private constructor. Inflation goes through inflate, which always ends in bind.
 * bind first treats the root view itself as the container field, then finds each of seventeen
 * other required views by resource ID in a fixed order. A missing view stops the lookups at once
 * and becomes a NullPointerException naming that view's resource, so a returned instance never
 * holds a null field.
 */
package com.velteza.alvevik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velteza.alvevik.R;

public final class LoginActivityBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Not a child: bind fills it with the root view itself, so it is the same object getRoot
   * returns.
   */
  @NonNull
  public final RelativeLayout container;

  @NonNull
  public final TextView createAnAccountTextView;

  @NonNull
  public final TextView forgotYourPasswordTextView;

  @NonNull
  public final ImageView loginActivityBackImageView;

  @NonNull
  public final EditText loginActivityEmailEdit;

  @NonNull
  public final RelativeLayout loginActivityHomeButtonRelativeLayout;

  @NonNull
  public final EditText loginActivityPasswordEdit;

  @NonNull
  public final TextView loginActivityTitleTextView;

  @NonNull
  public final TextView loginButtonSecondStep;

  @NonNull
  public final TextView loginErrorMessage;

  @NonNull
  public final RelativeLayout loginFirstStepLinearLayout;

  @NonNull
  public final LinearLayout loginMainButtonContainerLinearLayout;

  @NonNull
  public final LinearLayout loginSecondStepLinearLayout;

  @NonNull
  public final TextView signInWithEmailButton;

  @NonNull
  public final LinearLayout signInWithEmailEditTextsContainerLinearLayout;

  @NonNull
  public final TextView signInWithGoogleButton;

  @NonNull
  public final TextView signInWithMicrosoftButton;

  @NonNull
  public final TextView skipButton;

  /**
   * Stores references only and checks nothing; the non-null promise on every field comes from
   * bind, its only caller.
   */
  private LoginActivityBinding(@NonNull RelativeLayout rootView, @NonNull RelativeLayout container,
      @NonNull TextView createAnAccountTextView, @NonNull TextView forgotYourPasswordTextView,
      @NonNull ImageView loginActivityBackImageView, @NonNull EditText loginActivityEmailEdit,
      @NonNull RelativeLayout loginActivityHomeButtonRelativeLayout,
      @NonNull EditText loginActivityPasswordEdit, @NonNull TextView loginActivityTitleTextView,
      @NonNull TextView loginButtonSecondStep, @NonNull TextView loginErrorMessage,
      @NonNull RelativeLayout loginFirstStepLinearLayout,
      @NonNull LinearLayout loginMainButtonContainerLinearLayout,
      @NonNull LinearLayout loginSecondStepLinearLayout, @NonNull TextView signInWithEmailButton,
      @NonNull LinearLayout signInWithEmailEditTextsContainerLinearLayout,
      @NonNull TextView signInWithGoogleButton, @NonNull TextView signInWithMicrosoftButton,
      @NonNull TextView skipButton) {
    this.rootView = rootView;
    this.container = container;
    this.createAnAccountTextView = createAnAccountTextView;
    this.forgotYourPasswordTextView = forgotYourPasswordTextView;
    this.loginActivityBackImageView = loginActivityBackImageView;
    this.loginActivityEmailEdit = loginActivityEmailEdit;
    this.loginActivityHomeButtonRelativeLayout = loginActivityHomeButtonRelativeLayout;
    this.loginActivityPasswordEdit = loginActivityPasswordEdit;
    this.loginActivityTitleTextView = loginActivityTitleTextView;
    this.loginButtonSecondStep = loginButtonSecondStep;
    this.loginErrorMessage = loginErrorMessage;
    this.loginFirstStepLinearLayout = loginFirstStepLinearLayout;
    this.loginMainButtonContainerLinearLayout = loginMainButtonContainerLinearLayout;
    this.loginSecondStepLinearLayout = loginSecondStepLinearLayout;
    this.signInWithEmailButton = signInWithEmailButton;
    this.signInWithEmailEditTextsContainerLinearLayout = signInWithEmailEditTextsContainerLinearLayout;
    this.signInWithGoogleButton = signInWithGoogleButton;
    this.signInWithMicrosoftButton = signInWithMicrosoftButton;
    this.skipButton = skipButton;
  }

  /**
   * Satisfies ViewBinding by returning the root that bind received, not a new view.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LoginActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attachment, leaving placement of the root to the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LoginActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so this call returns the layout's own root rather than parent;
    // attaching is then done by hand, while a non-null parent still lets the inflater generate
    // layout params for the root.
    View root = inflater.inflate(R.layout.login_activity, parent, false);
    // Precondition: parent must be non-null when attachToParent is true, or addView is invoked on
    // null and throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LoginActivityBinding bind(@NonNull View rootView) {
    int id;
    // Every lookup in this labelled block sets id first, so a break leaves id pointing at the
    // first missing view; later views are not searched.
    missingId: {
      // Cast before any lookup: a root that is not a RelativeLayout fails here with
      // ClassCastException, not with the missing-view message below.
      RelativeLayout container = (RelativeLayout) rootView;

      // findChildViewById is generic, so the result is cast to TextView at this assignment; a view
      // of another class under this ID throws ClassCastException instead of being treated as
      // missing.
      id = R.id.create_an_account_text_view;
      TextView createAnAccountTextView = ViewBindings.findChildViewById(rootView, id);
      if (createAnAccountTextView == null) {
        break missingId;
      }

      id = R.id.forgot_your_password_text_view;
      TextView forgotYourPasswordTextView = ViewBindings.findChildViewById(rootView, id);
      if (forgotYourPasswordTextView == null) {
        break missingId;
      }

      id = R.id.login_activity_back_image_view;
      ImageView loginActivityBackImageView = ViewBindings.findChildViewById(rootView, id);
      if (loginActivityBackImageView == null) {
        break missingId;
      }

      id = R.id.login_activity_email_edit;
      // The text fields are bound the same way as the buttons; bind only stores references and
      // leaves their contents untouched.
      EditText loginActivityEmailEdit = ViewBindings.findChildViewById(rootView, id);
      if (loginActivityEmailEdit == null) {
        break missingId;
      }

      id = R.id.login_activity_home_button_relative_layout;
      RelativeLayout loginActivityHomeButtonRelativeLayout = ViewBindings.findChildViewById(rootView, id);
      if (loginActivityHomeButtonRelativeLayout == null) {
        break missingId;
      }

      id = R.id.login_activity_password_edit;
      EditText loginActivityPasswordEdit = ViewBindings.findChildViewById(rootView, id);
      if (loginActivityPasswordEdit == null) {
        break missingId;
      }

      id = R.id.login_activity_title_text_view;
      TextView loginActivityTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (loginActivityTitleTextView == null) {
        break missingId;
      }

      id = R.id.login_button_second_step;
      TextView loginButtonSecondStep = ViewBindings.findChildViewById(rootView, id);
      if (loginButtonSecondStep == null) {
        break missingId;
      }

      id = R.id.login_error_message;
      TextView loginErrorMessage = ViewBindings.findChildViewById(rootView, id);
      if (loginErrorMessage == null) {
        break missingId;
      }

      id = R.id.login_first_step_linear_layout;
      // The declared type RelativeLayout must match the view class in the inflated layout, by the
      // same assignment-cast rule as the other lookups.
      RelativeLayout loginFirstStepLinearLayout = ViewBindings.findChildViewById(rootView, id);
      if (loginFirstStepLinearLayout == null) {
        break missingId;
      }

      id = R.id.login_main_button_container_linear_layout;
      LinearLayout loginMainButtonContainerLinearLayout = ViewBindings.findChildViewById(rootView, id);
      if (loginMainButtonContainerLinearLayout == null) {
        break missingId;
      }

      id = R.id.login_second_step_linear_layout;
      LinearLayout loginSecondStepLinearLayout = ViewBindings.findChildViewById(rootView, id);
      if (loginSecondStepLinearLayout == null) {
        break missingId;
      }

      id = R.id.sign_in_with_email_button;
      TextView signInWithEmailButton = ViewBindings.findChildViewById(rootView, id);
      if (signInWithEmailButton == null) {
        break missingId;
      }

      id = R.id.sign_in_with_email_edit_texts_container_linear_layout;
      LinearLayout signInWithEmailEditTextsContainerLinearLayout = ViewBindings.findChildViewById(rootView, id);
      if (signInWithEmailEditTextsContainerLinearLayout == null) {
        break missingId;
      }

      id = R.id.sign_in_with_google_button;
      TextView signInWithGoogleButton = ViewBindings.findChildViewById(rootView, id);
      if (signInWithGoogleButton == null) {
        break missingId;
      }

      id = R.id.sign_in_with_microsoft_button;
      TextView signInWithMicrosoftButton = ViewBindings.findChildViewById(rootView, id);
      if (signInWithMicrosoftButton == null) {
        break missingId;
      }

      id = R.id.skip_button;
      TextView skipButton = ViewBindings.findChildViewById(rootView, id);
      if (skipButton == null) {
        break missingId;
      }

      // Reached only when all seventeen lookups returned views; the root reaches the constructor
      // twice, once as rootView and once as container.
      return new LoginActivityBinding((RelativeLayout) rootView, container, createAnAccountTextView,
          forgotYourPasswordTextView, loginActivityBackImageView, loginActivityEmailEdit,
          loginActivityHomeButtonRelativeLayout, loginActivityPasswordEdit,
          loginActivityTitleTextView, loginButtonSecondStep, loginErrorMessage,
          loginFirstStepLinearLayout, loginMainButtonContainerLinearLayout,
          loginSecondStepLinearLayout, signInWithEmailButton,
          signInWithEmailEditTextsContainerLinearLayout, signInWithGoogleButton,
          signInWithMicrosoftButton, skipButton);
    }
    // Builds the message from the full resource name of the ID left in id; the String may reuse
    // the label's name since Java keeps labels in a separate namespace.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means callers get either a complete binding or no binding
    // at all.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
