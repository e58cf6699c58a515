/*
 * Gives typed access to the five required child views of the rate_dialog_layout layout, whose root
 * is a LinearLayout. The inflate overloads build the tree and pass its root to bind. bind checks
 * each child in turn and throws on the first one that is missing. The close and header views are
 * kept as plain View, so bind only checks that they exist and not what class they are. The rating
 * widget uses the project's own RatingView type.
 */
package com.velteza.alvevik.databinding;

import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.velteza.alvevik.R;
import com.velteza.alvevik.views.RatingView;

public final class RateDialogLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as View, so whatever element carries this ID is accepted; callers that need methods of a
   * narrower class must cast it themselves.
   */
  @NonNull
  public final View rateClose;

  @NonNull
  public final View rateHeaderTextView;

  @NonNull
  public final TextView rateLabel;

  /**
   * Typed as the project's RatingView, so the layout element under this ID must be that class or a
   * subclass of it.
   */
  @NonNull
  public final RatingView rateView;

  @NonNull
  public final TextView submitRate;

  private RateDialogLayoutBinding(@NonNull LinearLayout rootView, @NonNull View rateClose,
      @NonNull View rateHeaderTextView, @NonNull TextView rateLabel, @NonNull RatingView rateView,
      @NonNull TextView submitRate) {
    this.rootView = rootView;
    this.rateClose = rateClose;
    this.rateHeaderTextView = rateHeaderTextView;
    this.rateLabel = rateLabel;
    this.rateView = rateView;
    this.submitRate = submitRate;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RateDialogLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RateDialogLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached, so the returned view is the layout root itself; attachment is decided
    // by the check below.
    View root = inflater.inflate(R.layout.rate_dialog_layout, parent, false);
    // When attachToParent is true, parent must be non-null or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RateDialogLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.rateClose;
      // No cast here, so this lookup can fail only by returning null, never with
      // ClassCastException.
      View rateClose = ViewBindings.findChildViewById(rootView, id);
      if (rateClose == null) {
        break missingId;
      }

      id = R.id.rateHeaderTextView;
      View rateHeaderTextView = ViewBindings.findChildViewById(rootView, id);
      if (rateHeaderTextView == null) {
        break missingId;
      }

      id = R.id.rateLabel;
      TextView rateLabel = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (rateLabel == null) {
        break missingId;
      }

      id = R.id.rateView;
      // A cast to the project's RatingView; a different class under this ID fails with
      // ClassCastException.
      RatingView rateView = (RatingView) ViewBindings.findChildViewById(rootView, id);
      if (rateView == null) {
        break missingId;
      }

      id = R.id.submitRate;
      TextView submitRate = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (submitRate == null) {
        break missingId;
      }

      // Reached only when all five lookups succeeded; the root must be a LinearLayout for the cast
      // to succeed.
      return new RateDialogLayoutBinding((LinearLayout) rootView, rateClose, rateHeaderTextView,
          rateLabel, rateView, submitRate);
    }
    // Example: if submitRate is absent, id holds R.id.submitRate and the message ends with
    // :id/submitRate.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
