/*
 * Binds the route screen layout to typed fields: a back button, a tab bar over a ViewPager2, a
 * search bar with its icon and input, a date filter with a clear button, filter and tab
 * containers, a selection banner, an upgrade button and a floating add button. The inflate methods
 * inflate fragment_route and pass the root to bind; bind may also be called on an already inflated
 * view. bind looks up all thirteen children in the order the fields are listed and builds the
 * binding only when each was found; otherwise it throws a NullPointerException naming the first
 * one missing.
 */
package com.velteza.alvevik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.textfield.TextInputLayout;
import com.velteza.alvevik.R;

/**
 * Holds the fragment_route views: the route list host with its tabs, pager, search bar and date
 * filter.
 */
public final class FragmentRouteBinding implements ViewBinding {
  /**
   * Root of the layout, typed ConstraintLayout because bind casts the view it is given; another
   * root type throws ClassCastException at that cast.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FloatingActionButton addRouteButton;

  @NonNull
  public final ImageButton backButton;

  @NonNull
  public final ImageView dateClearButton;

  @NonNull
  public final TextView dateFilterText;

  @NonNull
  public final LinearLayout filterContainer;

  @NonNull
  public final LinearLayout routeSelectionBanner;

  @NonNull
  public final LinearLayout searchBar;

  @NonNull
  public final ImageView searchIcon;

  /**
   * A TextInputLayout, not the text field itself; the editable field sits inside it and is reached
   * through this layout.
   */
  @NonNull
  public final TextInputLayout searchInput;

  @NonNull
  public final LinearLayout tabContainer;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final Button upgradeButton;

  /**
   * Uses ViewPager2 from androidx, so the layout must declare that class under view_pager or bind
   * fails with ClassCastException.
   */
  @NonNull
  public final ViewPager2 viewPager;

  private FragmentRouteBinding(@NonNull ConstraintLayout rootView,
      @NonNull FloatingActionButton addRouteButton, @NonNull ImageButton backButton,
      @NonNull ImageView dateClearButton, @NonNull TextView dateFilterText,
      @NonNull LinearLayout filterContainer, @NonNull LinearLayout routeSelectionBanner,
      @NonNull LinearLayout searchBar, @NonNull ImageView searchIcon,
      @NonNull TextInputLayout searchInput, @NonNull LinearLayout tabContainer,
      @NonNull TabLayout tabLayout, @NonNull Button upgradeButton, @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.addRouteButton = addRouteButton;
    this.backButton = backButton;
    this.dateClearButton = dateClearButton;
    this.dateFilterText = dateFilterText;
    this.filterContainer = filterContainer;
    this.routeSelectionBanner = routeSelectionBanner;
    this.searchBar = searchBar;
    this.searchIcon = searchIcon;
    this.searchInput = searchInput;
    this.tabContainer = tabContainer;
    this.tabLayout = tabLayout;
    this.upgradeButton = upgradeButton;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRouteBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent and without attaching; the caller adds getRoot where needed.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRouteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets attach false even when attachToParent is true, so inflate returns the
    // layout's own root rather than the parent; the add happens by hand, and a true flag with a
    // null parent throws at addView.
    View root = inflater.inflate(R.layout.fragment_route, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRouteBinding bind(@NonNull View rootView) {
    // Updated before every lookup so the value left after a break is the id of the missing view.
    int id;
    missingId: {
      id = R.id.add_route_button;
      FloatingActionButton addRouteButton = ViewBindings.findChildViewById(rootView, id);
      if (addRouteButton == null) {
        break missingId;
      }
      id = R.id.back_button;
      ImageButton backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }
      id = R.id.date_clear_button;
      ImageView dateClearButton = ViewBindings.findChildViewById(rootView, id);
      if (dateClearButton == null) {
        break missingId;
      }
      id = R.id.date_filter_text;
      TextView dateFilterText = ViewBindings.findChildViewById(rootView, id);
      if (dateFilterText == null) {
        break missingId;
      }
      id = R.id.filter_container;
      LinearLayout filterContainer = ViewBindings.findChildViewById(rootView, id);
      if (filterContainer == null) {
        break missingId;
      }
      id = R.id.route_selection_banner;
      LinearLayout routeSelectionBanner = ViewBindings.findChildViewById(rootView, id);
      if (routeSelectionBanner == null) {
        break missingId;
      }
      id = R.id.search_bar;
      LinearLayout searchBar = ViewBindings.findChildViewById(rootView, id);
      if (searchBar == null) {
        break missingId;
      }
      id = R.id.search_icon;
      ImageView searchIcon = ViewBindings.findChildViewById(rootView, id);
      if (searchIcon == null) {
        break missingId;
      }
      id = R.id.search_input;
      TextInputLayout searchInput = ViewBindings.findChildViewById(rootView, id);
      if (searchInput == null) {
        break missingId;
      }
      id = R.id.tab_container;
      LinearLayout tabContainer = ViewBindings.findChildViewById(rootView, id);
      if (tabContainer == null) {
        break missingId;
      }
      id = R.id.tab_layout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }
      id = R.id.upgrade_button;
      Button upgradeButton = ViewBindings.findChildViewById(rootView, id);
      if (upgradeButton == null) {
        break missingId;
      }
      id = R.id.view_pager;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }
      // Reached only after all thirteen lookups succeed; arguments follow the constructor order,
      // and since several views share a type, a swap would still compile.
      return new FragmentRouteBinding((ConstraintLayout) rootView, addRouteButton, backButton,
          dateClearButton, dateFilterText, filterContainer, routeSelectionBanner, searchBar,
          searchIcon, searchInput, tabContainer, tabLayout, upgradeButton, viewPager);
    }
    // Example: if search_icon is absent, the checks stop there and the message names search_icon
    // with its package and type, even if later views are also absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
