/*
 * Holds direct references to the registration form's root ScrollView and its eleven child widgets:
 * three spinners, two text labels, five text fields and a submit button. An instance comes either
 * from inflate, which builds the registration_native_activity layout, or from bind, which takes a
 * root that is already inflated. Both inflate overloads end in bind, which resolves every widget
 * once and hands them to the private constructor.
 */
package com.velteza.alvevik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velteza.alvevik.R;

/**
 * Each public widget field is set exactly once, in the constructor. Only bind calls the
 * constructor, and only after each lookup has been null-checked, so no field is null on a returned
 * instance.
 */
public final class RegistrationNativeActivityBinding implements ViewBinding {
  /**
   * getRoot returns this view. bind casts the view it receives to ScrollView, so a root of any
   * other type fails there with ClassCastException.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final Spinner businessTypeSpinner;

  @NonNull
  public final Spinner companySizeSpinner;

  @NonNull
  public final Spinner industrySpinner;

  @NonNull
  public final TextView registerHowWillUseAppTextView;

  @NonNull
  public final EditText registrationNativeEmail;

  @NonNull
  public final EditText registrationNativeFirstName;

  @NonNull
  public final EditText registrationNativeLastName;

  @NonNull
  public final EditText registrationNativePassword;

  @NonNull
  public final EditText registrationNativePasswordConfirm;

  @NonNull
  public final Button registrationNativeSubmit;

  @NonNull
  public final TextView selectIndustryTextView;

  private RegistrationNativeActivityBinding(@NonNull ScrollView rootView,
      @NonNull Spinner businessTypeSpinner, @NonNull Spinner companySizeSpinner,
      @NonNull Spinner industrySpinner, @NonNull TextView registerHowWillUseAppTextView,
      @NonNull EditText registrationNativeEmail, @NonNull EditText registrationNativeFirstName,
      @NonNull EditText registrationNativeLastName, @NonNull EditText registrationNativePassword,
      @NonNull EditText registrationNativePasswordConfirm,
      @NonNull Button registrationNativeSubmit, @NonNull TextView selectIndustryTextView) {
    this.rootView = rootView;
    this.businessTypeSpinner = businessTypeSpinner;
    this.companySizeSpinner = companySizeSpinner;
    this.industrySpinner = industrySpinner;
    this.registerHowWillUseAppTextView = registerHowWillUseAppTextView;
    this.registrationNativeEmail = registrationNativeEmail;
    this.registrationNativeFirstName = registrationNativeFirstName;
    this.registrationNativeLastName = registrationNativeLastName;
    this.registrationNativePassword = registrationNativePassword;
    this.registrationNativePasswordConfirm = registrationNativePasswordConfirm;
    this.registrationNativeSubmit = registrationNativeSubmit;
    this.selectIndustryTextView = selectIndustryTextView;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static RegistrationNativeActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout parameters from a container and is returned
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RegistrationNativeActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is passed as false even when attaching, so inflate returns the layout's own
    // root rather than the parent. The parent still supplies layout parameters, and the view is
    // attached by hand below.
    View root = inflater.inflate(R.layout.registration_native_activity, parent, false);
    if (attachToParent) {
      // This runs only when attachToParent is true, and parent must then be non-null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RegistrationNativeActivityBinding bind(@NonNull View rootView) {
    // id is set before each lookup, so after a break it names the first widget that was not found.
    int id;
    // Lookups run in a fixed order, and the first null breaks out of this block and skips the
    // rest. Falling out of the block therefore always means a required view is missing.
    missingId: {
      id = R.id.business_type_spinner;
      Spinner businessTypeSpinner = ViewBindings.findChildViewById(rootView, id);
      if (businessTypeSpinner == null) {
        break missingId;
      }

      id = R.id.company_size_spinner;
      Spinner companySizeSpinner = ViewBindings.findChildViewById(rootView, id);
      if (companySizeSpinner == null) {
        break missingId;
      }

      id = R.id.industry_spinner;
      Spinner industrySpinner = ViewBindings.findChildViewById(rootView, id);
      if (industrySpinner == null) {
        break missingId;
      }

      id = R.id.register_how_will_use_app_text_view;
      TextView registerHowWillUseAppTextView = ViewBindings.findChildViewById(rootView, id);
      if (registerHowWillUseAppTextView == null) {
        break missingId;
      }

      id = R.id.registration_native_email;
      // Suppose the first four views resolve but this one is absent. Then id still holds
      // R.id.registration_native_email after the break, and the exception message ends in
      // id/registration_native_email.
      EditText registrationNativeEmail = ViewBindings.findChildViewById(rootView, id);
      if (registrationNativeEmail == null) {
        break missingId;
      }

      id = R.id.registration_native_first_name;
      EditText registrationNativeFirstName = ViewBindings.findChildViewById(rootView, id);
      if (registrationNativeFirstName == null) {
        break missingId;
      }

      id = R.id.registration_native_last_name;
      EditText registrationNativeLastName = ViewBindings.findChildViewById(rootView, id);
      if (registrationNativeLastName == null) {
        break missingId;
      }

      id = R.id.registration_native_password;
      EditText registrationNativePassword = ViewBindings.findChildViewById(rootView, id);
      if (registrationNativePassword == null) {
        break missingId;
      }

      id = R.id.registration_native_password_confirm;
      EditText registrationNativePasswordConfirm = ViewBindings.findChildViewById(rootView, id);
      if (registrationNativePasswordConfirm == null) {
        break missingId;
      }

      id = R.id.registration_native_submit;
      Button registrationNativeSubmit = ViewBindings.findChildViewById(rootView, id);
      if (registrationNativeSubmit == null) {
        break missingId;
      }

      id = R.id.select_industry_text_view;
      TextView selectIndustryTextView = ViewBindings.findChildViewById(rootView, id);
      if (selectIndustryTextView == null) {
        break missingId;
      }

      // The cast comes only after all eleven lookups succeed. A missing child is therefore
      // reported as a NullPointerException even when the root is not a ScrollView.
      return new RegistrationNativeActivityBinding((ScrollView) rootView, businessTypeSpinner,
          companySizeSpinner, industrySpinner, registerHowWillUseAppTextView,
          registrationNativeEmail, registrationNativeFirstName, registrationNativeLastName,
          registrationNativePassword, registrationNativePasswordConfirm, registrationNativeSubmit,
          selectIndustryTextView);
    }
    // The numeric id is turned into its full package:type/entry resource name, so the message
    // identifies the layout entry rather than a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
