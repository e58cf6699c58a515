/*
 * Binds one route list page layout to typed fields: a swipe refresh layout, a RecyclerView, an
 * empty state with two message texts and an add route button, and a progress overlay. The inflate
 * methods inflate fragment_route_list and end in bind, which finds each of the seven children in
 * turn, builds the binding only when all exist, and otherwise throws, naming the first missing
 * view.
 */
package com.velteza.alvevik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velteza.alvevik.R;

/**
 * Holds the fragment_route_list views: one page of the route list with its refresh layout, empty
 * state and progress overlay.
 */
public final class FragmentRouteListBinding implements ViewBinding {
  /**
   * The view passed to bind, cast to ConstraintLayout; getRoot returns it.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button addRoute;

  @NonNull
  public final LinearLayout emptyStateLayout;

  @NonNull
  public final TextView messageSubText;

  @NonNull
  public final TextView messageText;

  /**
   * A FrameLayout container for the overlay, not a ProgressBar itself.
   */
  @NonNull
  public final FrameLayout progressBarLayout;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SwipeRefreshLayout refreshLayout;

  private FragmentRouteListBinding(@NonNull ConstraintLayout rootView, @NonNull Button addRoute,
      @NonNull LinearLayout emptyStateLayout, @NonNull TextView messageSubText,
      @NonNull TextView messageText, @NonNull FrameLayout progressBarLayout,
      @NonNull RecyclerView recyclerView, @NonNull SwipeRefreshLayout refreshLayout) {
    this.rootView = rootView;
    this.addRoute = addRoute;
    this.emptyStateLayout = emptyStateLayout;
    this.messageSubText = messageSubText;
    this.messageText = messageText;
    this.progressBarLayout = progressBarLayout;
    this.recyclerView = recyclerView;
    this.refreshLayout = refreshLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRouteListBinding inflate(@NonNull LayoutInflater inflater) {
    // Builds a detached binding; the root has no parent until the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRouteListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to addView below, so inflate returns the inflated root rather than the
    // parent; a true flag with a null parent throws NullPointerException.
    View root = inflater.inflate(R.layout.fragment_route_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRouteListBinding bind(@NonNull View rootView) {
    // Tracks the id under test so a break leaves the missing one for the error.
    int id;
    missingId: {
      id = R.id.add_route;
      Button addRoute = ViewBindings.findChildViewById(rootView, id);
      if (addRoute == null) {
        break missingId;
      }
      id = R.id.empty_state_layout;
      LinearLayout emptyStateLayout = ViewBindings.findChildViewById(rootView, id);
      if (emptyStateLayout == null) {
        break missingId;
      }
      id = R.id.message_sub_text;
      TextView messageSubText = ViewBindings.findChildViewById(rootView, id);
      if (messageSubText == null) {
        break missingId;
      }
      id = R.id.message_text;
      TextView messageText = ViewBindings.findChildViewById(rootView, id);
      if (messageText == null) {
        break missingId;
      }
      id = R.id.progress_bar_layout;
      FrameLayout progressBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (progressBarLayout == null) {
        break missingId;
      }
      // recycler_view is also an id in fragment_assign_user; R ids are shared across layouts, and
      // lookups stay within this root, so only this layout's view is found.
      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }
      id = R.id.refresh_layout;
      SwipeRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }
      // Only reached once all seven views were found, so no constructor argument is null.
      return new FragmentRouteListBinding((ConstraintLayout) rootView, addRoute, emptyStateLayout,
          messageSubText, messageText, progressBarLayout, recyclerView, refreshLayout);
    }
    // getResourceName turns the numeric id into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
