/*
 * Binds the failed_reason_selector_fragment layout to final fields: a ConstraintLayout root with a
 * back ImageView, a title and a complete TextView, a RadioGroup and a ScrollView. inflate creates
 * the tree unattached, adds it to the parent only when asked, and passes it to bind. bind requires
 * all five child IDs, checking them in a fixed order. It throws a NullPointerException naming the
 * first ID that finds no view.
 */
package com.velteza.alvevik.databinding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.velteza.alvevik.R;

public final class FailedReasonSelectorFragmentBinding implements ViewBinding {

  /**
   * The root is held as ConstraintLayout, and getRoot returns that type, so callers get it without
   * a cast.
   */
  private final ConstraintLayout rootView;

  public final ImageView failedReasonSelectorFragmentBackButton;

  public final TextView failedReasonSelectorFragmentCompleteBtn;

  /**
   * Only the group is exposed; none of its individual radio buttons are bound here.
   */
  public final RadioGroup failedReasonSelectorFragmentRadioGroup;

  public final TextView failedReasonSelectorFragmentTitle;

  public final ScrollView failedReasonSelectorScrollView;

  public static FailedReasonSelectorFragmentBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static FailedReasonSelectorFragmentBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so that the result is the ConstraintLayout root, which bind
    // casts.
    View view = inflater.inflate(R.layout.failed_reason_selector_fragment, parent, false);
    if (attachToParent) {
      parent.addView(view);
    }
    return bind(view);
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  private FailedReasonSelectorFragmentBinding(ConstraintLayout rootView,
      ImageView failedReasonSelectorFragmentBackButton,
      TextView failedReasonSelectorFragmentCompleteBtn,
      RadioGroup failedReasonSelectorFragmentRadioGroup,
      TextView failedReasonSelectorFragmentTitle, ScrollView failedReasonSelectorScrollView) {
    this.rootView = rootView;
    this.failedReasonSelectorFragmentBackButton = failedReasonSelectorFragmentBackButton;
    this.failedReasonSelectorFragmentCompleteBtn = failedReasonSelectorFragmentCompleteBtn;
    this.failedReasonSelectorFragmentRadioGroup = failedReasonSelectorFragmentRadioGroup;
    this.failedReasonSelectorFragmentTitle = failedReasonSelectorFragmentTitle;
    this.failedReasonSelectorScrollView = failedReasonSelectorScrollView;
  }

  public static FailedReasonSelectorFragmentBinding bind(View view) {
    int id;
    // id tracks the lookup in progress. If the back button and complete button exist but
    // failed_reason_selector_fragment_radio_group does not, the block is left with that ID and the
    // message names it.
    missingId:
    {
      id = R.id.failed_reason_selector_fragment_back_button;
      ImageView failedReasonSelectorFragmentBackButton = (ImageView) ViewBindings.findChildViewById(view, id);
      if (failedReasonSelectorFragmentBackButton != null) {
        id = R.id.failed_reason_selector_fragment_complete_btn;
        TextView failedReasonSelectorFragmentCompleteBtn = (TextView) ViewBindings.findChildViewById(view, id);
        if (failedReasonSelectorFragmentCompleteBtn != null) {
          id = R.id.failed_reason_selector_fragment_radio_group;
          RadioGroup failedReasonSelectorFragmentRadioGroup = (RadioGroup) ViewBindings.findChildViewById(view, id);
          if (failedReasonSelectorFragmentRadioGroup != null) {
            id = R.id.failed_reason_selector_fragment_title;
            TextView failedReasonSelectorFragmentTitle = (TextView) ViewBindings.findChildViewById(view, id);
            if (failedReasonSelectorFragmentTitle != null) {
              // The ID has a trailing underscore that the field name drops; the XML and this line
              // must stay in step.
              id = R.id.failed_reason_selector_scrollView_;
              ScrollView failedReasonSelectorScrollView = (ScrollView) ViewBindings.findChildViewById(view, id);
              if (failedReasonSelectorScrollView != null) {
                // The root is cast to ConstraintLayout, so a layout with a different top element
                // throws ClassCastException.
                return new FailedReasonSelectorFragmentBinding((ConstraintLayout) view,
                    failedReasonSelectorFragmentBackButton, failedReasonSelectorFragmentCompleteBtn,
                    failedReasonSelectorFragmentRadioGroup, failedReasonSelectorFragmentTitle,
                    failedReasonSelectorScrollView);
              }
            }
          }
        }
      }
      break missingId;
    }
    // Builds the message from the resource name of the ID that failed.
    String resourceName = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
  }
}
