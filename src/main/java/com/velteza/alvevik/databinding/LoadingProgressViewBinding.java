/*
 * Binds the loading_progress_view layout: a LinearLayout root containing three text views, an
 * inner LinearLayout container and a ProgressBar. inflate builds the tree and passes it to bind.
 * bind resolves each child by id in declaration order and throws on the first missing one, naming
 * it. Every field is final and filled only after all five lookups succeed.
 */
package com.velteza.alvevik.databinding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.velteza.alvevik.R;

public final class LoadingProgressViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView loadingProgressScannedItemsAmountTextView;

  @NonNull
  public final TextView loadingProgressTextView;

  @NonNull
  public final TextView loadingProgressTitleView;

  @NonNull
  public final LinearLayout progressContainer;

  @NonNull
  public final ProgressBar progressView;

  private LoadingProgressViewBinding(@NonNull LinearLayout rootView,
      @NonNull TextView loadingProgressScannedItemsAmountTextView,
      @NonNull TextView loadingProgressTextView, @NonNull TextView loadingProgressTitleView,
      @NonNull LinearLayout progressContainer, @NonNull ProgressBar progressView) {
    this.rootView = rootView;
    this.loadingProgressScannedItemsAmountTextView = loadingProgressScannedItemsAmountTextView;
    this.loadingProgressTextView = loadingProgressTextView;
    this.loadingProgressTitleView = loadingProgressTitleView;
    this.progressContainer = progressContainer;
    this.progressView = progressView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LoadingProgressViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LoadingProgressViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach false keeps the returned view as the layout's LinearLayout root, not the parent;
    // adding to the parent happens separately below.
    View root = inflater.inflate(R.layout.loading_progress_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LoadingProgressViewBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // All five children are required; a layout lacking only progress_view throws after the four
    // earlier lookups succeed.
    missingId: {
      TextView loadingProgressScannedItemsAmountTextView = ViewBindings.findChildViewById(rootView, R.id.loadingProgressScannedItemsAmountTextView);
      if (loadingProgressScannedItemsAmountTextView == null) {
        id = R.id.loadingProgressScannedItemsAmountTextView;
        break missingId;
      }

      TextView loadingProgressTextView = ViewBindings.findChildViewById(rootView, R.id.loadingProgressTextView);
      if (loadingProgressTextView == null) {
        id = R.id.loadingProgressTextView;
        break missingId;
      }

      TextView loadingProgressTitleView = ViewBindings.findChildViewById(rootView, R.id.loadingProgressTitleView);
      if (loadingProgressTitleView == null) {
        id = R.id.loadingProgressTitleView;
        break missingId;
      }

      // The id here is progress_container in snake case while the field is progressContainer, so a
      // search of the layout by field name will not match; the same holds for progress_view below.
      LinearLayout progressContainer = ViewBindings.findChildViewById(rootView, R.id.progress_container);
      if (progressContainer == null) {
        id = R.id.progress_container;
        break missingId;
      }

      ProgressBar progressView = ViewBindings.findChildViewById(rootView, R.id.progress_view);
      if (progressView == null) {
        id = R.id.progress_view;
        break missingId;
      }

      // The root cast requires the layout root to be a LinearLayout; any other type throws a
      // ClassCastException.
      return new LoadingProgressViewBinding((LinearLayout) rootView,
          loadingProgressScannedItemsAmountTextView, loadingProgressTextView,
          loadingProgressTitleView, progressContainer, progressView);
    }
    // For a missing progress bar the message ends with com.velteza.alvevik:id/progress_view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
