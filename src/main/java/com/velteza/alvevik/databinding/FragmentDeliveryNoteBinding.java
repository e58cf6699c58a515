/*
 * Binds the views of the delivery note layout to typed fields, so callers reach them without
 * repeated lookups. Both inflate overloads build the tree from R.layout.fragment_delivery_note and
 * pass its root to bind. bind finds and casts each required child and stores them in a new
 * instance. bind can also be called directly on a tree that is already inflated.
 */
package com.velteza.alvevik.databinding;

import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.velteza.alvevik.R;

public final class FragmentDeliveryNoteBinding implements ViewBinding {
  /**
   * The root passed to bind, kept as a ConstraintLayout; getRoot returns this same object.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView backButton;

  @NonNull
  public final TextView completeButton;

  @NonNull
  public final EditText deliverySignatureNameInputEditText;

  @NonNull
  public final TextView deliverySignatureNameInputLabel;

  @NonNull
  public final TextView title;

  /**
   * Three arguments share the TextView type, so swapping two of them in the call inside bind would
   * still compile but wire the wrong views.
   */
  private FragmentDeliveryNoteBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView backButton, @NonNull TextView completeButton,
      @NonNull EditText deliverySignatureNameInputEditText,
      @NonNull TextView deliverySignatureNameInputLabel, @NonNull TextView title) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.completeButton = completeButton;
    this.deliverySignatureNameInputEditText = deliverySignatureNameInputEditText;
    this.deliverySignatureNameInputLabel = deliverySignatureNameInputLabel;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDeliveryNoteBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, LayoutInflater ignores the layout_ attributes on the layout's root, and
    // the view is left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDeliveryNoteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated against parent so it takes parent's layout parameters, but it is not
    // attached here; addView below attaches it, so parent must be non-null when attachToParent is
    // true.
    View root = inflater.inflate(R.layout.fragment_delivery_note, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDeliveryNoteBinding bind(@NonNull View rootView) {
    // A missing required view breaks out with its id for the error message.
    int id;
    // id is reassigned before each lookup, so after a break it holds the first missing view. For
    // example, if both backButton and title are absent, backButton is reported because it is
    // checked first.
    missingId: {
      id = R.id.backButton;
      ImageView backButton = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.completeButton;
      TextView completeButton = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (completeButton == null) {
        break missingId;
      }

      id = R.id.deliverySignatureNameInputEditText;
      EditText deliverySignatureNameInputEditText = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (deliverySignatureNameInputEditText == null) {
        break missingId;
      }

      id = R.id.deliverySignatureNameInputLabel;
      TextView deliverySignatureNameInputLabel = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (deliverySignatureNameInputLabel == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // This cast throws ClassCastException if the layout's root is not a ConstraintLayout. The
      // per-view casts above do the same when an id belongs to a view of another class.
      return new FragmentDeliveryNoteBinding((ConstraintLayout) rootView, backButton, completeButton,
          deliverySignatureNameInputEditText, deliverySignatureNameInputLabel, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
