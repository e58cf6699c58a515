/*
 * Binds the order info layout, a MotionLayout root, to typed fields: a touch handle view, a map
 * FragmentContainerView and an included sheet. The sheet is exposed as its own
 * LayoutOrderInfoSheetBinding, not as a raw view. Both inflate overloads use
 * R.layout.fragment_order_info and pass the root to bind.
 */
package com.velteza.alvevik.databinding;

import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.fragment.app.FragmentContainerView;

import com.velteza.alvevik.R;

public final class FragmentOrderInfoBinding implements ViewBinding {
  @NonNull
  private final MotionLayout rootView;

  @NonNull
  public final View handleTouchView;

  /**
   * A nested binding object, not a view, built by passing the sheet's root view to
   * LayoutOrderInfoSheetBinding.bind.
   */
  @NonNull
  public final LayoutOrderInfoSheetBinding layoutOrderInfoSheet;

  @NonNull
  public final FragmentContainerView mapContainer;

  private FragmentOrderInfoBinding(@NonNull MotionLayout rootView,
      @NonNull View handleTouchView, @NonNull LayoutOrderInfoSheetBinding layoutOrderInfoSheet,
      @NonNull FragmentContainerView mapContainer) {
    this.rootView = rootView;
    this.handleTouchView = handleTouchView;
    this.layoutOrderInfoSheet = layoutOrderInfoSheet;
    this.mapContainer = mapContainer;
  }

  @Override
  @NonNull
  public MotionLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentOrderInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // The null parent means the root's layout_ attributes are ignored and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentOrderInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout parameters; a true attachToParent with a null parent throws
    // NullPointerException at addView.
    View root = inflater.inflate(R.layout.fragment_order_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentOrderInfoBinding bind(@NonNull View rootView) {
    // A missing required view breaks out with its id for the error message.
    int id;
    missingId: {
      id = R.id.handle_touch_view;
      View handleTouchView = ViewBindings.findChildViewById(rootView, id);
      if (handleTouchView == null) {
        break missingId;
      }

      id = R.id.layout_order_info_sheet;
      // The sheet is found as a plain View and is used only as the argument to the nested bind
      // below.
      View layoutOrderInfoSheet = ViewBindings.findChildViewById(rootView, id);
      if (layoutOrderInfoSheet == null) {
        break missingId;
      }
      // Any exception from the nested bind propagates at once, before map_container is looked up.
      LayoutOrderInfoSheetBinding binding_layoutOrderInfoSheet = LayoutOrderInfoSheetBinding.bind(layoutOrderInfoSheet);

      id = R.id.map_container;
      FragmentContainerView mapContainer = (FragmentContainerView) ViewBindings.findChildViewById(rootView, id);
      if (mapContainer == null) {
        break missingId;
      }

      // The root must be a MotionLayout, or this cast throws ClassCastException.
      return new FragmentOrderInfoBinding((MotionLayout) rootView, handleTouchView,
          binding_layoutOrderInfoSheet, mapContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
