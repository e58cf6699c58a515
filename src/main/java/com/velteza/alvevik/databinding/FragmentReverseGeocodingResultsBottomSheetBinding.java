/*
 * Wraps the inflated bottom-sheet layout, exposing its root and three required child views as
 * typed, non-null fields. Both inflate methods inflate the layout resource and hand the root to
 * bind. bind looks up each child by id and is the only caller of the private constructor. If any
 * child is absent, bind throws instead of returning a partly filled object.
 */
package com.velteza.alvevik.databinding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.velteza.alvevik.R;

public final class FragmentReverseGeocodingResultsBottomSheetBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageButton close;

  @NonNull
  public final RelativeLayout headerContainer;

  @NonNull
  public final RecyclerView recyclerView;

  private FragmentReverseGeocodingResultsBottomSheetBinding(@NonNull ConstraintLayout rootView,
                                                            @NonNull AppCompatImageButton close,
                                                            @NonNull RelativeLayout headerContainer,
                                                            @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.close = close;
    this.headerContainer = headerContainer;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentReverseGeocodingResultsBottomSheetBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Passes no parent, so the root gets no layout parameters from a container and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentReverseGeocodingResultsBottomSheetBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build matching layout parameters for the root;
    // attaching is left to the explicit addView below. When attachToParent is true, parent must be
    // non-null.
    View root = inflater.inflate(R.layout.fragment_reverse_geocoding_results_bottom_sheet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentReverseGeocodingResultsBottomSheetBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id before searching, so a break leaves id holding the first view not found.
    // For example, if close is found but header_container is not, the message ends with a name of
    // the form package:id/header_container.
    missingId: {
      id = R.id.close;
      AppCompatImageButton close = (AppCompatImageButton) ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = R.id.header_container;
      RelativeLayout headerContainer = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (headerContainer == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only after all three children were found. A root of
      // another type fails here with ClassCastException.
      return new FragmentReverseGeocodingResultsBottomSheetBinding((ConstraintLayout) rootView,
          close, headerContainer, recyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
