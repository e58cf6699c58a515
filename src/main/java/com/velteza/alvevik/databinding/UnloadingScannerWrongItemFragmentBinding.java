/*
 * Binds the unloading_scanner_wrong_item_fragment layout: a ConstraintLayout root with ten
 * required children. These are a BarcodeUnloadingItemView, two DestinationUnloadingItemViews told
 * apart only by id, a LinearLayout container, two TextViews, an ImageView, two plain Views and a
 * WrongOrNotInRouteItemDescriptionView. inflate creates the tree and passes its root to bind. bind
 * checks the ten ids in declaration order and throws an exception naming the first one not found.
 */
package com.velteza.alvevik.databinding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.velteza.alvevik.R;
import com.velteza.alvevik.views.barcode.BarcodeUnloadingItemView;
import com.velteza.alvevik.views.barcode.DestinationUnloadingItemView;
import com.velteza.alvevik.views.barcode.WrongOrNotInRouteItemDescriptionView;

public final class UnloadingScannerWrongItemFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final BarcodeUnloadingItemView barcodeUnloadingItemView;

  @NonNull
  public final DestinationUnloadingItemView currentDestinationUnloadingWrongItemView;

  /**
   * This field has the same type as currentDestinationUnloadingWrongItemView, so only the layout
   * ids keep the two apart. Swapping those ids would swap the views without any error.
   */
  @NonNull
  public final DestinationUnloadingItemView itemDestinationUnloadingItemView;

  @NonNull
  public final LinearLayout unloadingScannerBottomButtonsContainer;

  @NonNull
  public final TextView unloadingScannerCancelBtn;

  @NonNull
  public final TextView unloadingScannerUnloadBtn;

  /**
   * Typed as plain View, so any view class with this id satisfies the binding. The same holds for
   * wrongItemMiddleDelimiter.
   */
  @NonNull
  public final View wrongItemBottomDelimiter;

  @NonNull
  public final ImageView wrongItemFragmentBackButton;

  @NonNull
  public final View wrongItemMiddleDelimiter;

  @NonNull
  public final WrongOrNotInRouteItemDescriptionView wrongOrNotInRouteItemDescriptionView;

  private UnloadingScannerWrongItemFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull BarcodeUnloadingItemView barcodeUnloadingItemView,
      @NonNull DestinationUnloadingItemView currentDestinationUnloadingWrongItemView,
      @NonNull DestinationUnloadingItemView itemDestinationUnloadingItemView,
      @NonNull LinearLayout unloadingScannerBottomButtonsContainer,
      @NonNull TextView unloadingScannerCancelBtn, @NonNull TextView unloadingScannerUnloadBtn,
      @NonNull View wrongItemBottomDelimiter, @NonNull ImageView wrongItemFragmentBackButton,
      @NonNull View wrongItemMiddleDelimiter,
      @NonNull WrongOrNotInRouteItemDescriptionView wrongOrNotInRouteItemDescriptionView) {
    this.rootView = rootView;
    this.barcodeUnloadingItemView = barcodeUnloadingItemView;
    this.currentDestinationUnloadingWrongItemView = currentDestinationUnloadingWrongItemView;
    this.itemDestinationUnloadingItemView = itemDestinationUnloadingItemView;
    this.unloadingScannerBottomButtonsContainer = unloadingScannerBottomButtonsContainer;
    this.unloadingScannerCancelBtn = unloadingScannerCancelBtn;
    this.unloadingScannerUnloadBtn = unloadingScannerUnloadBtn;
    this.wrongItemBottomDelimiter = wrongItemBottomDelimiter;
    this.wrongItemFragmentBackButton = wrongItemFragmentBackButton;
    this.wrongItemMiddleDelimiter = wrongItemMiddleDelimiter;
    this.wrongOrNotInRouteItemDescriptionView = wrongOrNotInRouteItemDescriptionView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UnloadingScannerWrongItemFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout attributes do not produce layout parameters at inflation
    // time.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UnloadingScannerWrongItemFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here lets a non-null parent supply layout parameters only. The manual addView
    // below needs parent to be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.unloading_scanner_wrong_item_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UnloadingScannerWrongItemFragmentBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before each of the ten lookups, so a break leaves the missing view's id for
    // the message. For example, if the first six views exist but wrongItemBottomDelimiter does
    // not, id is left as R.id.wrongItemBottomDelimiter. The back button, the middle delimiter and
    // the description view are then never searched for.
    missingId: {
      id = R.id.barcodeUnloadingItemView;
      BarcodeUnloadingItemView barcodeUnloadingItemView =
          (BarcodeUnloadingItemView) ViewBindings.findChildViewById(rootView, id);
      if (barcodeUnloadingItemView == null) {
        break missingId;
      }

      id = R.id.currentDestinationUnloadingWrongItemView;
      // This lookup and the next one cast to the same class, so the cast confirms the type but
      // cannot detect that their ids were exchanged.
      DestinationUnloadingItemView currentDestinationUnloadingWrongItemView =
          (DestinationUnloadingItemView) ViewBindings.findChildViewById(rootView, id);
      if (currentDestinationUnloadingWrongItemView == null) {
        break missingId;
      }

      id = R.id.itemDestinationUnloadingItemView;
      DestinationUnloadingItemView itemDestinationUnloadingItemView =
          (DestinationUnloadingItemView) ViewBindings.findChildViewById(rootView, id);
      if (itemDestinationUnloadingItemView == null) {
        break missingId;
      }

      id = R.id.unloadingScannerBottomButtonsContainer;
      // A view with this id that is not a LinearLayout makes the cast throw ClassCastException,
      // not a missing-view error.
      LinearLayout unloadingScannerBottomButtonsContainer =
          (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (unloadingScannerBottomButtonsContainer == null) {
        break missingId;
      }

      id = R.id.unloadingScannerCancelBtn;
      TextView unloadingScannerCancelBtn = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (unloadingScannerCancelBtn == null) {
        break missingId;
      }

      id = R.id.unloadingScannerUnloadBtn;
      TextView unloadingScannerUnloadBtn = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (unloadingScannerUnloadBtn == null) {
        break missingId;
      }

      id = R.id.wrongItemBottomDelimiter;
      // There is no cast here, so this lookup can fail only because the view is absent, never
      // because of its type.
      View wrongItemBottomDelimiter = ViewBindings.findChildViewById(rootView, id);
      if (wrongItemBottomDelimiter == null) {
        break missingId;
      }

      id = R.id.wrongItemFragmentBackButton;
      ImageView wrongItemFragmentBackButton =
          (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (wrongItemFragmentBackButton == null) {
        break missingId;
      }

      id = R.id.wrongItemMiddleDelimiter;
      View wrongItemMiddleDelimiter = ViewBindings.findChildViewById(rootView, id);
      if (wrongItemMiddleDelimiter == null) {
        break missingId;
      }

      id = R.id.wrongOrNotInRouteItemDescriptionView;
      WrongOrNotInRouteItemDescriptionView wrongOrNotInRouteItemDescriptionView =
          (WrongOrNotInRouteItemDescriptionView) ViewBindings.findChildViewById(rootView, id);
      if (wrongOrNotInRouteItemDescriptionView == null) {
        break missingId;
      }

      // The arguments must follow the constructor's parameter order. Two share
      // DestinationUnloadingItemView, two share TextView and two share View, so swapping positions
      // within a pair would still compile. The root is cast only after every child is found, so a
      // root that is not a ConstraintLayout fails here.
      return new UnloadingScannerWrongItemFragmentBinding((ConstraintLayout) rootView,
          barcodeUnloadingItemView, currentDestinationUnloadingWrongItemView,
          itemDestinationUnloadingItemView, unloadingScannerBottomButtonsContainer,
          unloadingScannerCancelBtn, unloadingScannerUnloadBtn, wrongItemBottomDelimiter,
          wrongItemFragmentBackButton, wrongItemMiddleDelimiter,
          wrongOrNotInRouteItemDescriptionView);
    }
    // getResourceName turns the integer id into its package:type/entry name so the exception says
    // which view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
