/*
 * Binds the activity_add_edit_user layout to typed fields. The layout is a LinearLayout form with
 * back and done image buttons, a title, text fields for name, email, phone, password and its
 * confirmation, a read-only checkbox and a user type spinner. inflate builds the tree and passes
 * its root to bind, which looks up twelve child views by id in a fixed order. The binding is
 * constructed only when every lookup succeeds, so a caller never receives one with a missing view.
 * Otherwise a NullPointerException names the first missing id.
 */
package com.velteza.alvevik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velteza.alvevik.R;

public final class ActivityAddEditUserBinding implements ViewBinding {
  /**
   * The layout root, returned by getRoot. It is taken by cast, not looked up like the container
   * LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatImageView addEditUserBackButton;

  @NonNull
  public final EditText addEditUserConfirmPasswordEditText;

  @NonNull
  public final LinearLayout addEditUserContainerLinearLayout;

  @NonNull
  public final AppCompatImageView addEditUserDoneButton;

  @NonNull
  public final EditText addEditUserEmailEditText;

  @NonNull
  public final EditText addEditUserFirstNameEditText;

  @NonNull
  public final EditText addEditUserLastNameEditText;

  @NonNull
  public final EditText addEditUserPasswordEditText;

  @NonNull
  public final EditText addEditUserPhoneEditText;

  @NonNull
  public final CheckBox addEditUserReadOnlyCheckbox;

  @NonNull
  public final TextView addEditUserTitleTextView;

  @NonNull
  public final Spinner addEditUserUserTypeSpinner;

  /**
   * Private so that instances come only from bind, after every view has been found. The arguments
   * follow the alphabetical order of the field names.
   */
  private ActivityAddEditUserBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatImageView addEditUserBackButton,
      @NonNull EditText addEditUserConfirmPasswordEditText,
      @NonNull LinearLayout addEditUserContainerLinearLayout,
      @NonNull AppCompatImageView addEditUserDoneButton,
      @NonNull EditText addEditUserEmailEditText, @NonNull EditText addEditUserFirstNameEditText,
      @NonNull EditText addEditUserLastNameEditText, @NonNull EditText addEditUserPasswordEditText,
      @NonNull EditText addEditUserPhoneEditText, @NonNull CheckBox addEditUserReadOnlyCheckbox,
      @NonNull TextView addEditUserTitleTextView, @NonNull Spinner addEditUserUserTypeSpinner) {
    this.rootView = rootView;
    this.addEditUserBackButton = addEditUserBackButton;
    this.addEditUserConfirmPasswordEditText = addEditUserConfirmPasswordEditText;
    this.addEditUserContainerLinearLayout = addEditUserContainerLinearLayout;
    this.addEditUserDoneButton = addEditUserDoneButton;
    this.addEditUserEmailEditText = addEditUserEmailEditText;
    this.addEditUserFirstNameEditText = addEditUserFirstNameEditText;
    this.addEditUserLastNameEditText = addEditUserLastNameEditText;
    this.addEditUserPasswordEditText = addEditUserPasswordEditText;
    this.addEditUserPhoneEditText = addEditUserPhoneEditText;
    this.addEditUserReadOnlyCheckbox = addEditUserReadOnlyCheckbox;
    this.addEditUserTitleTextView = addEditUserTitleTextView;
    this.addEditUserUserTypeSpinner = addEditUserUserTypeSpinner;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAddEditUserBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAddEditUserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets false so it returns the layout root instead of the parent. Attaching then
    // happens through addView only when attachToParent is true, and a null parent in that case
    // throws NullPointerException.
    View root = inflater.inflate(R.layout.activity_add_edit_user, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAddEditUserBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    // Each step stores the id before searching so that, on a break, id names the lookup that
    // failed. The order of these steps decides which id is reported when several views are
    // missing; for example, email is reported before phone if both are absent.
    missingId: {
      id = R.id.add_edit_user_backButton;
      AppCompatImageView addEditUserBackButton = ViewBindings.findChildViewById(rootView, id);
      if (addEditUserBackButton == null) {
        break missingId;
      }

      id = R.id.add_edit_user_confirmPasswordEditText;
      EditText addEditUserConfirmPasswordEditText = ViewBindings.findChildViewById(rootView, id);
      if (addEditUserConfirmPasswordEditText == null) {
        break missingId;
      }

      // The container is looked up by id like any other child, while the root field is filled from
      // rootView by cast at construction.
      id = R.id.add_edit_user_containerLinearLayout;
      LinearLayout addEditUserContainerLinearLayout = ViewBindings.findChildViewById(rootView, id);
      if (addEditUserContainerLinearLayout == null) {
        break missingId;
      }

      id = R.id.add_edit_user_doneButton;
      AppCompatImageView addEditUserDoneButton = ViewBindings.findChildViewById(rootView, id);
      if (addEditUserDoneButton == null) {
        break missingId;
      }

      id = R.id.add_edit_user_emailEditText;
      EditText addEditUserEmailEditText = ViewBindings.findChildViewById(rootView, id);
      if (addEditUserEmailEditText == null) {
        break missingId;
      }

      id = R.id.add_edit_user_firstNameEditText;
      EditText addEditUserFirstNameEditText = ViewBindings.findChildViewById(rootView, id);
      if (addEditUserFirstNameEditText == null) {
        break missingId;
      }

      id = R.id.add_edit_user_lastNameEditText;
      EditText addEditUserLastNameEditText = ViewBindings.findChildViewById(rootView, id);
      if (addEditUserLastNameEditText == null) {
        break missingId;
      }

      // Password and confirmation are bound as separate EditText fields, and nothing here compares
      // their contents.
      id = R.id.add_edit_user_passwordEditText;
      EditText addEditUserPasswordEditText = ViewBindings.findChildViewById(rootView, id);
      if (addEditUserPasswordEditText == null) {
        break missingId;
      }

      id = R.id.add_edit_user_phoneEditText;
      EditText addEditUserPhoneEditText = ViewBindings.findChildViewById(rootView, id);
      if (addEditUserPhoneEditText == null) {
        break missingId;
      }

      // The checkbox is bound as a plain CheckBox; the binding neither reads nor sets its checked
      // state.
      id = R.id.add_edit_user_readOnlyCheckbox;
      CheckBox addEditUserReadOnlyCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (addEditUserReadOnlyCheckbox == null) {
        break missingId;
      }

      id = R.id.add_edit_user_titleTextView;
      TextView addEditUserTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (addEditUserTitleTextView == null) {
        break missingId;
      }

      // The spinner is the last lookup, so it is reported only when all eleven earlier views were
      // found.
      id = R.id.add_edit_user_userTypeSpinner;
      Spinner addEditUserUserTypeSpinner = ViewBindings.findChildViewById(rootView, id);
      if (addEditUserUserTypeSpinner == null) {
        break missingId;
      }

      // The cast assumes the root is a LinearLayout. Any other root type throws ClassCastException
      // here, after all twelve lookups have passed.
      return new ActivityAddEditUserBinding((LinearLayout) rootView, addEditUserBackButton,
          addEditUserConfirmPasswordEditText, addEditUserContainerLinearLayout, addEditUserDoneButton,
          addEditUserEmailEditText, addEditUserFirstNameEditText, addEditUserLastNameEditText,
          addEditUserPasswordEditText, addEditUserPhoneEditText, addEditUserReadOnlyCheckbox,
          addEditUserTitleTextView, addEditUserUserTypeSpinner);
    }
    // getResourceName turns the numeric id into its package:type/name form for the message, and it
    // is called only on the failure path.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
