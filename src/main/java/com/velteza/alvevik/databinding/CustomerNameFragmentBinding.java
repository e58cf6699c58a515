/*
 * Gives the customer_name_fragment screen typed access to its ConstraintLayout root and four
 * children: a DeliverySignatureNameInputView, an ImageView, and two TextViews for the complete
 * button and the title. Inflation always runs through bind. bind resolves the children one at a
 * time and builds the binding only when every lookup succeeds, so a caller never receives a partly
 * filled instance.
 */
package com.velteza.alvevik.databinding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.velteza.alvevik.R;
import com.velteza.alvevik.views.DeliverySignatureNameInputView;

public final class CustomerNameFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as the app's own view class. bind casts the found view to it, so a different view type
   * under this id throws ClassCastException.
   */
  @NonNull
  public final DeliverySignatureNameInputView customerInput;

  @NonNull
  public final ImageView customerNameFragmentBackButton;

  @NonNull
  public final TextView customerNameFragmentCompleteBtn;

  @NonNull
  public final TextView customerNameFragmentTitle;

  private CustomerNameFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull DeliverySignatureNameInputView customerInput,
      @NonNull ImageView customerNameFragmentBackButton,
      @NonNull TextView customerNameFragmentCompleteBtn,
      @NonNull TextView customerNameFragmentTitle) {
    this.rootView = rootView;
    this.customerInput = customerInput;
    this.customerNameFragmentBackButton = customerNameFragmentBackButton;
    this.customerNameFragmentCompleteBtn = customerNameFragmentCompleteBtn;
    this.customerNameFragmentTitle = customerNameFragmentTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomerNameFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent is used only for layout params while inflating. If attachToParent is true, parent
   * must be non-null because the root is added to it by hand.
   */
  @NonNull
  public static CustomerNameFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.customer_name_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups run in this order: customerInput, back button, complete button, title. For example, if
   * only the title is absent, the first three lookups succeed and the exception names
   * customer_name_fragment_title.
   */
  @NonNull
  public static CustomerNameFragmentBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id still set.
    int id;
    missingId: {
      id = R.id.customerInput;
      DeliverySignatureNameInputView customerInput =
          (DeliverySignatureNameInputView) ViewBindings.findChildViewById(rootView, id);
      if (customerInput == null) {
        break missingId;
      }

      id = R.id.customer_name_fragment_back_button;
      ImageView customerNameFragmentBackButton = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (customerNameFragmentBackButton == null) {
        break missingId;
      }

      id = R.id.customer_name_fragment_complete_btn;
      TextView customerNameFragmentCompleteBtn = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (customerNameFragmentCompleteBtn == null) {
        break missingId;
      }

      id = R.id.customer_name_fragment_title;
      TextView customerNameFragmentTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (customerNameFragmentTitle == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only now, so a wrong root type is detected after all
      // four children are found.
      return new CustomerNameFragmentBinding((ConstraintLayout) rootView, customerInput,
          customerNameFragmentBackButton, customerNameFragmentCompleteBtn,
          customerNameFragmentTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
