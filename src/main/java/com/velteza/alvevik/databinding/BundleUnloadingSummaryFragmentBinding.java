/*
 * Binds bundle_unloading_summary_fragment: a ConstraintLayout root with a RecyclerView, a back
 * ImageView and two TextViews, one named as a complete button. Both inflate overloads end in bind.
 * bind resolves the four IDs under the root in order and hands them to the private constructor, or
 * throws naming the first ID it cannot find. The holder only stores references and adds no
 * behaviour.
 */
package com.velteza.alvevik.databinding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.velteza.alvevik.R;

public final class BundleUnloadingSummaryFragmentBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final RecyclerView bundleUnloadingCompletionActionList;

  public final ImageView bundleUnloadingSummaryBackButton;

  /**
   * Typed as a TextView, not a Button, so bind's cast accepts any TextView or subclass at this ID.
   */
  public final TextView bundleUnloadingSummaryCompleteButton;

  public final TextView bundleUnloadingSummaryTitle;

  /**
   * Shortcut with no parent and no attaching; the root's layout_ attributes are dropped because
   * there is no parent to resolve them against.
   */
  public static BundleUnloadingSummaryFragmentBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static BundleUnloadingSummaryFragmentBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // attachToRoot is kept false so the call returns this layout's root, which bind needs; the
    // addView below attaches it when asked.
    View root = inflater.inflate(R.layout.bundle_unloading_summary_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  private BundleUnloadingSummaryFragmentBinding(ConstraintLayout rootView,
      RecyclerView bundleUnloadingCompletionActionList,
      ImageView bundleUnloadingSummaryBackButton,
      TextView bundleUnloadingSummaryCompleteButton,
      TextView bundleUnloadingSummaryTitle) {
    this.rootView = rootView;
    this.bundleUnloadingCompletionActionList = bundleUnloadingCompletionActionList;
    this.bundleUnloadingSummaryBackButton = bundleUnloadingSummaryBackButton;
    this.bundleUnloadingSummaryCompleteButton = bundleUnloadingSummaryCompleteButton;
    this.bundleUnloadingSummaryTitle = bundleUnloadingSummaryTitle;
  }

  /**
   * rootView must be the layout root and a ConstraintLayout. The lookups go list, back button,
   * complete button, title, and the first missing one stops the search.
   */
  public static BundleUnloadingSummaryFragmentBinding bind(View rootView) {
    // Holds the ID of the view being looked up; reported if that view is missing.
    int id;
    missingId: {
      id = R.id.bundle_unloading_completion_action_list;
      RecyclerView bundleUnloadingCompletionActionList = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (bundleUnloadingCompletionActionList == null) {
        break missingId;
      }

      id = R.id.bundle_unloading_summary_back_button;
      ImageView bundleUnloadingSummaryBackButton = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (bundleUnloadingSummaryBackButton == null) {
        break missingId;
      }

      id = R.id.bundle_unloading_summary_complete_button;
      TextView bundleUnloadingSummaryCompleteButton = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (bundleUnloadingSummaryCompleteButton == null) {
        break missingId;
      }

      id = R.id.bundle_unloading_summary_title;
      TextView bundleUnloadingSummaryTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (bundleUnloadingSummaryTitle == null) {
        break missingId;
      }

      return new BundleUnloadingSummaryFragmentBinding((ConstraintLayout) rootView,
          bundleUnloadingCompletionActionList, bundleUnloadingSummaryBackButton,
          bundleUnloadingSummaryCompleteButton, bundleUnloadingSummaryTitle);
    }
    // Maps the last assigned id, the one not found, to its resource name, such as
    // package:id/bundle_unloading_summary_title, for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Surfaces as a NullPointerException from bind or from either inflate overload.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
