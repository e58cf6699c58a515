/*
 * Binds the date_layout item: a RelativeLayout root, a plain View with id date_indicator_view, and
 * a date TextView. The root is exposed twice, as getRoot and as dateLayoutRootRelativeLayout, and
 * both point at the same object. inflate creates the tree and bind checks that both children exist
 * before building the binding.
 */
package com.velteza.alvevik.databinding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.velteza.alvevik.R;

public final class DateLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Typed only as View, so bind makes no cast and accepts any view type under this id.
   */
  @NonNull
  public final View dateIndicatorView;

  @NonNull
  public final RelativeLayout dateLayoutRootRelativeLayout;

  @NonNull
  public final TextView dateTextView;

  private DateLayoutBinding(@NonNull RelativeLayout rootView, @NonNull View dateIndicatorView,
      @NonNull RelativeLayout dateLayoutRootRelativeLayout, @NonNull TextView dateTextView) {
    this.rootView = rootView;
    this.dateIndicatorView = dateIndicatorView;
    this.dateLayoutRootRelativeLayout = dateLayoutRootRelativeLayout;
    this.dateTextView = dateTextView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DateLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DateLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent gives layout params. The root is attached by hand only when attachToParent is true,
    // which then requires a non-null parent.
    View root = inflater.inflate(R.layout.date_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DateLayoutBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id still set.
    int id;
    missingId: {
      id = R.id.date_indicator_view;
      View dateIndicatorView = ViewBindings.findChildViewById(rootView, id);
      if (dateIndicatorView == null) {
        break missingId;
      }

      // Taken from the root rather than looked up, so it cannot be missing, and id keeps the
      // indicator's value until the next assignment.
      RelativeLayout dateLayoutRootRelativeLayout = (RelativeLayout) rootView;

      id = R.id.dateTextView;
      TextView dateTextView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (dateTextView == null) {
        break missingId;
      }

      return new DateLayoutBinding((RelativeLayout) rootView, dateIndicatorView,
          dateLayoutRootRelativeLayout, dateTextView);
    }
    // At this point id is either date_indicator_view or dateTextView, whichever lookup failed
    // first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
