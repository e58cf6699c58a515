/*
 * Binds the route name toolbar layout to typed references. `inflate` builds the view tree from
 * R.layout.route_name_toolbar and passes it to `bind`, which looks up the text view and two image
 * buttons by ID and returns an instance holding them. The root RelativeLayout serves twice, as
 * rootView and as currentRouteToolbarMotionContainer, so both refer to one view object. If any
 * required child is absent, binding stops with a NullPointerException naming its ID.
 */
package com.velteza.alvevik.databinding;

import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.velteza.alvevik.R;

public final class RouteNameToolbarBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Not looked up by ID: bind fills it with the cast root view itself, so it is always the same
   * object as getRoot() and can never be the missing view that bind reports.
   */
  @NonNull
  public final RelativeLayout currentRouteToolbarMotionContainer;

  @NonNull
  public final TextView routeNameToolBarRouteNameTextView;

  @NonNull
  public final ImageButton routeNameToolbarEndMenu;

  @NonNull
  public final ImageButton routeNameToolbarStartMenu;

  /**
   * Private, so bind is the only way to build an instance, and each field is non-null once it
   * returns.
   */
  private RouteNameToolbarBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout currentRouteToolbarMotionContainer,
      @NonNull TextView routeNameToolBarRouteNameTextView,
      @NonNull ImageButton routeNameToolbarEndMenu, @NonNull ImageButton routeNameToolbarStartMenu) {
    this.rootView = rootView;
    this.currentRouteToolbarMotionContainer = currentRouteToolbarMotionContainer;
    this.routeNameToolBarRouteNameTextView = routeNameToolBarRouteNameTextView;
    this.routeNameToolbarEndMenu = routeNameToolbarEndMenu;
    this.routeNameToolbarStartMenu = routeNameToolbarStartMenu;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RouteNameToolbarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent is passed to the inflater only so the root gets layout params suited to it.
   * Attaching is done separately with addView, so attachToParent true needs a non-null parent.
   */
  @NonNull
  public static RouteNameToolbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.route_name_toolbar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RouteNameToolbarBinding bind(@NonNull View rootView) {
    // The cast needs the layout root to be a RelativeLayout; any other view type fails here with
    // ClassCastException before any ID lookup runs.
    RelativeLayout currentRouteToolbarMotionContainer = (RelativeLayout) rootView;

    int id;
    // id holds the ID being looked up, so the exception names the first missing view; lookups stop
    // there.
    missingId: {
      id = R.id.route_name_tool_bar_route_name_text_view;
      TextView routeNameToolBarRouteNameTextView = (TextView) ViewBindings.findChildViewById(rootView, R.id.route_name_tool_bar_route_name_text_view);
      if (routeNameToolBarRouteNameTextView == null) {
        break missingId;
      }

      id = R.id.route_name_toolbar_end_menu;
      ImageButton routeNameToolbarEndMenu = (ImageButton) ViewBindings.findChildViewById(rootView, R.id.route_name_toolbar_end_menu);
      if (routeNameToolbarEndMenu == null) {
        break missingId;
      }

      id = R.id.route_name_toolbar_start_menu;
      ImageButton routeNameToolbarStartMenu = (ImageButton) ViewBindings.findChildViewById(rootView, R.id.route_name_toolbar_start_menu);
      if (routeNameToolbarStartMenu == null) {
        break missingId;
      }

      return new RouteNameToolbarBinding((RelativeLayout) rootView, currentRouteToolbarMotionContainer,
          routeNameToolBarRouteNameTextView, routeNameToolbarEndMenu, routeNameToolbarStartMenu);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
  }
}
