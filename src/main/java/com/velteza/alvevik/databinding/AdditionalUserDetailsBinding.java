/*
 * Holds typed references to the additional user details form: three spinners for industry,
 * business type and company size, an industry label, an image and a confirm text view. inflate
 * builds R.layout.additional_user_details and passes the root to bind, which looks up the six
 * views by id in a set order. A complete set yields a holder with final fields, and any gap throws
 * with the missing view's resource name, so callers never see partly bound fields.
 */
package com.velteza.alvevik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.velteza.alvevik.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class AdditionalUserDetailsBinding implements ViewBinding {
  /**
   * Kept as a plain View, unlike the typed roots of the other bindings, so bind passes it through
   * without a cast and any root type is accepted.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView additionalQuestionsImageView;

  @NonNull
  public final Spinner businessTypeSpinner;

  @NonNull
  public final Spinner companySizeSpinner;

  @NonNull
  public final TextView confirmButtonTextView;

  @NonNull
  public final Spinner industrySpinner;

  @NonNull
  public final TextView industryTextView;

  private AdditionalUserDetailsBinding(@NonNull View rootView,
      @NonNull ImageView additionalQuestionsImageView, @NonNull Spinner businessTypeSpinner,
      @NonNull Spinner companySizeSpinner, @NonNull TextView confirmButtonTextView,
      @NonNull Spinner industrySpinner, @NonNull TextView industryTextView) {
    this.rootView = rootView;
    this.additionalQuestionsImageView = additionalQuestionsImageView;
    this.businessTypeSpinner = businessTypeSpinner;
    this.companySizeSpinner = companySizeSpinner;
    this.confirmButtonTextView = confirmButtonTextView;
    this.industrySpinner = industrySpinner;
    this.industryTextView = industryTextView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static AdditionalUserDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    // Form with no parent and no attaching; the root is returned detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdditionalUserDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the returned view is this layout's root, not the parent. The
    // parent, when given, only informs layout parameters, and addView does the attaching, throwing
    // NullPointerException if the parent is null.
    View root = inflater.inflate(R.layout.additional_user_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdditionalUserDetailsBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error message.
    int id;
    missingId: {
      // Order matters only for the error: the first absent id wins. If both the company size and
      // industry spinners are missing, the message names company_size_spinner.
      id = R.id.additional_questions_image_view;
      ImageView additionalQuestionsImageView = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (additionalQuestionsImageView == null) {
        break missingId;
      }

      id = R.id.business_type_spinner;
      Spinner businessTypeSpinner = (Spinner) ViewBindings.findChildViewById(rootView, id);
      if (businessTypeSpinner == null) {
        break missingId;
      }

      id = R.id.company_size_spinner;
      Spinner companySizeSpinner = (Spinner) ViewBindings.findChildViewById(rootView, id);
      if (companySizeSpinner == null) {
        break missingId;
      }

      id = R.id.confirm_button_text_view;
      TextView confirmButtonTextView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (confirmButtonTextView == null) {
        break missingId;
      }

      id = R.id.industry_spinner;
      Spinner industrySpinner = (Spinner) ViewBindings.findChildViewById(rootView, id);
      if (industrySpinner == null) {
        break missingId;
      }

      id = R.id.industry_text_view;
      TextView industryTextView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (industryTextView == null) {
        break missingId;
      }

      return new AdditionalUserDetailsBinding(rootView, additionalQuestionsImageView,
          businessTypeSpinner, companySizeSpinner, confirmButtonTextView, industrySpinner,
          industryTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
