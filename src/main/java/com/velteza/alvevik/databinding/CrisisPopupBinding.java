/*
 * Binds the crisis_popup layout, whose top view is a RelativeLayout, to typed fields for its
 * header, scrollable checklist area, bottom bar, separator lines and text and image views. The
 * inflate overloads both finish in bind. bind resolves eleven ids in a fixed order inside a
 * labeled block and either builds the instance or throws a NullPointerException with the resource
 * name of the first missing id. Fields are final and set once in the private constructor, so a
 * binding never changes which views it points to.
 */
package com.velteza.alvevik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velteza.alvevik.R;

public final class CrisisPopupBinding implements ViewBinding {
  /**
   * Returned by getRoot as a RelativeLayout; it is the view bind received, not a looked-up child.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout bottomBarLinearLayout;

  /**
   * Typed as plain View, so only View methods are available on it without a cast.
   */
  @NonNull
  public final View bottomSeparatorLine;

  @NonNull
  public final LinearLayout checklistContentLinearLayout;

  @NonNull
  public final ScrollView checklistScrollView;

  @NonNull
  public final ImageView closePopupImageView;

  @NonNull
  public final TextView descriptionTextView;

  @NonNull
  public final TextView dontShowThisAgainTextView;

  @NonNull
  public final ImageView fakeIconImageView;

  @NonNull
  public final RelativeLayout headerRelativeLayout;

  @NonNull
  public final TextView titleTextView;

  @NonNull
  public final View topSeparatorLine;

  /**
   * Private: only bind calls it, after every argument has been found, so no null checks are
   * repeated here.
   */
  private CrisisPopupBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout bottomBarLinearLayout, @NonNull View bottomSeparatorLine,
      @NonNull LinearLayout checklistContentLinearLayout, @NonNull ScrollView checklistScrollView,
      @NonNull ImageView closePopupImageView, @NonNull TextView descriptionTextView,
      @NonNull TextView dontShowThisAgainTextView, @NonNull ImageView fakeIconImageView,
      @NonNull RelativeLayout headerRelativeLayout, @NonNull TextView titleTextView,
      @NonNull View topSeparatorLine) {
    this.rootView = rootView;
    this.bottomBarLinearLayout = bottomBarLinearLayout;
    this.bottomSeparatorLine = bottomSeparatorLine;
    this.checklistContentLinearLayout = checklistContentLinearLayout;
    this.checklistScrollView = checklistScrollView;
    this.closePopupImageView = closePopupImageView;
    this.descriptionTextView = descriptionTextView;
    this.dontShowThisAgainTextView = dontShowThisAgainTextView;
    this.fakeIconImageView = fakeIconImageView;
    this.headerRelativeLayout = headerRelativeLayout;
    this.titleTextView = titleTextView;
    this.topSeparatorLine = topSeparatorLine;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CrisisPopupBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut that inflates with no parent and without attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CrisisPopupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so inflate returns the popup root itself; with true it would return
    // parent, and bind would search from the wrong view.
    View root = inflater.inflate(R.layout.crisis_popup, parent, false);
    if (attachToParent) {
      // Requires parent to be non-null whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CrisisPopupBinding bind(@NonNull View rootView) {
    // Updated before every lookup so the failure path can report which id was missing.
    int id;
    missingId: {
      // Ids are checked in alphabetical field order; if both separator lines were missing, the
      // message would name bottom_separator_line because it is looked up first.
      id = R.id.bottom_bar_linear_layout;
      // findChildViewById is generic, so the result is cast to the variable's type; a view of
      // another class under this id would throw ClassCastException here rather than return null.
      LinearLayout bottomBarLinearLayout = ViewBindings.findChildViewById(rootView, id);
      if (bottomBarLinearLayout == null) {
        break missingId;
      }

      id = R.id.bottom_separator_line;
      // Declared as plain View, so any view type under this id is accepted.
      View bottomSeparatorLine = ViewBindings.findChildViewById(rootView, id);
      if (bottomSeparatorLine == null) {
        break missingId;
      }

      id = R.id.checklist_content_linear_layout;
      LinearLayout checklistContentLinearLayout = ViewBindings.findChildViewById(rootView, id);
      if (checklistContentLinearLayout == null) {
        break missingId;
      }

      id = R.id.checklist_scroll_view;
      ScrollView checklistScrollView = ViewBindings.findChildViewById(rootView, id);
      if (checklistScrollView == null) {
        break missingId;
      }

      id = R.id.close_popup_image_view;
      ImageView closePopupImageView = ViewBindings.findChildViewById(rootView, id);
      if (closePopupImageView == null) {
        break missingId;
      }

      id = R.id.description_text_view;
      TextView descriptionTextView = ViewBindings.findChildViewById(rootView, id);
      if (descriptionTextView == null) {
        break missingId;
      }

      id = R.id.dont_show_this_again_text_view;
      TextView dontShowThisAgainTextView = ViewBindings.findChildViewById(rootView, id);
      if (dontShowThisAgainTextView == null) {
        break missingId;
      }

      id = R.id.fake_icon_image_view;
      ImageView fakeIconImageView = ViewBindings.findChildViewById(rootView, id);
      if (fakeIconImageView == null) {
        break missingId;
      }

      id = R.id.header_relative_layout;
      RelativeLayout headerRelativeLayout = ViewBindings.findChildViewById(rootView, id);
      if (headerRelativeLayout == null) {
        break missingId;
      }

      id = R.id.title_text_view;
      TextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      id = R.id.top_separator_line;
      View topSeparatorLine = ViewBindings.findChildViewById(rootView, id);
      if (topSeparatorLine == null) {
        break missingId;
      }

      // Casting the root to RelativeLayout matches getRoot's return type; a different root type
      // throws ClassCastException here.
      return new CrisisPopupBinding((RelativeLayout) rootView, bottomBarLinearLayout,
          bottomSeparatorLine, checklistContentLinearLayout, checklistScrollView,
          closePopupImageView, descriptionTextView, dontShowThisAgainTextView, fakeIconImageView,
          headerRelativeLayout, titleTextView, topSeparatorLine);
    }
    // Reached only by a break above, with id holding the lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
