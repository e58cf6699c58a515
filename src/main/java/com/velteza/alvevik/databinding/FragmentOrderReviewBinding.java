/*
 * Binds the order review layout to fourteen typed fields: a toolbar, a map container, buttons,
 * nested ConstraintLayouts, layout helpers, a progress bar and a RecyclerView of selected orders.
 * Both inflate overloads build the tree from R.layout.fragment_order_review and pass its root to
 * bind. bind finds and casts each required child and builds the instance. The constructor is
 * private and is called only from bind, so every field of an instance is non-null.
 */
package com.velteza.alvevik.databinding;

import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.velteza.alvevik.R;

public final class FragmentOrderReviewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton addToRouteButton;

  /**
   * A ConstraintLayout Barrier, a helper view that other views are constrained against; it is
   * bound the same way as the visible views.
   */
  @NonNull
  public final Barrier buttonsTopBarrier;

  @NonNull
  public final Button centralMarkersButton;

  /**
   * A nested ConstraintLayout found by id under the root, so it is a different object from
   * rootView and from orderContainerView.
   */
  @NonNull
  public final ConstraintLayout containerView;

  @NonNull
  public final Button currentLocationButton;

  @NonNull
  public final FragmentContainerView mapContainer;

  @NonNull
  public final ImageButton navigationIconButton;

  @NonNull
  public final ConstraintLayout orderContainerView;

  @NonNull
  public final MaterialButton planNewRouteButton;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final ImageView resizer;

  @NonNull
  public final RecyclerView selectedOrdersRV;

  /**
   * A framework Space, an empty spacer view; it is still required, so removing it from the layout
   * makes bind throw.
   */
  @NonNull
  public final Space space;

  @NonNull
  public final MaterialToolbar toolbar;

  /**
   * Several parameters share a type: two MaterialButtons, two Buttons and two ConstraintLayouts
   * besides the root. The call in bind must keep this order, because a swap compiles and silently
   * binds the wrong views.
   */
  private FragmentOrderReviewBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton addToRouteButton, @NonNull Barrier buttonsTopBarrier,
      @NonNull Button centralMarkersButton, @NonNull ConstraintLayout containerView,
      @NonNull Button currentLocationButton, @NonNull FragmentContainerView mapContainer,
      @NonNull ImageButton navigationIconButton,
      @NonNull ConstraintLayout orderContainerView, @NonNull MaterialButton planNewRouteButton,
      @NonNull ProgressBar progressBar, @NonNull ImageView resizer,
      @NonNull RecyclerView selectedOrdersRV, @NonNull Space space,
      @NonNull MaterialToolbar toolbar) {
    this.rootView = rootView;
    this.addToRouteButton = addToRouteButton;
    this.buttonsTopBarrier = buttonsTopBarrier;
    this.centralMarkersButton = centralMarkersButton;
    this.containerView = containerView;
    this.currentLocationButton = currentLocationButton;
    this.mapContainer = mapContainer;
    this.navigationIconButton = navigationIconButton;
    this.orderContainerView = orderContainerView;
    this.planNewRouteButton = planNewRouteButton;
    this.progressBar = progressBar;
    this.resizer = resizer;
    this.selectedOrdersRV = selectedOrdersRV;
    this.space = space;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentOrderReviewBinding inflate(@NonNull LayoutInflater inflater) {
    // The null parent means the root's layout_ attributes are ignored and the view stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentOrderReviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout parameters, and addView below does the attaching; attachToParent true
    // with a null parent throws NullPointerException there.
    View root = inflater.inflate(R.layout.fragment_order_review, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentOrderReviewBinding bind(@NonNull View rootView) {
    // A missing required view breaks out with its id for the error message.
    int id;
    // The checks stop at the first missing view. For example, if progress_bar and toolbar are both
    // missing, progress_bar is named, because it is checked before toolbar.
    missingId: {
      id = R.id.add_to_route_button;
      // A view with this id must be a MaterialButton; a plain Button would throw
      // ClassCastException here, although the next two button lookups accept one.
      MaterialButton addToRouteButton = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (addToRouteButton == null) {
        break missingId;
      }

      id = R.id.buttonsTopBarrier;
      Barrier buttonsTopBarrier = (Barrier) ViewBindings.findChildViewById(rootView, id);
      if (buttonsTopBarrier == null) {
        break missingId;
      }

      id = R.id.central_markers_button;
      Button centralMarkersButton = (Button) ViewBindings.findChildViewById(rootView, id);
      if (centralMarkersButton == null) {
        break missingId;
      }

      id = R.id.container_view;
      ConstraintLayout containerView = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (containerView == null) {
        break missingId;
      }

      id = R.id.current_location_button;
      Button currentLocationButton = (Button) ViewBindings.findChildViewById(rootView, id);
      if (currentLocationButton == null) {
        break missingId;
      }

      id = R.id.map_container;
      FragmentContainerView mapContainer = (FragmentContainerView) ViewBindings.findChildViewById(rootView, id);
      if (mapContainer == null) {
        break missingId;
      }

      id = R.id.navigation_icon_button;
      ImageButton navigationIconButton = (ImageButton) ViewBindings.findChildViewById(rootView, id);
      if (navigationIconButton == null) {
        break missingId;
      }

      id = R.id.order_container_view;
      ConstraintLayout orderContainerView = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (orderContainerView == null) {
        break missingId;
      }

      id = R.id.plan_new_route_button;
      MaterialButton planNewRouteButton = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (planNewRouteButton == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.resizer;
      ImageView resizer = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (resizer == null) {
        break missingId;
      }

      id = R.id.selected_orders_RV;
      RecyclerView selectedOrdersRV = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (selectedOrdersRV == null) {
        break missingId;
      }

      id = R.id.space;
      Space space = (Space) ViewBindings.findChildViewById(rootView, id);
      if (space == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar toolbar = (MaterialToolbar) ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws ClassCastException; containerView
      // and orderContainerView are separate descendants.
      return new FragmentOrderReviewBinding((ConstraintLayout) rootView, addToRouteButton,
          buttonsTopBarrier, centralMarkersButton, containerView, currentLocationButton, mapContainer,
          navigationIconButton, orderContainerView, planNewRouteButton, progressBar, resizer,
          selectedOrdersRV, space, toolbar);
    }
    // Reached only through a break. For example, a missing toolbar yields
    // "com.velteza.alvevik:id/toolbar" in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
