/*
 * Holds typed references to the delivery_code_selector_comment_view layout: a FrameLayout root
 * with a comment EditText and its TextView label. inflate builds the tree and passes it to bind.
 * bind requires both views, checked edit text first, then label. It returns a binding whose fields
 * are fixed at construction, or throws naming the first id it could not find.
 */
package com.velteza.alvevik.databinding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.velteza.alvevik.R;

public final class DeliveryCodeSelectorCommentViewBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final EditText deliveryCodeSelectorCommentEditText;

  @NonNull
  public final TextView deliveryCodeSelectorCommentLabel;

  private DeliveryCodeSelectorCommentViewBinding(@NonNull FrameLayout rootView,
      @NonNull EditText deliveryCodeSelectorCommentEditText,
      @NonNull TextView deliveryCodeSelectorCommentLabel) {
    this.rootView = rootView;
    this.deliveryCodeSelectorCommentEditText = deliveryCodeSelectorCommentEditText;
    this.deliveryCodeSelectorCommentLabel = deliveryCodeSelectorCommentLabel;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DeliveryCodeSelectorCommentViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent is used only for layout params during inflation. Attachment happens by hand when
   * attachToParent is true, so parent must then be non-null.
   */
  @NonNull
  public static DeliveryCodeSelectorCommentViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.delivery_code_selector_comment_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Example: a root that contains the label but not the EditText fails on the first lookup. The
   * label is never searched, and the message names deliveryCodeSelectorCommentEditText.
   */
  @NonNull
  public static DeliveryCodeSelectorCommentViewBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id still set.
    int id;
    missingId: {
      id = R.id.deliveryCodeSelectorCommentEditText;
      EditText deliveryCodeSelectorCommentEditText = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (deliveryCodeSelectorCommentEditText == null) {
        break missingId;
      }

      id = R.id.deliveryCodeSelectorCommentLabel;
      TextView deliveryCodeSelectorCommentLabel = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (deliveryCodeSelectorCommentLabel == null) {
        break missingId;
      }

      // The FrameLayout cast runs last, so a root of another type throws ClassCastException only
      // after both children are found.
      return new DeliveryCodeSelectorCommentViewBinding((FrameLayout) rootView,
          deliveryCodeSelectorCommentEditText, deliveryCodeSelectorCommentLabel);
    }
    // The missing view's resource name comes from the root's resources, keyed by the id left set
    // by the failed lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
