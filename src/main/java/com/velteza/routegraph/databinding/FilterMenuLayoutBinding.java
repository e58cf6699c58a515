/*
 * Binds the filter menu layout. Its FrameLayout root is also exposed as filterContainer, and bind
 * finds eight BaseTextView options and a LinearLayout menuContainer by id. bind checks the ids one
 * at a time in a fixed order and stops at the first one not found, throwing a NullPointerException
 * with that id's resource name. A binding is built only after every lookup succeeds.
 * GraphFragmentBinding also reaches this class by running bind on its included filter menu view.
 */
package com.velteza.routegraph.databinding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.velteza.routegraph.R;
import com.velteza.routegraph.view.BaseTextView;

public final class FilterMenuLayoutBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final BaseTextView customRange;

  /**
   * Same object as rootView; bind assigns the root here instead of searching for it.
   */
  @NonNull
  public final FrameLayout filterContainer;

  @NonNull
  public final BaseTextView last14Days;

  @NonNull
  public final BaseTextView last30Days;

  @NonNull
  public final BaseTextView last7Days;

  @NonNull
  public final BaseTextView lastMonth;

  /**
   * The only non-text child found by id; it is cast to LinearLayout while the options are
   * BaseTextView.
   */
  @NonNull
  public final LinearLayout menuContainer;

  @NonNull
  public final BaseTextView thisMonth;

  @NonNull
  public final BaseTextView today;

  @NonNull
  public final BaseTextView yesterday;

  private FilterMenuLayoutBinding(@NonNull FrameLayout rootView,
      @NonNull BaseTextView customRange, @NonNull FrameLayout filterContainer,
      @NonNull BaseTextView last14Days, @NonNull BaseTextView last30Days,
      @NonNull BaseTextView last7Days, @NonNull BaseTextView lastMonth,
      @NonNull LinearLayout menuContainer, @NonNull BaseTextView thisMonth,
      @NonNull BaseTextView today, @NonNull BaseTextView yesterday) {
    this.rootView = rootView;
    this.customRange = customRange;
    this.filterContainer = filterContainer;
    this.last14Days = last14Days;
    this.last30Days = last30Days;
    this.last7Days = last7Days;
    this.lastMonth = lastMonth;
    this.menuContainer = menuContainer;
    this.thisMonth = thisMonth;
    this.today = today;
    this.yesterday = yesterday;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FilterMenuLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root's layout parameters are not resolved against any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FilterMenuLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so that parent only contributes layout parameters. Attaching happens below,
    // and a true flag with a null parent fails at addView.
    View root = inflater.inflate(R.layout.filter_menu_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FilterMenuLayoutBinding bind(@NonNull View rootView) {
    // A missing view leaves the block with its id for the error message.
    int id;
    missingId: {
      // customRange is checked first. Because the lookups run in this order, a layout missing both
      // customRange and today reports customRange.
      id = com.velteza.routegraph.R.id.customRange;
      BaseTextView customRange = (BaseTextView) ViewBindings.findChildViewById(rootView, id);
      if (customRange == null) {
        break missingId;
      }

      // Taking the root needs no lookup, so this step has no failure branch.
      FrameLayout filterContainer = (FrameLayout) rootView;

      id = R.id.last14Days;
      BaseTextView last14Days = (BaseTextView) ViewBindings.findChildViewById(rootView, id);
      if (last14Days == null) {
        break missingId;
      }

      id = R.id.last30Days;
      BaseTextView last30Days = (BaseTextView) ViewBindings.findChildViewById(rootView, id);
      if (last30Days == null) {
        break missingId;
      }

      id = R.id.last7Days;
      BaseTextView last7Days = (BaseTextView) ViewBindings.findChildViewById(rootView, id);
      if (last7Days == null) {
        break missingId;
      }

      id = R.id.lastMonth;
      BaseTextView lastMonth = (BaseTextView) ViewBindings.findChildViewById(rootView, id);
      if (lastMonth == null) {
        break missingId;
      }

      id = R.id.menuContainer;
      // A view with this id that is not a LinearLayout throws ClassCastException rather than the
      // missing-view error.
      LinearLayout menuContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (menuContainer == null) {
        break missingId;
      }

      id = R.id.thisMonth;
      BaseTextView thisMonth = (BaseTextView) ViewBindings.findChildViewById(rootView, id);
      if (thisMonth == null) {
        break missingId;
      }

      id = R.id.today;
      BaseTextView today = (BaseTextView) ViewBindings.findChildViewById(rootView, id);
      if (today == null) {
        break missingId;
      }

      id = R.id.yesterday;
      BaseTextView yesterday = (BaseTextView) ViewBindings.findChildViewById(rootView, id);
      if (yesterday == null) {
        break missingId;
      }

      // The argument order must match the constructor's parameters. Most of them share the type
      // BaseTextView, so swapping two would still compile but bind the wrong views.
      return new FilterMenuLayoutBinding((FrameLayout) rootView, customRange, filterContainer,
          last14Days, last30Days, last7Days, lastMonth, menuContainer, thisMonth, today, yesterday);
    }
    // Reached only through a break, so id holds the last id tried, which is the one not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
