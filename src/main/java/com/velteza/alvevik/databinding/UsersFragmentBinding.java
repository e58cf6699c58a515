/*
 * Binds users_fragment, a RelativeLayout holding a SearchView, a SwipeRefreshLayout, a
 * DragDropListView, a plain ListView and several text and image views. bind walks eight child IDs
 * in a fixed order inside a labeled block. It keeps the current ID in id so the first missing one
 * can be named in the exception. Only when every lookup succeeds is the root cast to
 * RelativeLayout and the binding built, so no field is null after construction.
 */
package com.velteza.alvevik.databinding;

import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SearchView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.velteza.alvevik.R;
import com.velteza.alvevik.views.DragDropListView;

public final class UsersFragmentBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView multiUserPlanWarningTextView;

  @NonNull
  public final ImageView remainingSubusersInfoImageView;

  /**
   * A RelativeLayout nested under the root. It is a separate child from the root RelativeLayout
   * that getRoot returns.
   */
  @NonNull
  public final RelativeLayout remainingSubusersInfoLayout;

  @NonNull
  public final TextView remainingSubusersTextView;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  @NonNull
  public final SearchView teamSearchView;

  /**
   * Typed as the project's DragDropListView, so the layout must declare that class, or a subclass,
   * for this ID, or the cast in bind throws.
   */
  @NonNull
  public final DragDropListView userListView;

  /**
   * A second list, separate from userListView, looked up by its own ID.
   */
  @NonNull
  public final ListView userSearchResultListView;

  private UsersFragmentBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView multiUserPlanWarningTextView,
      @NonNull ImageView remainingSubusersInfoImageView,
      @NonNull RelativeLayout remainingSubusersInfoLayout,
      @NonNull TextView remainingSubusersTextView, @NonNull SwipeRefreshLayout swipeRefreshLayout,
      @NonNull SearchView teamSearchView, @NonNull DragDropListView userListView,
      @NonNull ListView userSearchResultListView) {
    this.rootView = rootView;
    this.multiUserPlanWarningTextView = multiUserPlanWarningTextView;
    this.remainingSubusersInfoImageView = remainingSubusersInfoImageView;
    this.remainingSubusersInfoLayout = remainingSubusersInfoLayout;
    this.remainingSubusersTextView = remainingSubusersTextView;
    this.swipeRefreshLayout = swipeRefreshLayout;
    this.teamSearchView = teamSearchView;
    this.userListView = userListView;
    this.userSearchResultListView = userSearchResultListView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UsersFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UsersFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is given only for layout params. Attaching happens below, so parent may be null only
    // when attachToParent is false.
    View root = inflater.inflate(R.layout.users_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UsersFragmentBinding bind(@NonNull View rootView) {
    int id;
    // Each ID is stored before its lookup. For example, if team_search_view is absent, the five
    // lookups before it succeed and the exception names team_search_view.
    missingId: {
      id = R.id.multi_user_plan_warning_text_view;
      TextView multiUserPlanWarningTextView =
          (TextView) ViewBindings.findChildViewById(rootView, id);
      if (multiUserPlanWarningTextView == null) {
        break missingId;
      }

      id = R.id.remaining_subusers_info_image_view;
      ImageView remainingSubusersInfoImageView =
          (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (remainingSubusersInfoImageView == null) {
        break missingId;
      }

      id = R.id.remaining_subusers_info_layout;
      RelativeLayout remainingSubusersInfoLayout =
          (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (remainingSubusersInfoLayout == null) {
        break missingId;
      }

      id = R.id.remaining_subusers_text_view;
      TextView remainingSubusersTextView =
          (TextView) ViewBindings.findChildViewById(rootView, id);
      if (remainingSubusersTextView == null) {
        break missingId;
      }

      // findChildViewById searches the descendants of rootView, not rootView itself, so this child
      // is found at any depth below the root.
      id = R.id.swipe_refresh_layout;
      SwipeRefreshLayout swipeRefreshLayout =
          (SwipeRefreshLayout) ViewBindings.findChildViewById(rootView, id);
      if (swipeRefreshLayout == null) {
        break missingId;
      }

      id = R.id.team_search_view;
      SearchView teamSearchView = (SearchView) ViewBindings.findChildViewById(rootView, id);
      if (teamSearchView == null) {
        break missingId;
      }

      id = R.id.user_list_view;
      DragDropListView userListView =
          (DragDropListView) ViewBindings.findChildViewById(rootView, id);
      if (userListView == null) {
        break missingId;
      }

      id = R.id.user_search_result_list_view;
      ListView userSearchResultListView =
          (ListView) ViewBindings.findChildViewById(rootView, id);
      if (userSearchResultListView == null) {
        break missingId;
      }

      // The root cast comes last, so a missing child is reported before a root of the wrong type.
      return new UsersFragmentBinding((RelativeLayout) rootView, multiUserPlanWarningTextView,
          remainingSubusersInfoImageView, remainingSubusersInfoLayout, remainingSubusersTextView,
          swipeRefreshLayout, teamSearchView, userListView, userSearchResultListView);
    }
    // Reached only by a break, with id naming the failed lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
