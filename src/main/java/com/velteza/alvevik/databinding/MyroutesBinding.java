/*
 * Binds the views of the myroutes layout into one object of public final fields, set once through
 * the private constructor. Both inflate overloads end in bind, which finds twenty-three required
 * descendants by resource ID in a fixed order. For the included route filter menu, bind wraps the
 * found view in a nested RouteFilterMenuBinding instead of storing the view. The first missing
 * view ends the lookups and raises a NullPointerException naming its resource, so a returned
 * instance never holds a null field.
 */
package com.velteza.alvevik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velteza.alvevik.R;
import com.velteza.alvevik.views.DragDropListView;
import com.velteza.alvevik.views.button.LeftTextButtonWithIcon;

public final class MyroutesBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * The three DragDropListView fields are filled by the first three lookups in bind, whose order
   * decides which one is reported if several are missing.
   */
  @NonNull
  public final DragDropListView listLocalRoutes;

  @NonNull
  public final DragDropListView listSearchedRoutes;

  @NonNull
  public final DragDropListView listSyncedRoutes;

  @NonNull
  public final View localRoutesActiveTabIndicatorView;

  @NonNull
  public final RelativeLayout localRoutesTabRelativeLayout;

  @NonNull
  public final TextView localRoutesTabTextView;

  @NonNull
  public final LinearLayout myRoutesFooterButtonsLinearLayout;

  @NonNull
  public final LeftTextButtonWithIcon myRoutesFragmentAddRoute;

  @NonNull
  public final LeftTextButtonWithIcon myRoutesFragmentNavigateButton;

  /**
   * Found by ID below the root, so it is a different view from the one getRoot returns.
   */
  @NonNull
  public final RelativeLayout myRoutesMainContainer;

  @NonNull
  public final ProgressBar paginationProgressBar;

  /**
   * Holds the nested binding rather than the view: bind finds the view under
   * route_filter_menu_linear_layout and passes it to RouteFilterMenuBinding.bind, so this field's
   * type differs from the matching local in bind.
   */
  @NonNull
  public final RouteFilterMenuBinding routeFilterMenuLinearLayout;

  @NonNull
  public final LinearLayout routeListTabLinearLayout;

  @NonNull
  public final View searchedRoutesActiveTabIndicatorView;

  @NonNull
  public final RelativeLayout searchedRoutesTabRelativeLayout;

  @NonNull
  public final TextView searchedRoutesTabTextView;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  @NonNull
  public final View syncedRoutesActiveTabIndicatorView;

  @NonNull
  public final RelativeLayout syncedRoutesTabRelativeLayout;

  @NonNull
  public final TextView syncedRoutesTabTextView;

  @NonNull
  public final TextView textLocalEmpty;

  @NonNull
  public final TextView textSearchEmpty;

  @NonNull
  public final TextView textSyncEmpty;

  private MyroutesBinding(@NonNull RelativeLayout rootView,
      @NonNull DragDropListView listLocalRoutes, @NonNull DragDropListView listSearchedRoutes,
      @NonNull DragDropListView listSyncedRoutes, @NonNull View localRoutesActiveTabIndicatorView,
      @NonNull RelativeLayout localRoutesTabRelativeLayout, @NonNull TextView localRoutesTabTextView,
      @NonNull LinearLayout myRoutesFooterButtonsLinearLayout,
      @NonNull LeftTextButtonWithIcon myRoutesFragmentAddRoute,
      @NonNull LeftTextButtonWithIcon myRoutesFragmentNavigateButton,
      @NonNull RelativeLayout myRoutesMainContainer, @NonNull ProgressBar paginationProgressBar,
      @NonNull RouteFilterMenuBinding routeFilterMenuLinearLayout,
      @NonNull LinearLayout routeListTabLinearLayout,
      @NonNull View searchedRoutesActiveTabIndicatorView,
      @NonNull RelativeLayout searchedRoutesTabRelativeLayout,
      @NonNull TextView searchedRoutesTabTextView, @NonNull SwipeRefreshLayout swipeRefreshLayout,
      @NonNull View syncedRoutesActiveTabIndicatorView,
      @NonNull RelativeLayout syncedRoutesTabRelativeLayout,
      @NonNull TextView syncedRoutesTabTextView, @NonNull TextView textLocalEmpty,
      @NonNull TextView textSearchEmpty, @NonNull TextView textSyncEmpty) {
    this.rootView = rootView;
    this.listLocalRoutes = listLocalRoutes;
    this.listSearchedRoutes = listSearchedRoutes;
    this.listSyncedRoutes = listSyncedRoutes;
    this.localRoutesActiveTabIndicatorView = localRoutesActiveTabIndicatorView;
    this.localRoutesTabRelativeLayout = localRoutesTabRelativeLayout;
    this.localRoutesTabTextView = localRoutesTabTextView;
    this.myRoutesFooterButtonsLinearLayout = myRoutesFooterButtonsLinearLayout;
    this.myRoutesFragmentAddRoute = myRoutesFragmentAddRoute;
    this.myRoutesFragmentNavigateButton = myRoutesFragmentNavigateButton;
    this.myRoutesMainContainer = myRoutesMainContainer;
    this.paginationProgressBar = paginationProgressBar;
    this.routeFilterMenuLinearLayout = routeFilterMenuLinearLayout;
    this.routeListTabLinearLayout = routeListTabLinearLayout;
    this.searchedRoutesActiveTabIndicatorView = searchedRoutesActiveTabIndicatorView;
    this.searchedRoutesTabRelativeLayout = searchedRoutesTabRelativeLayout;
    this.searchedRoutesTabTextView = searchedRoutesTabTextView;
    this.swipeRefreshLayout = swipeRefreshLayout;
    this.syncedRoutesActiveTabIndicatorView = syncedRoutesActiveTabIndicatorView;
    this.syncedRoutesTabRelativeLayout = syncedRoutesTabRelativeLayout;
    this.syncedRoutesTabTextView = syncedRoutesTabTextView;
    this.textLocalEmpty = textLocalEmpty;
    this.textSearchEmpty = textSearchEmpty;
    this.textSyncEmpty = textSyncEmpty;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Returns the view passed to bind, cast to RelativeLayout there.
    return rootView;
  }

  @NonNull
  public static MyroutesBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root is detached and has no parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MyroutesBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot is always false, so the layout's own root is returned; attaching happens by
    // hand below, while parent, if given, still shapes the root's layout params.
    View root = inflater.inflate(R.layout.myroutes, parent, false);
    // Precondition: parent must be non-null whenever attachToParent is true, because addView is
    // then called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MyroutesBinding bind(@NonNull View rootView) {
    // Holds the ID of the lookup in progress; after a break it names the first view that was not
    // found.
    int id;
    missingId: {
      // findChildViewById searches the root's children and their descendants, not the root itself,
      // and returns null for a root that is not a ViewGroup, so such a root fails here with the
      // missing-view message for listLocalRoutes.
      id = R.id.listLocalRoutes;
      // The generic result is cast to DragDropListView at this assignment, so a different view
      // class under this ID throws ClassCastException instead of breaking out.
      DragDropListView listLocalRoutes = ViewBindings.findChildViewById(rootView, id);
      if (listLocalRoutes == null) {
        break missingId;
      }

      id = R.id.listSearchedRoutes;
      DragDropListView listSearchedRoutes = ViewBindings.findChildViewById(rootView, id);
      if (listSearchedRoutes == null) {
        break missingId;
      }

      id = R.id.listSyncedRoutes;
      DragDropListView listSyncedRoutes = ViewBindings.findChildViewById(rootView, id);
      if (listSyncedRoutes == null) {
        break missingId;
      }

      id = R.id.local_routes_active_tab_indicator_view;
      View localRoutesActiveTabIndicatorView = ViewBindings.findChildViewById(rootView, id);
      if (localRoutesActiveTabIndicatorView == null) {
        break missingId;
      }

      id = R.id.local_routes_tab_relative_layout;
      RelativeLayout localRoutesTabRelativeLayout = ViewBindings.findChildViewById(rootView, id);
      if (localRoutesTabRelativeLayout == null) {
        break missingId;
      }

      id = R.id.local_routes_tab_text_view;
      TextView localRoutesTabTextView = ViewBindings.findChildViewById(rootView, id);
      if (localRoutesTabTextView == null) {
        break missingId;
      }

      id = R.id.my_routes_footer_buttons_linear_layout;
      LinearLayout myRoutesFooterButtonsLinearLayout = ViewBindings.findChildViewById(rootView, id);
      if (myRoutesFooterButtonsLinearLayout == null) {
        break missingId;
      }

      id = R.id.my_routes_fragment_add_route;
      LeftTextButtonWithIcon myRoutesFragmentAddRoute = ViewBindings.findChildViewById(rootView, id);
      if (myRoutesFragmentAddRoute == null) {
        break missingId;
      }

      id = R.id.my_routes_fragment_navigate_button;
      LeftTextButtonWithIcon myRoutesFragmentNavigateButton = ViewBindings.findChildViewById(rootView, id);
      if (myRoutesFragmentNavigateButton == null) {
        break missingId;
      }

      id = R.id.my_routes_main_container;
      RelativeLayout myRoutesMainContainer = ViewBindings.findChildViewById(rootView, id);
      if (myRoutesMainContainer == null) {
        break missingId;
      }

      id = R.id.pagination_progress_bar;
      ProgressBar paginationProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (paginationProgressBar == null) {
        break missingId;
      }

      id = R.id.route_filter_menu_linear_layout;
      // Kept as a plain View because it is only handed to the nested bind below and never stored
      // in a field.
      View routeFilterMenuLinearLayout = ViewBindings.findChildViewById(rootView, id);
      if (routeFilterMenuLinearLayout == null) {
        break missingId;
      }
      // The nested binding is built right after its null check and before the remaining lookups,
      // so an exception from RouteFilterMenuBinding.bind stops this method before any later ID is
      // tried.
      RouteFilterMenuBinding binding_routeFilterMenuLinearLayout = RouteFilterMenuBinding.bind(routeFilterMenuLinearLayout);

      // id is reassigned here, after the nested bind, so a later miss still reports the correct
      // ID.
      id = R.id.route_list_tab_linear_layout;
      LinearLayout routeListTabLinearLayout = ViewBindings.findChildViewById(rootView, id);
      if (routeListTabLinearLayout == null) {
        break missingId;
      }

      id = R.id.searched_routes_active_tab_indicator_view;
      View searchedRoutesActiveTabIndicatorView = ViewBindings.findChildViewById(rootView, id);
      if (searchedRoutesActiveTabIndicatorView == null) {
        break missingId;
      }

      id = R.id.searched_routes_tab_relative_layout;
      RelativeLayout searchedRoutesTabRelativeLayout = ViewBindings.findChildViewById(rootView, id);
      if (searchedRoutesTabRelativeLayout == null) {
        break missingId;
      }

      id = R.id.searched_routes_tab_text_view;
      TextView searchedRoutesTabTextView = ViewBindings.findChildViewById(rootView, id);
      if (searchedRoutesTabTextView == null) {
        break missingId;
      }

      id = R.id.swipeRefreshLayout;
      // The SwipeRefreshLayout is looked up like any other view, and its place in the order only
      // affects which missing ID is reported first.
      SwipeRefreshLayout swipeRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefreshLayout == null) {
        break missingId;
      }

      id = R.id.synced_routes_active_tab_indicator_view;
      View syncedRoutesActiveTabIndicatorView = ViewBindings.findChildViewById(rootView, id);
      if (syncedRoutesActiveTabIndicatorView == null) {
        break missingId;
      }

      id = R.id.synced_routes_tab_relative_layout;
      RelativeLayout syncedRoutesTabRelativeLayout = ViewBindings.findChildViewById(rootView, id);
      if (syncedRoutesTabRelativeLayout == null) {
        break missingId;
      }

      id = R.id.synced_routes_tab_text_view;
      TextView syncedRoutesTabTextView = ViewBindings.findChildViewById(rootView, id);
      if (syncedRoutesTabTextView == null) {
        break missingId;
      }

      id = R.id.textLocalEmpty;
      TextView textLocalEmpty = ViewBindings.findChildViewById(rootView, id);
      if (textLocalEmpty == null) {
        break missingId;
      }

      id = R.id.textSearchEmpty;
      TextView textSearchEmpty = ViewBindings.findChildViewById(rootView, id);
      if (textSearchEmpty == null) {
        break missingId;
      }

      id = R.id.textSyncEmpty;
      TextView textSyncEmpty = ViewBindings.findChildViewById(rootView, id);
      if (textSyncEmpty == null) {
        break missingId;
      }

      // Reached only when all twenty-three lookups succeeded; the cast throws ClassCastException
      // if the root is not a RelativeLayout, checked last here, unlike LoginActivityBinding.bind,
      // which casts first.
      return new MyroutesBinding((RelativeLayout) rootView, listLocalRoutes, listSearchedRoutes,
          listSyncedRoutes, localRoutesActiveTabIndicatorView, localRoutesTabRelativeLayout,
          localRoutesTabTextView, myRoutesFooterButtonsLinearLayout, myRoutesFragmentAddRoute,
          myRoutesFragmentNavigateButton, myRoutesMainContainer, paginationProgressBar,
          binding_routeFilterMenuLinearLayout, routeListTabLinearLayout,
          searchedRoutesActiveTabIndicatorView, searchedRoutesTabRelativeLayout,
          searchedRoutesTabTextView, swipeRefreshLayout, syncedRoutesActiveTabIndicatorView,
          syncedRoutesTabRelativeLayout, syncedRoutesTabTextView, textLocalEmpty, textSearchEmpty,
          textSyncEmpty);
    }
    // Builds the message from the full resource name of the ID left in id; the String may share
    // the label's name because labels live in a separate namespace.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means a caller gets either a complete binding or none.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
