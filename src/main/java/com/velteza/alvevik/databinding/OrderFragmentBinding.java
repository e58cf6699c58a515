/*
 * Gives typed access to the views of the order_fragment layout: a ConstraintLayout root with a
 * toolbar, a search field, a horizontally scrolling row of filters, a selectable order list,
 * empty-state texts and action buttons. Both inflate overloads build the view tree with
 * attachToRoot false, add it to a parent only on request, and hand it to bind. bind looks up all
 * 27 child views by id, in the same order as the fields, and stops at the first absent one with a
 * NullPointerException that names it. Only bind calls the private constructor, so every instance
 * has each field filled, and callers reach views through the public final fields and getRoot.
 */
package com.velteza.alvevik.databinding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputLayout;
import com.velteza.alvevik.R;

/**
 * Implements ViewBinding so code written against that interface can take this binding and read its
 * top view through getRoot.
 */
public final class OrderFragmentBinding implements ViewBinding {
  /**
   * The inflated layout's top view, kept private and exposed only through getRoot, whose return
   * type narrows the interface's View to ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView addOrdersToRouteButton;

  @NonNull
  public final ImageButton btnClearSearch;

  @NonNull
  public final ImageButton btnScan;

  /**
   * A ConstraintLayout Barrier is never drawn; it takes its position from the edge of the views it
   * references.
   */
  @NonNull
  public final Barrier buttonsTopBarrier;

  @NonNull
  public final TextView dateFilter;

  /**
   * Each of the four filters (date, distance, facility, status) is bound twice, as a TextView and
   * as a LinearLayout whose field name adds the Layout suffix.
   */
  @NonNull
  public final LinearLayout dateFilterLayout;

  @NonNull
  public final TextView distanceFilter;

  @NonNull
  public final LinearLayout distanceFilterLayout;

  /**
   * Typed as plain View, so bind applies no cast and a view of any class under this id is
   * accepted.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final TextView emptyOrderDescription;

  /**
   * A ConstraintLayout Group: setting its visibility applies to every view it references, so one
   * call shows or hides them together.
   */
  @NonNull
  public final androidx.constraintlayout.widget.Group emptyOrderGroup;

  @NonNull
  public final TextView emptyOrderTitle;

  @NonNull
  public final TextView facilityFilter;

  @NonNull
  public final LinearLayout facilityFilterLayout;

  /**
   * A HorizontalScrollView may hold only one direct child, which is what scrolls sideways.
   */
  @NonNull
  public final HorizontalScrollView filterLayout;

  @NonNull
  public final ImageButton navigationIconButton;

  @NonNull
  public final MaterialButton nextButton;

  /**
   * The caller must give this RecyclerView a layout manager and an adapter before it shows any
   * rows; the binding only hands over the view.
   */
  @NonNull
  public final RecyclerView orderListView;

  /**
   * A TextInputLayout wraps the actual text field; the entered text is reached through
   * getEditText, which can return null.
   */
  @NonNull
  public final TextInputLayout orderSearchView;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final AppCompatCheckBox selectAll;

  @NonNull
  public final LinearLayout selectAllLayout;

  @NonNull
  public final TextView statusFilter;

  @NonNull
  public final LinearLayout statusFilterLayout;

  @NonNull
  public final TextView subtitle;

  /**
   * Pull-to-refresh container whose spinner stays visible until setRefreshing(false) is called.
   */
  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  @NonNull
  public final MaterialToolbar toolbar;

