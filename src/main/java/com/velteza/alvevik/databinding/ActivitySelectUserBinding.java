/*
 * Wraps the activity_select_user layout: a header with back and done buttons and a title, above a
 * FrameLayout container. inflate creates the tree and passes its root to bind. bind finds each of
 * the five children in a fixed order and builds the binding only when all are present, so every
 * public field is non-null from construction onward.
 */
package com.velteza.alvevik.databinding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.velteza.alvevik.R;

public final class ActivitySelectUserBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout selectUserFragmentContainer;

  @NonNull
  public final Button selectUserHeaderBackButton;

  @NonNull
  public final Button selectUserHeaderDoneButton;

  @NonNull
  public final RelativeLayout selectUserHeaderRelativeLayout;

  @NonNull
  public final TextView selectUserHeaderTitleTextView;

  /**
   * Private; reached only from bind after all five lookups succeed.
   */
  private ActivitySelectUserBinding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout selectUserFragmentContainer,
      @NonNull Button selectUserHeaderBackButton, @NonNull Button selectUserHeaderDoneButton,
      @NonNull RelativeLayout selectUserHeaderRelativeLayout,
      @NonNull TextView selectUserHeaderTitleTextView) {
    this.rootView = rootView;
    this.selectUserFragmentContainer = selectUserFragmentContainer;
    this.selectUserHeaderBackButton = selectUserHeaderBackButton;
    this.selectUserHeaderDoneButton = selectUserHeaderDoneButton;
    this.selectUserHeaderRelativeLayout = selectUserHeaderRelativeLayout;
    this.selectUserHeaderTitleTextView = selectUserHeaderTitleTextView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySelectUserBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent with attachToParent false means the root is created standalone.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySelectUserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater's own attach is always off, and addView handles attaching afterwards, so bind
    // gets the root view rather than the parent; attachToParent true with a null parent throws
    // NullPointerException.
    View root = inflater.inflate(R.layout.activity_select_user, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySelectUserBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; a missing one breaks out to the error below.
    int id;
    // Lookups run in field order; the first one returning null stops the sequence, and id keeps
    // that ID for the message.
    missingId: {
      id = R.id.selectUserFragmentContainer;
      // findChildViewById looks below rootView only; a view with this ID but another class throws
      // ClassCastException on assignment.
      FrameLayout selectUserFragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (selectUserFragmentContainer == null) {
        break missingId;
      }

      id = R.id.selectUserHeaderBackButton;
      Button selectUserHeaderBackButton = ViewBindings.findChildViewById(rootView, id);
      if (selectUserHeaderBackButton == null) {
        break missingId;
      }

      id = R.id.selectUserHeaderDoneButton;
      Button selectUserHeaderDoneButton = ViewBindings.findChildViewById(rootView, id);
      if (selectUserHeaderDoneButton == null) {
        break missingId;
      }

      id = R.id.selectUserHeaderRelativeLayout;
      RelativeLayout selectUserHeaderRelativeLayout = ViewBindings.findChildViewById(rootView, id);
      if (selectUserHeaderRelativeLayout == null) {
        break missingId;
      }

      id = R.id.selectUserHeaderTitleTextView;
      TextView selectUserHeaderTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (selectUserHeaderTitleTextView == null) {
        break missingId;
      }

      // If the root is not a RelativeLayout, this cast throws ClassCastException even though every
      // child was found.
      return new ActivitySelectUserBinding((RelativeLayout) rootView, selectUserFragmentContainer,
          selectUserHeaderBackButton, selectUserHeaderDoneButton, selectUserHeaderRelativeLayout,
          selectUserHeaderTitleTextView);
    }
    // If, for example, only selectUserHeaderDoneButton is absent, id holds its ID here and the
    // message ends with its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
