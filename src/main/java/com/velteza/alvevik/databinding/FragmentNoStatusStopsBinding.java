/*
 * Binds the no-status stops layout to typed fields: a header with a back image and a count label,
 * explanatory text, delimiters, an info container, a LoadingProgressView and a RecyclerView. Both
 * inflate overloads build the tree from R.layout.fragment_no_status_stops and pass the root to
 * bind. bind checks eight views as required and one second explanation TextView as optional. The
 * constructor is private and is called only from bind, so only that optional field can be null.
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
import androidx.recyclerview.widget.RecyclerView;

import com.velteza.alvevik.R;
import com.velteza.alvevik.views.barcode.LoadingProgressView;

public final class FragmentNoStatusStopsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Bound as a plain View, so any widget class with this id is accepted and no cast can fail.
   */
  @NonNull
  public final View invisibleDelimiter;

  @NonNull
  public final TextView noStatusItemsAmountTextView;

  @NonNull
  public final ImageView noStatusItemsBackButtonImageView;

  @NonNull
  public final TextView noStatusItemsExplanationTextView;

  /**
   * bind stores whatever the lookup returns without checking it, so code using this field must
   * test it for null first.
   */
  @Nullable
  public final TextView noStatusItemsExplanationTextView2;

  @NonNull
  public final View noStatusItemsFragmentDelimiter;

  @NonNull
  public final LinearLayout noStatusItemsInfoContainer;

  /**
   * Cast to the app's own LoadingProgressView class; a view of any other class under this id
   * throws ClassCastException in bind.
   */
  @NonNull
  public final LoadingProgressView noStatusItemsLoadingProgressView;

  @NonNull
  public final RecyclerView noStatusItemsRecyclerView;

  /**
   * Parameter order must match the call in bind; the two plain View delimiters and the three
   * required TextViews could be swapped without a compile error.
   */
  private FragmentNoStatusStopsBinding(@NonNull ConstraintLayout rootView,
      @NonNull View invisibleDelimiter, @NonNull TextView noStatusItemsAmountTextView,
      @NonNull ImageView noStatusItemsBackButtonImageView,
      @NonNull TextView noStatusItemsExplanationTextView,
      @Nullable TextView noStatusItemsExplanationTextView2,
      @NonNull View noStatusItemsFragmentDelimiter,
      @NonNull LinearLayout noStatusItemsInfoContainer,
      @NonNull LoadingProgressView noStatusItemsLoadingProgressView,
      @NonNull RecyclerView noStatusItemsRecyclerView) {
    this.rootView = rootView;
    this.invisibleDelimiter = invisibleDelimiter;
    this.noStatusItemsAmountTextView = noStatusItemsAmountTextView;
    this.noStatusItemsBackButtonImageView = noStatusItemsBackButtonImageView;
    this.noStatusItemsExplanationTextView = noStatusItemsExplanationTextView;
    this.noStatusItemsExplanationTextView2 = noStatusItemsExplanationTextView2;
    this.noStatusItemsFragmentDelimiter = noStatusItemsFragmentDelimiter;
    this.noStatusItemsInfoContainer = noStatusItemsInfoContainer;
    this.noStatusItemsLoadingProgressView = noStatusItemsLoadingProgressView;
    this.noStatusItemsRecyclerView = noStatusItemsRecyclerView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentNoStatusStopsBinding inflate(@NonNull LayoutInflater inflater) {
    // The null parent means the root's layout_ attributes are ignored and the view stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentNoStatusStopsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout parameters, and attachment happens only through addView below; that
    // call needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_no_status_stops, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentNoStatusStopsBinding bind(@NonNull View rootView) {
    // A missing required view breaks out with its id for the error message.
    int id;
    // Only required lookups assign id and can break, so the reported id is always the first
    // required view that is missing. For example, if noStatusItemsBackButtonImageView is absent,
    // the amount TextView is checked first, passes, and the back button's id is reported.
    missingId: {
      id = R.id.invisibleDelimiter;
      // No cast is needed because the field type is View.
      View invisibleDelimiter = ViewBindings.findChildViewById(rootView, id);
      if (invisibleDelimiter == null) {
        break missingId;
      }

      id = R.id.noStatusItemsAmountTextView;
      TextView noStatusItemsAmountTextView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (noStatusItemsAmountTextView == null) {
        break missingId;
      }

      id = R.id.noStatusItemsBackButtonImageView;
      ImageView noStatusItemsBackButtonImageView = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (noStatusItemsBackButtonImageView == null) {
        break missingId;
      }

      id = R.id.noStatusItemsExplanationTextView;
      TextView noStatusItemsExplanationTextView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (noStatusItemsExplanationTextView == null) {
        break missingId;
      }

      // Optional view: may be null.
      TextView noStatusItemsExplanationTextView2 = (TextView) ViewBindings.findChildViewById(rootView,
          R.id.noStatusItemsExplanationTextView2);

      // The optional lookup above leaves id unchanged, which does no harm because it never breaks;
      // id is set here before the next required check.
      id = R.id.noStatusItemsFragmentDelimiter;
      View noStatusItemsFragmentDelimiter = ViewBindings.findChildViewById(rootView, id);
      if (noStatusItemsFragmentDelimiter == null) {
        break missingId;
      }

      id = R.id.noStatusItemsInfoContainer;
      LinearLayout noStatusItemsInfoContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (noStatusItemsInfoContainer == null) {
        break missingId;
      }

      id = R.id.noStatusItemsLoadingProgressView;
      LoadingProgressView noStatusItemsLoadingProgressView = (LoadingProgressView) ViewBindings.findChildViewById(rootView, id);
      if (noStatusItemsLoadingProgressView == null) {
        break missingId;
      }

      id = R.id.noStatusItemsRecyclerView;
      RecyclerView noStatusItemsRecyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (noStatusItemsRecyclerView == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws ClassCastException. A null second
      // explanation view is passed through as-is.
      return new FragmentNoStatusStopsBinding((ConstraintLayout) rootView, invisibleDelimiter,
          noStatusItemsAmountTextView, noStatusItemsBackButtonImageView,
          noStatusItemsExplanationTextView, noStatusItemsExplanationTextView2,
          noStatusItemsFragmentDelimiter, noStatusItemsInfoContainer,
          noStatusItemsLoadingProgressView, noStatusItemsRecyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Builds the message from the resource name of the id held at the break, then throws, so no
    // instance is ever built with a missing required view.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
