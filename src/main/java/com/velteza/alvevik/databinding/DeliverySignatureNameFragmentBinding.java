/*
 * Gives typed access to the four required child views of the delivery_signature_name_fragment
 * layout, among them the custom DeliverySignatureNameInputView. inflate builds the view tree from
 * the layout and hands its root to bind. bind checks each ID in turn. It either returns a holder
 * of non-null references or throws, naming the first ID it could not find.
 */
package com.velteza.alvevik.databinding;

import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.velteza.alvevik.R;
import com.velteza.alvevik.views.DeliverySignatureNameInputView;

public final class DeliverySignatureNameFragmentBinding implements ViewBinding {
  /**
   * Layout root returned by getRoot. bind casts the root to ConstraintLayout, so changing the root
   * element type in the layout breaks that cast.
   */
  private final ConstraintLayout rootView;

  /**
   * The field name lacks the _fragment_ prefix the other fields use because it follows its ID,
   * delivery_signature_input. Its type must match the layout element for the cast in bind.
   */
  public final DeliverySignatureNameInputView deliverySignatureInput;

  public final ImageView deliverySignatureNameFragmentBackButton;

  public final TextView deliverySignatureNameFragmentCompleteBtn;

  public final TextView deliverySignatureNameFragmentTitle;

  private DeliverySignatureNameFragmentBinding(ConstraintLayout rootView,
      DeliverySignatureNameInputView deliverySignatureInput,
      ImageView deliverySignatureNameFragmentBackButton,
      TextView deliverySignatureNameFragmentCompleteBtn,
      TextView deliverySignatureNameFragmentTitle) {
    this.rootView = rootView;
    this.deliverySignatureInput = deliverySignatureInput;
    this.deliverySignatureNameFragmentBackButton = deliverySignatureNameFragmentBackButton;
    this.deliverySignatureNameFragmentCompleteBtn = deliverySignatureNameFragmentCompleteBtn;
    this.deliverySignatureNameFragmentTitle = deliverySignatureNameFragmentTitle;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static DeliverySignatureNameFragmentBinding inflate(LayoutInflater inflater) {
    // Creates a detached root with no parent layout params; the caller is responsible for adding
    // it to a container.
    return inflate(inflater, null, false);
  }

  public static DeliverySignatureNameFragmentBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root gets layout params; attaching happens on the next
    // lines so that bind receives the layout's own root. A true attachToParent with a null parent
    // fails in addView.
    View root = inflater.inflate(R.layout.delivery_signature_name_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static DeliverySignatureNameFragmentBinding bind(View rootView) {
    int id;
    // The labelled block lets every null check jump to the shared error path below while id still
    // holds the ID that failed. The order of the checks decides which view is reported when
    // several are absent.
    missingId: {
      id = R.id.delivery_signature_input;
      DeliverySignatureNameInputView deliverySignatureInput = (DeliverySignatureNameInputView) ViewBindings.findChildViewById(rootView, id);
      if (deliverySignatureInput == null) {
        break missingId;
      }

      id = R.id.delivery_signature_name_fragment_back_button;
      ImageView deliverySignatureNameFragmentBackButton = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (deliverySignatureNameFragmentBackButton == null) {
        break missingId;
      }

      id = R.id.delivery_signature_name_fragment_complete_btn;
      TextView deliverySignatureNameFragmentCompleteBtn = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (deliverySignatureNameFragmentCompleteBtn == null) {
        break missingId;
      }

      id = R.id.delivery_signature_name_fragment_title;
      TextView deliverySignatureNameFragmentTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (deliverySignatureNameFragmentTitle == null) {
        break missingId;
      }

      return new DeliverySignatureNameFragmentBinding((ConstraintLayout) rootView,
          deliverySignatureInput, deliverySignatureNameFragmentBackButton,
          deliverySignatureNameFragmentCompleteBtn, deliverySignatureNameFragmentTitle);
    }
    // Message example: with the back button absent, the message ends in
    // id/delivery_signature_name_fragment_back_button, and the exception thrown is a
    // NullPointerException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
