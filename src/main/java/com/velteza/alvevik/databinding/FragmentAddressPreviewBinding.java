/*
 * Binds fragment_address_preview to final fields: a ConstraintLayout root with a button Group,
 * several MaterialButtons, a guideline and two nested layouts exposed as their own bindings. bind
 * resolves views in declaration order. Six IDs are required, and the first one missing causes a
 * NullPointerException naming it. closeButton, customBottomSheetRootView and guideline may stay
 * null. Each nested layout's view is passed to that layout binding's own bind, and the result is
 * stored.
 */
package com.velteza.alvevik.databinding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;

import com.google.android.material.button.MaterialButton;
import com.velteza.alvevik.R;
import com.velteza.alvevik.views.CustomBottomSheetView;

public final class FragmentAddressPreviewBinding implements ViewBinding {

  private final ConstraintLayout rootView;

  public final Group addAddressButtonGroup;

  public final MaterialButton addNextStopButton;

  /**
   * closeButton, customBottomSheetRootView and guideline can be null after bind, so callers must
   * check them before use.
   */
  public final MaterialButton closeButton;

  public final CustomBottomSheetView customBottomSheetRootView;

  public final MaterialButton doneButton;

  public final MaterialButton goToRouteButton;

  /**
   * Looked up under guidelineCenterHorizontal, not under an ID matching the field name.
   */
  public final Guideline guideline;

  /**
   * Holds a binding object rather than a view; its views are reached through that binding's
   * fields.
   */
  public final AddressPreviewInputsViewBinding inputsContainerView;

  public final AddressPreviewMainViewBinding mainView;

  public static FragmentAddressPreviewBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static FragmentAddressPreviewBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View view = inflater.inflate(R.layout.fragment_address_preview, parent, false);
    if (attachToParent) {
      parent.addView(view);
    }
    return bind(view);
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  private FragmentAddressPreviewBinding(ConstraintLayout rootView, Group addAddressButtonGroup,
      MaterialButton addNextStopButton, MaterialButton closeButton,
      CustomBottomSheetView customBottomSheetRootView, MaterialButton doneButton,
      MaterialButton goToRouteButton, Guideline guideline,
      AddressPreviewInputsViewBinding inputsContainerView, AddressPreviewMainViewBinding mainView) {
    this.rootView = rootView;
    this.addAddressButtonGroup = addAddressButtonGroup;
    this.addNextStopButton = addNextStopButton;
    this.closeButton = closeButton;
    this.customBottomSheetRootView = customBottomSheetRootView;
    this.doneButton = doneButton;
    this.goToRouteButton = goToRouteButton;
    this.guideline = guideline;
    this.inputsContainerView = inputsContainerView;
    this.mainView = mainView;
  }

  public static FragmentAddressPreviewBinding bind(View view) {
    int id;
    missingId:
    {
      id = R.id.addAddressButtonGroup;
      Group addAddressButtonGroup = (Group) ViewBindings.findChildViewById(view, id);
      if (addAddressButtonGroup != null) {
        id = R.id.addNextStopButton_;
        MaterialButton addNextStopButton = (MaterialButton) ViewBindings.findChildViewById(view, id);
        if (addNextStopButton != null) {
          // Optional views: present only in some layout variants
          MaterialButton closeButton = (MaterialButton) ViewBindings.findChildViewById(view, R.id.closeButton);
          CustomBottomSheetView customBottomSheetRootView = (CustomBottomSheetView) ViewBindings.findChildViewById(view, R.id.customBottomSheetRootView);
          // id is reassigned only for required lookups. The optional lookups above use their IDs
          // directly, so the error message can never name them.
          id = R.id.doneButton_;
          MaterialButton doneButton = (MaterialButton) ViewBindings.findChildViewById(view, id);
          if (doneButton != null) {
            id = R.id.goToRouteButton_;
            MaterialButton goToRouteButton = (MaterialButton) ViewBindings.findChildViewById(view, id);
            if (goToRouteButton != null) {
              // Optional like the two lookups above; a null result is stored without a check.
              Guideline guideline = (Guideline) ViewBindings.findChildViewById(view, R.id.guidelineCenterHorizontal);
              id = R.id.inputsContainerView;
              View inputsContainerView = ViewBindings.findChildViewById(view, id);
              if (inputsContainerView != null) {
                // The nested view is bound right away, before mainView is checked. If mainView is
                // then missing, this binding is discarded and the exception names mainView.
                AddressPreviewInputsViewBinding inputsContainerViewBinding = AddressPreviewInputsViewBinding.bind(inputsContainerView);
                id = R.id.mainView;
                View mainView = ViewBindings.findChildViewById(view, id);
                if (mainView != null) {
                  AddressPreviewMainViewBinding mainViewBinding = AddressPreviewMainViewBinding.bind(mainView);
                  // The root is cast to ConstraintLayout; any other top element throws
                  // ClassCastException.
                  return new FragmentAddressPreviewBinding((ConstraintLayout) view, addAddressButtonGroup, addNextStopButton, closeButton, customBottomSheetRootView, doneButton, goToRouteButton, guideline, inputsContainerViewBinding, mainViewBinding);
                }
              }
            }
          }
        }
      }
      break missingId;
    }
    // Reached only when one of the six required lookups returned null; id then holds that lookup's
    // ID.
    String resourceName = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
  }
}