  /**
   * Private and called only from bind after every lookup succeeded, so each field is assigned once
   * and never holds null.
   */
  private OrderFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView addOrdersToRouteButton, @NonNull ImageButton btnClearSearch,
      @NonNull ImageButton btnScan, @NonNull Barrier buttonsTopBarrier, @NonNull TextView dateFilter,
      @NonNull LinearLayout dateFilterLayout, @NonNull TextView distanceFilter,
      @NonNull LinearLayout distanceFilterLayout, @NonNull View divider,
      @NonNull TextView emptyOrderDescription, @NonNull androidx.constraintlayout.widget.Group emptyOrderGroup,
      @NonNull TextView emptyOrderTitle, @NonNull TextView facilityFilter,
      @NonNull LinearLayout facilityFilterLayout, @NonNull HorizontalScrollView filterLayout,
      @NonNull ImageButton navigationIconButton, @NonNull MaterialButton nextButton,
      @NonNull RecyclerView orderListView, @NonNull TextInputLayout orderSearchView,
      @NonNull ProgressBar progressBar, @NonNull AppCompatCheckBox selectAll,
      @NonNull LinearLayout selectAllLayout, @NonNull TextView statusFilter,
      @NonNull LinearLayout statusFilterLayout, @NonNull TextView subtitle,
      @NonNull SwipeRefreshLayout swipeRefreshLayout, @NonNull MaterialToolbar toolbar) {
    this.rootView = rootView;
    this.addOrdersToRouteButton = addOrdersToRouteButton;
    this.btnClearSearch = btnClearSearch;
    this.btnScan = btnScan;
    this.buttonsTopBarrier = buttonsTopBarrier;
    this.dateFilter = dateFilter;
    this.dateFilterLayout = dateFilterLayout;
    this.distanceFilter = distanceFilter;
    this.distanceFilterLayout = distanceFilterLayout;
    this.divider = divider;
    this.emptyOrderDescription = emptyOrderDescription;
    this.emptyOrderGroup = emptyOrderGroup;
    this.emptyOrderTitle = emptyOrderTitle;
    this.facilityFilter = facilityFilter;
    this.facilityFilterLayout = facilityFilterLayout;
    this.filterLayout = filterLayout;
    this.navigationIconButton = navigationIconButton;
    this.nextButton = nextButton;
    this.orderListView = orderListView;
    this.orderSearchView = orderSearchView;
    this.progressBar = progressBar;
    this.selectAll = selectAll;
    this.selectAllLayout = selectAllLayout;
    this.statusFilter = statusFilter;
    this.statusFilterLayout = statusFilterLayout;
    this.subtitle = subtitle;
    this.swipeRefreshLayout = swipeRefreshLayout;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Passes no parent, so LayoutInflater ignores the root's layout_ attributes from the XML and the
   * root gets no LayoutParams until something adds it.
   */
  @NonNull
  public static OrderFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OrderFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so LayoutInflater returns the layout's own root instead of the
    // parent; a non-null parent still turns the root's layout_ attributes into LayoutParams for
    // that parent type.
    View root = inflater.inflate(R.layout.order_fragment, parent, false);
    // Attaching is done here rather than by the inflater so root stays the layout's top view;
    // parent must be non-null whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after the optional addView, so a layout missing a view is already attached to
    // parent when the exception is thrown.
    return bind(root);
  }

  /**
   * Also works on a view inflated elsewhere, as long as its tree matches order_fragment; rootView
   * must be a ConstraintLayout or the final cast throws ClassCastException.
   */
  @NonNull
  public static OrderFragmentBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the exception.
    int id;
    // Each lookup sets id before searching; a null result breaks out of this labeled block,
    // skipping the constructor, with id still naming the view that failed. For example, if only
    // toolbar were absent, the first 26 lookups succeed, id ends as R.id.toolbar, and the message
    // names that id.
    missingId: {
      id = R.id.addOrdersToRouteButton;
      // findChildViewById searches the views below rootView for this id and returns null when none
      // matches; if the match has another class, the cast throws ClassCastException instead of
      // taking the missing-id path.
      TextView addOrdersToRouteButton = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (addOrdersToRouteButton == null) {
        break missingId;
      }

      id = R.id.btnClearSearch;
      ImageButton btnClearSearch = (ImageButton) ViewBindings.findChildViewById(rootView, id);
      if (btnClearSearch == null) {
        break missingId;
      }

      id = R.id.btnScan;
      ImageButton btnScan = (ImageButton) ViewBindings.findChildViewById(rootView, id);
      if (btnScan == null) {
        break missingId;
      }

      id = R.id.buttonsTopBarrier;
      Barrier buttonsTopBarrier = (Barrier) ViewBindings.findChildViewById(rootView, id);
      if (buttonsTopBarrier == null) {
        break missingId;
      }

      id = R.id.dateFilter;
      TextView dateFilter = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (dateFilter == null) {
        break missingId;
      }

      id = R.id.dateFilterLayout;
      LinearLayout dateFilterLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (dateFilterLayout == null) {
        break missingId;
      }

      id = R.id.distanceFilter;
      TextView distanceFilter = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (distanceFilter == null) {
        break missingId;
      }

      id = R.id.distanceFilterLayout;
      LinearLayout distanceFilterLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (distanceFilterLayout == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.emptyOrderDescription;
      TextView emptyOrderDescription = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (emptyOrderDescription == null) {
        break missingId;
      }

      id = R.id.emptyOrderGroup;
      androidx.constraintlayout.widget.Group emptyOrderGroup =
          (androidx.constraintlayout.widget.Group) ViewBindings.findChildViewById(rootView, id);
      if (emptyOrderGroup == null) {
        break missingId;
      }

      id = R.id.emptyOrderTitle;
      TextView emptyOrderTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (emptyOrderTitle == null) {
        break missingId;
      }

      id = R.id.facilityFilter;
      TextView facilityFilter = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (facilityFilter == null) {
        break missingId;
      }

      id = R.id.facilityFilterLayout;
      LinearLayout facilityFilterLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (facilityFilterLayout == null) {
        break missingId;
      }

      id = R.id.filterLayout;
      HorizontalScrollView filterLayout = (HorizontalScrollView) ViewBindings.findChildViewById(rootView, id);
      if (filterLayout == null) {
        break missingId;
      }

      id = R.id.navigationIconButton;
      ImageButton navigationIconButton = (ImageButton) ViewBindings.findChildViewById(rootView, id);
      if (navigationIconButton == null) {
        break missingId;
      }

      id = R.id.nextButton;
      MaterialButton nextButton = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (nextButton == null) {
        break missingId;
      }

      id = R.id.orderListView;
      RecyclerView orderListView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (orderListView == null) {
        break missingId;
      }

      id = R.id.orderSearchView;
      TextInputLayout orderSearchView = (TextInputLayout) ViewBindings.findChildViewById(rootView, id);
      if (orderSearchView == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.selectAll;
      AppCompatCheckBox selectAll = (AppCompatCheckBox) ViewBindings.findChildViewById(rootView, id);
      if (selectAll == null) {
        break missingId;
      }

      id = R.id.selectAllLayout;
      LinearLayout selectAllLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (selectAllLayout == null) {
        break missingId;
      }

      id = R.id.statusFilter;
      TextView statusFilter = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (statusFilter == null) {
        break missingId;
      }

      id = R.id.statusFilterLayout;
      LinearLayout statusFilterLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (statusFilterLayout == null) {
        break missingId;
      }

      id = R.id.subtitle;
      TextView subtitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      id = R.id.swipeRefreshLayout;
      SwipeRefreshLayout swipeRefreshLayout = (SwipeRefreshLayout) ViewBindings.findChildViewById(rootView, id);
      if (swipeRefreshLayout == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar toolbar = (MaterialToolbar) ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Reached only when all 27 lookups returned non-null.
      return new OrderFragmentBinding((ConstraintLayout) rootView, addOrdersToRouteButton,
          btnClearSearch, btnScan, buttonsTopBarrier, dateFilter, dateFilterLayout, distanceFilter,
          distanceFilterLayout, divider, emptyOrderDescription, emptyOrderGroup, emptyOrderTitle,
          facilityFilter, facilityFilterLayout, filterLayout, navigationIconButton, nextButton,
          orderListView, orderSearchView, progressBar, selectAll, selectAllLayout, statusFilter,
          statusFilterLayout, subtitle, swipeRefreshLayout, toolbar);
    }
    // getResourceName turns the numeric id into its package:type/entry form so the message is
    // readable.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown instead of returning null so no caller ever receives a partly filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
