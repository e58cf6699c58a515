/*
 * Binds view_group_nav_drawer, whose views are inflated into a required parent that becomes the
 * root. bind finds an included footer view and wraps it in its own NavMainFooterBinding, then
 * finds a MaterialCardView container and a RecyclerView. It throws on the first missing ID.
 */
package com.velteza.alvevik.databinding;

import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.card.MaterialCardView;
import com.velteza.alvevik.R;

public final class ViewGroupNavDrawerBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  /**
   * A nested binding built from the nav_footer view rather than the raw view, so the footer's
   * children are reached through its fields.
   */
  @NonNull
  public final NavMainFooterBinding navFooter;

  @NonNull
  public final MaterialCardView navFooterContainer;

  @NonNull
  public final RecyclerView navItemsRV;

  private ViewGroupNavDrawerBinding(@NonNull View rootView, @NonNull NavMainFooterBinding navFooter,
      @NonNull MaterialCardView navFooterContainer, @NonNull RecyclerView navItemsRV) {
    this.rootView = rootView;
    this.navFooter = navFooter;
    this.navFooterContainer = navFooterContainer;
    this.navItemsRV = navItemsRV;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewGroupNavDrawerBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A null parent is refused, since the layout is attached into it and the parent serves as the
    // root.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Because parent is non-null, this call attaches the inflated views to it.
    inflater.inflate(R.layout.view_group_nav_drawer, parent);
    return bind(parent);
  }

  @NonNull
  public static ViewGroupNavDrawerBinding bind(@NonNull View rootView) {
    NavMainFooterBinding navFooter;
    MaterialCardView navFooterContainer;
    RecyclerView navItemsRV;
    int id;
    missingId: {
      id = R.id.nav_footer;
      // The footer is found as a plain View and then passed to NavMainFooterBinding.bind. Any
      // exception from that call propagates before the container and list are looked up.
      View navFooter_ = ViewBindings.findChildViewById(rootView, id);
      if (navFooter_ == null) {
        break missingId;
      }
      navFooter = NavMainFooterBinding.bind(navFooter_);

      id = R.id.nav_footer_container;
      navFooterContainer = (MaterialCardView) ViewBindings.findChildViewById(rootView, id);
      if (navFooterContainer == null) {
        break missingId;
      }

      // This ID keeps its mixed-case spelling, matching the field navItemsRV.
      id = R.id.nav_items_RV;
      navItemsRV = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (navItemsRV == null) {
        break missingId;
      }

      // rootView is kept uncast, as the parent from inflate or whatever view the caller gave to
      // bind.
      return new ViewGroupNavDrawerBinding(rootView, navFooter, navFooterContainer, navItemsRV);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
