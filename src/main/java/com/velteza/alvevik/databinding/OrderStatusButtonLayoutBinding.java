/*
 * Gives typed access to the nine required child views of the order_status_button_layout layout,
 * whose root is a LinearLayout. Either inflate overload builds the view tree and passes its root
 * to bind. A caller that already holds an inflated root can call bind directly. bind finds each
 * child by ID, stops at the first one that is absent, and only when all are present hands them to
 * the private constructor. The object keeps only these view references and no other state.
 */
package com.velteza.alvevik.databinding;

import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.velteza.alvevik.R;

/**
 * Instances come only from bind, which throws before construction if any child is missing, so
 * every public field of a returned object refers to a real view.
 */
public final class OrderStatusButtonLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView backButtonVisitStatusView;

  @NonNull
  public final ConstraintLayout doneButton;

  @NonNull
  public final TextView doneTextView;

  @NonNull
  public final ConstraintLayout failedButton;

  @NonNull
  public final TextView failedTextView;

  @NonNull
  public final TextView itemsAmountStatusView;

  @NonNull
  public final ConstraintLayout skippedButton;

  @NonNull
  public final LinearLayout statusButtonsContainer;

  @NonNull
  public final TextView titleVisitStatusView;

  private OrderStatusButtonLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView backButtonVisitStatusView, @NonNull ConstraintLayout doneButton,
      @NonNull TextView doneTextView, @NonNull ConstraintLayout failedButton,
      @NonNull TextView failedTextView, @NonNull TextView itemsAmountStatusView,
      @NonNull ConstraintLayout skippedButton, @NonNull LinearLayout statusButtonsContainer,
      @NonNull TextView titleVisitStatusView) {
    this.rootView = rootView;
    this.backButtonVisitStatusView = backButtonVisitStatusView;
    this.doneButton = doneButton;
    this.doneTextView = doneTextView;
    this.failedButton = failedButton;
    this.failedTextView = failedTextView;
    this.itemsAmountStatusView = itemsAmountStatusView;
    this.skippedButton = skippedButton;
    this.statusButtonsContainer = statusButtonsContainer;
    this.titleVisitStatusView = titleVisitStatusView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OrderStatusButtonLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OrderStatusButtonLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with attach set to false, so the inflater builds the root's layout
    // parameters for that parent type but returns the layout root itself rather than the parent;
    // attaching is left to the next step.
    View root = inflater.inflate(R.layout.order_status_button_layout, parent, false);
    // Attaching needs a non-null parent; with attachToParent true and parent null, addView runs on
    // null and throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OrderStatusButtonLayoutBinding bind(@NonNull View rootView) {
    // Declared outside the labelled block so that, after a break, it still holds the ID whose
    // lookup failed and can be turned into the error message.
    int id;
    // Lookups run in a fixed order, and each assigns id before searching, so only the earliest
    // missing view is reported. Example: if doneButton is absent, id stays R.id.doneButton, the
    // remaining seven lookups never run, and the break jumps to the error path.
    missingId: {
      id = R.id.backButtonVisitStatusView;
      // findChildViewById searches the views beneath rootView; the cast throws ClassCastException
      // if the view found under this ID is not an ImageView.
      ImageView backButtonVisitStatusView = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (backButtonVisitStatusView == null) {
        break missingId;
      }

      id = R.id.doneButton;
      ConstraintLayout doneButton = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (doneButton == null) {
        break missingId;
      }

      id = R.id.doneTextView;
      TextView doneTextView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (doneTextView == null) {
        break missingId;
      }

      id = R.id.failedButton;
      ConstraintLayout failedButton = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (failedButton == null) {
        break missingId;
      }

      id = R.id.failedTextView;
      TextView failedTextView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (failedTextView == null) {
        break missingId;
      }

      id = R.id.itemsAmountStatusView;
      TextView itemsAmountStatusView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (itemsAmountStatusView == null) {
        break missingId;
      }

      id = R.id.skippedButton;
      ConstraintLayout skippedButton = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (skippedButton == null) {
        break missingId;
      }

      id = R.id.statusButtonsContainer;
      LinearLayout statusButtonsContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (statusButtonsContainer == null) {
        break missingId;
      }

      id = R.id.titleVisitStatusView;
      TextView titleVisitStatusView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (titleVisitStatusView == null) {
        break missingId;
      }

      // This point is reached only after all nine lookups returned non-null views.
      return new OrderStatusButtonLayoutBinding((LinearLayout) rootView, backButtonVisitStatusView,
          doneButton, doneTextView, failedButton, failedTextView, itemsAmountStatusView,
          skippedButton, statusButtonsContainer, titleVisitStatusView);
    }
    // getResourceName turns the numeric ID into its package:type/entry name, so the message ends
    // in something like :id/doneButton instead of a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
