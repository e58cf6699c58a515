/*
 * Binds the address-search input layout, whose root is a MotionLayout, and exposes eleven typed
 * child fields. inflate builds the view tree and calls bind. bind resolves required views by id,
 * lets two views be absent, and aliases the root as motionLayout. mapContainer and toolbar are the
 * only nullable fields, so callers must check them. Any other missing view aborts binding with an
 * exception naming it.
 */
package com.velteza.alvevik.databinding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.fragment.app.FragmentContainerView;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.velteza.alvevik.R;

public final class FragmentSearchInputAddressBinding implements ViewBinding {
  @NonNull
  private final MotionLayout rootView;

  @NonNull
  public final RecyclerView addressSuggestionRV;

  @NonNull
  public final ImageButton cameraButton;

  @NonNull
  public final Guideline guideline;

  /**
   * Null when bind finds no view with the mapContainer id under the root; the binding is still
   * created in that case.
   */
  @Nullable
  public final FragmentContainerView mapContainer;

  @NonNull
  public final ImageButton micButton;

  /**
   * The root MotionLayout under a second name; getRoot() returns the same object.
   */
  @NonNull
  public final MotionLayout motionLayout;

  @NonNull
  public final ProgressBar searchAddressProgressBar;

  @NonNull
  public final TextInputEditText searchInputEditText;

  @NonNull
  public final TextInputLayout searchTextInputLayout;

  @NonNull
  public final CardView searchTextInputLayoutContainer;

  /**
   * Null when the layout has no view with the toolbar id, so callers must null-check before use.
   */
  @Nullable
  public final Toolbar toolbar;

  private FragmentSearchInputAddressBinding(@NonNull MotionLayout rootView,
      @NonNull RecyclerView addressSuggestionRV, @NonNull ImageButton cameraButton,
      @NonNull Guideline guideline, @Nullable FragmentContainerView mapContainer,
      @NonNull ImageButton micButton, @NonNull MotionLayout motionLayout,
      @NonNull ProgressBar searchAddressProgressBar, @NonNull TextInputEditText searchInputEditText,
      @NonNull TextInputLayout searchTextInputLayout,
      @NonNull CardView searchTextInputLayoutContainer, @Nullable Toolbar toolbar) {
    this.rootView = rootView;
    this.addressSuggestionRV = addressSuggestionRV;
    this.cameraButton = cameraButton;
    this.guideline = guideline;
    this.mapContainer = mapContainer;
    this.micButton = micButton;
    this.motionLayout = motionLayout;
    this.searchAddressProgressBar = searchAddressProgressBar;
    this.searchInputEditText = searchInputEditText;
    this.searchTextInputLayout = searchTextInputLayout;
    this.searchTextInputLayoutContainer = searchTextInputLayoutContainer;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public MotionLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSearchInputAddressBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attaching; the returned root stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSearchInputAddressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes the root's layout parameters; the addView below performs any
    // attaching and needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_search_input_address, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSearchInputAddressBinding bind(@NonNull View rootView) {
    int id;
    // Required lookups set id first so the error path can name the failing view. Optional lookups
    // pass their id directly and never break, so they cannot cause the exception.
    missingId: {
      id = R.id.addressSuggestionRV;
      RecyclerView addressSuggestionRV = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (addressSuggestionRV == null) {
        break missingId;
      }

      id = R.id.cameraButton;
      ImageButton cameraButton = (ImageButton) ViewBindings.findChildViewById(rootView, id);
      if (cameraButton == null) {
        break missingId;
      }

      id = R.id.guideline;
      Guideline guideline = (Guideline) ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      // Optional view: may be absent from this layout
      FragmentContainerView mapContainer = (FragmentContainerView) ViewBindings.findChildViewById(rootView, R.id.mapContainer);

      id = R.id.micButton;
      ImageButton micButton = (ImageButton) ViewBindings.findChildViewById(rootView, id);
      if (micButton == null) {
        break missingId;
      }

      // The root is cast here, before the remaining required lookups. A non-MotionLayout root
      // throws ClassCastException at this point rather than reaching the missing-id path.
      MotionLayout motionLayout = (MotionLayout) rootView;

      id = R.id.searchAddressProgressBar;
      ProgressBar searchAddressProgressBar = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (searchAddressProgressBar == null) {
        break missingId;
      }

      id = R.id.searchInputEditText;
      TextInputEditText searchInputEditText = (TextInputEditText) ViewBindings.findChildViewById(rootView, id);
      if (searchInputEditText == null) {
        break missingId;
      }

      id = R.id.searchTextInputLayout;
      TextInputLayout searchTextInputLayout = (TextInputLayout) ViewBindings.findChildViewById(rootView, id);
      if (searchTextInputLayout == null) {
        break missingId;
      }

      id = R.id.searchTextInputLayoutContainer;
      CardView searchTextInputLayoutContainer = (CardView) ViewBindings.findChildViewById(rootView, id);
      if (searchTextInputLayoutContainer == null) {
        break missingId;
      }

      // Optional view: may be absent from this layout
      Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(rootView, R.id.toolbar);

      // Reached when the nine required lookups succeed. mapContainer and toolbar go in as found,
      // possibly null.
      return new FragmentSearchInputAddressBinding((MotionLayout) rootView, addressSuggestionRV,
          cameraButton, guideline, mapContainer, micButton, motionLayout, searchAddressProgressBar,
          searchInputEditText, searchTextInputLayout, searchTextInputLayoutContainer, toolbar);
    }
    // Only required views reach this path. The resource name of the first missing one, in lookup
    // order, becomes part of the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
