/*
 * Inflates the main screen layout: a DrawerLayout root holding an app bar, toolbar, content frame,
 * navigation drawer view and an included upgrade button container. inflate defers to bind, which
 * looks children up by id and wraps the included container in its own
 * UpgradeButtonContainerBinding. bind throws naming the first missing id; otherwise the private
 * constructor stores all references.
 */
package com.velteza.alvevik.databinding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.velteza.alvevik.R;
import com.velteza.alvevik.views.navdrawer.NavigationDrawerViewGroup;

public final class ActivityMainBinding implements ViewBinding {
  @NonNull
  private final DrawerLayout rootView;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final FrameLayout contentFrame;

  /**
   * Same object as the root; bind obtains it by casting rootView rather than by an id lookup.
   */
  @NonNull
  public final DrawerLayout drawerLayout;

  /**
   * bind casts the found view to NavigationDrawerViewGroup, so the view under
   * R.id.navigation_drawer_view must be that class or a subclass.
   */
  @NonNull
  public final NavigationDrawerViewGroup navigationDrawerView;

  @NonNull
  public final MaterialToolbar toolbar;

  /**
   * Holds a nested binding rather than a view; the included layout's own children are reached
   * through it.
   */
  @NonNull
  public final UpgradeButtonContainerBinding upgradeButtonContainerRelativeLayout;

  private ActivityMainBinding(@NonNull DrawerLayout rootView, @NonNull AppBarLayout appBarLayout,
      @NonNull FrameLayout contentFrame, @NonNull DrawerLayout drawerLayout,
      @NonNull NavigationDrawerViewGroup navigationDrawerView, @NonNull MaterialToolbar toolbar,
      @NonNull UpgradeButtonContainerBinding upgradeButtonContainerRelativeLayout) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.contentFrame = contentFrame;
    this.drawerLayout = drawerLayout;
    this.navigationDrawerView = navigationDrawerView;
    this.toolbar = toolbar;
    this.upgradeButtonContainerRelativeLayout = upgradeButtonContainerRelativeLayout;
  }

  @Override
  @NonNull
  public DrawerLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    missingId: {
      id = R.id.app_bar_layout;
      AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.content_frame;
      FrameLayout contentFrame = ViewBindings.findChildViewById(rootView, id);
      if (contentFrame == null) {
        break missingId;
      }

      // The cast runs after the app bar and content frame lookups, so a root that is not a
      // DrawerLayout passes those checks and then throws ClassCastException here.
      DrawerLayout drawerLayout = (DrawerLayout) rootView;

      id = R.id.navigation_drawer_view;
      NavigationDrawerViewGroup navigationDrawerView = ViewBindings.findChildViewById(rootView, id);
      if (navigationDrawerView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.upgrade_button_container_relative_layout;
      // Found as a plain View because it is handed to UpgradeButtonContainerBinding.bind rather
      // than stored directly.
      View upgradeButtonContainerRelativeLayout = ViewBindings.findChildViewById(rootView, id);
      if (upgradeButtonContainerRelativeLayout == null) {
        break missingId;
      }
      // Any exception from the nested bind propagates out of this method unchanged; it does not go
      // through the missing-id path.
      UpgradeButtonContainerBinding binding_upgradeButtonContainerRelativeLayout = UpgradeButtonContainerBinding.bind(upgradeButtonContainerRelativeLayout);

      return new ActivityMainBinding((DrawerLayout) rootView, appBarLayout, contentFrame,
          drawerLayout, navigationDrawerView, toolbar, binding_upgradeButtonContainerRelativeLayout);
    }
    // id holds the lookup that failed; for example, it is R.id.toolbar when the app bar, content
    // frame and drawer view were all found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
