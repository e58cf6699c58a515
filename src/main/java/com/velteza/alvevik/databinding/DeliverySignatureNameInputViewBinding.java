/*
 * Binds the delivery_signature_name_input_view layout, whose root is a FrameLayout, to its clear
 * button, text field and label. Callers either inflate the layout through inflate or pass an
 * existing tree to bind. bind resolves the three IDs in order and throws on the first one it
 * cannot find.
 */
package com.velteza.alvevik.databinding;

import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.velteza.alvevik.R;

public final class DeliverySignatureNameInputViewBinding implements ViewBinding {
  /**
   * Root of this layout. Unlike the fragment bindings it is a FrameLayout, and the cast in bind
   * fails if the layout root is any other type.
   */
  private final FrameLayout rootView;

  public final ImageView deliverySignatureNameInputClearBtn;

  public final EditText deliverySignatureNameInputEditText;

  public final TextView deliverySignatureNameInputLabel;

  private DeliverySignatureNameInputViewBinding(FrameLayout rootView,
      ImageView deliverySignatureNameInputClearBtn, EditText deliverySignatureNameInputEditText,
      TextView deliverySignatureNameInputLabel) {
    this.rootView = rootView;
    this.deliverySignatureNameInputClearBtn = deliverySignatureNameInputClearBtn;
    this.deliverySignatureNameInputEditText = deliverySignatureNameInputEditText;
    this.deliverySignatureNameInputLabel = deliverySignatureNameInputLabel;
  }

  @Override
  public FrameLayout getRoot() {
    return rootView;
  }

  public static DeliverySignatureNameInputViewBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static DeliverySignatureNameInputViewBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // attach is false here so the parent only supplies layout params. A requested attach is done
    // with addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.delivery_signature_name_input_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static DeliverySignatureNameInputViewBinding bind(View rootView) {
    int id;
    // A null lookup leaves the block via break with id unchanged, so the lines after it report the
    // exact missing ID. If all three lookups succeed, the constructor gets complete references.
    missingId: {
      id = R.id.delivery_signature_name_input_clear_btn;
      ImageView deliverySignatureNameInputClearBtn = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (deliverySignatureNameInputClearBtn == null) {
        break missingId;
      }

      id = R.id.delivery_signature_name_input_edit_text;
      EditText deliverySignatureNameInputEditText = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (deliverySignatureNameInputEditText == null) {
        break missingId;
      }

      id = R.id.delivery_signature_name_input_label;
      TextView deliverySignatureNameInputLabel = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (deliverySignatureNameInputLabel == null) {
        break missingId;
      }

      return new DeliverySignatureNameInputViewBinding((FrameLayout) rootView,
          deliverySignatureNameInputClearBtn, deliverySignatureNameInputEditText,
          deliverySignatureNameInputLabel);
    }
    // Turns the numeric ID into its resource name, for example one ending in
    // id/delivery_signature_name_input_label, so the error names the view rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
