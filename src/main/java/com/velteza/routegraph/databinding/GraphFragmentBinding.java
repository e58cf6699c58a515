/*
 * Binds the graph screen layout. Under a FrameLayout root it holds a header, a view pager with a
 * dots indicator, a graph container, a filter button, an included filter menu, a progress bar, and
 * a no-results view with its label and retry button. bind looks up each child by id in a fixed
 * order and throws a NullPointerException naming the first absent id. The filter menu is found as
 * a plain View and passed to FilterMenuLayoutBinding.bind, so this binding holds a nested binding
 * whose getRoot() is that view.
 */
package com.velteza.routegraph.databinding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;
import com.velteza.routegraph.R;
import com.velteza.routegraph.view.BaseTextView;
import com.velteza.routegraph.view.HeaderView;
import com.tbuonomo.viewpagerdotsindicator.DotsIndicator;

public final class GraphFragmentBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final DotsIndicator dotsIndicator;

  @NonNull
  public final ExtendedFloatingActionButton filterBtn;

  /**
   * A nested binding rather than a view; its own fields give typed access to the menu's options.
   */
  @NonNull
  public final FilterMenuLayoutBinding filterMenuLayout;

  @NonNull
  public final LinearLayout graphContainer;

  @NonNull
  public final HeaderView headerView;

  @NonNull
  public final BaseTextView noResultsLabel;

  @NonNull
  public final LinearLayout noResultsView;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final BaseTextView retryBtn;

  @NonNull
  public final ViewPager viewPager;

  private GraphFragmentBinding(@NonNull FrameLayout rootView, @NonNull DotsIndicator dotsIndicator,
      @NonNull ExtendedFloatingActionButton filterBtn,
      @NonNull FilterMenuLayoutBinding filterMenuLayout, @NonNull LinearLayout graphContainer,
      @NonNull HeaderView headerView, @NonNull BaseTextView noResultsLabel,
      @NonNull LinearLayout noResultsView, @NonNull ProgressBar progressBar,
      @NonNull BaseTextView retryBtn, @NonNull ViewPager viewPager) {
    this.rootView = rootView;
    this.dotsIndicator = dotsIndicator;
    this.filterBtn = filterBtn;
    this.filterMenuLayout = filterMenuLayout;
    this.graphContainer = graphContainer;
    this.headerView = headerView;
    this.noResultsLabel = noResultsLabel;
    this.noResultsView = noResultsView;
    this.progressBar = progressBar;
    this.retryBtn = retryBtn;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GraphFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root's layout parameters are not resolved against a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GraphFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached so the parent only supplies layout parameters. When attachToParent is
    // true, addView below attaches the view, and that requires a non-null parent.
    View root = inflater.inflate(R.layout.graph_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GraphFragmentBinding bind(@NonNull View rootView) {
    // A missing view leaves the block with its id for the error message.
    int id;
    missingId: {
      // The lookups run in the order below. If the dots indicator and the progress bar are both
      // absent, the error names dotsIndicator.
      id = com.velteza.routegraph.R.id.dotsIndicator;
      DotsIndicator dotsIndicator = (DotsIndicator) ViewBindings.findChildViewById(rootView, id);
      if (dotsIndicator == null) {
        break missingId;
      }

      id = R.id.filterBtn;
      ExtendedFloatingActionButton filterBtn = (ExtendedFloatingActionButton) ViewBindings.findChildViewById(rootView, id);
      if (filterBtn == null) {
        break missingId;
      }

      id = R.id.filter_menu_layout;
      // Found as a plain View because its typed children are bound by FilterMenuLayoutBinding on
      // the next step.
      View filterMenuLayout = ViewBindings.findChildViewById(rootView, id);
      if (filterMenuLayout == null) {
        break missingId;
      }
      // The nested bind runs at once. A child missing inside the menu, such as last7Days, throws
      // from there with that id before graphContainer and the later ids are checked.
      FilterMenuLayoutBinding binding_filterMenuLayout = FilterMenuLayoutBinding.bind(filterMenuLayout);

      id = R.id.graphContainer;
      LinearLayout graphContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (graphContainer == null) {
        break missingId;
      }

      id = R.id.headerView;
      HeaderView headerView = (HeaderView) ViewBindings.findChildViewById(rootView, id);
      if (headerView == null) {
        break missingId;
      }

      id = R.id.noResultsLabel;
      BaseTextView noResultsLabel = (BaseTextView) ViewBindings.findChildViewById(rootView, id);
      if (noResultsLabel == null) {
        break missingId;
      }

      id = R.id.noResultsView;
      LinearLayout noResultsView = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (noResultsView == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.retryBtn;
      BaseTextView retryBtn = (BaseTextView) ViewBindings.findChildViewById(rootView, id);
      if (retryBtn == null) {
        break missingId;
      }

      id = R.id.viewPager;
      ViewPager viewPager = (ViewPager) ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // Arguments follow the constructor's parameter order. noResultsLabel and retryBtn share a
      // type, as do graphContainer and noResultsView, so a swap would compile silently.
      return new GraphFragmentBinding((FrameLayout) rootView, dotsIndicator, filterBtn,
          binding_filterMenuLayout, graphContainer, headerView, noResultsLabel, noResultsView,
          progressBar, retryBtn, viewPager);
    }
    // id still holds the value set just before the failing lookup, so the message names that view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
