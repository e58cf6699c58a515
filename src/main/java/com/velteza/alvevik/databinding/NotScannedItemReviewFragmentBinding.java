/*
 * Ties the not_scanned_item_review_fragment layout to fifteen public final fields under a
 * LinearLayout root: three action views, three info views, title and number texts, back and finish
 * controls, two delimiters and three containers. inflate always routes through bind, and bind is
 * also usable on a root inflated elsewhere. bind walks the IDs in a fixed order, casts each found
 * view and stops at the first absent one, throwing with its resource name. A caller therefore gets
 * either a complete binding or none at all.
 */
package com.velteza.alvevik.databinding;

import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;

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
import com.velteza.alvevik.views.barcode.NotScannedItemActionView;
import com.velteza.alvevik.views.barcode.ScannedItemInfoView;

public final class NotScannedItemReviewFragmentBinding implements ViewBinding {
  /**
   * Returned by getRoot as a LinearLayout rather than a plain View, so callers can use it without
   * a cast.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * descriptionFirst, descriptionSecond and descriptionThird share one view class and differ only
   * by their layout IDs, description_first, description_second and description_third. Swapping IDs
   * in the layout swaps which field each view lands in.
   */
  @NonNull
  public final NotScannedItemActionView descriptionFirst;

  @NonNull
  public final NotScannedItemActionView descriptionSecond;

  @NonNull
  public final NotScannedItemActionView descriptionThird;

  /**
   * Declared as plain View, so bind stores whatever view carries this ID without casting it; the
   * same holds for notScannedItemInfoContainerDelimiter.
   */
  @NonNull
  public final View notScannedItemActionContainerDelimiter;

  @NonNull
  public final ConstraintLayout notScannedItemAnimatedLayout;

  @NonNull
  public final ImageView notScannedItemBackButton;

  @NonNull
  public final TextView notScannedItemFinishButton;

  /**
   * Barcode, location and number info share ScannedItemInfoView, and only the ID decides which
   * field receives which view.
   */
  @NonNull
  public final ScannedItemInfoView notScannedItemInfoBarcode;

  @NonNull
  public final LinearLayout notScannedItemInfoContainer;

  @NonNull
  public final View notScannedItemInfoContainerDelimiter;

  @NonNull
  public final ScannedItemInfoView notScannedItemInfoLocation;

  @NonNull
  public final ScannedItemInfoView notScannedItemInfoNumber;

  @NonNull
  public final ConstraintLayout notScannedItemLayoutContainer;

  @NonNull
  public final TextView notScannedItemNumberTextView;

  @NonNull
  public final TextView notScannedItemTitleTextView;

  /**
   * Private, so instances come only from bind, which passes every view already checked non-null.
   */
  private NotScannedItemReviewFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull NotScannedItemActionView descriptionFirst,
      @NonNull NotScannedItemActionView descriptionSecond,
      @NonNull NotScannedItemActionView descriptionThird,
      @NonNull View notScannedItemActionContainerDelimiter,
      @NonNull ConstraintLayout notScannedItemAnimatedLayout,
      @NonNull ImageView notScannedItemBackButton, @NonNull TextView notScannedItemFinishButton,
      @NonNull ScannedItemInfoView notScannedItemInfoBarcode,
      @NonNull LinearLayout notScannedItemInfoContainer,
      @NonNull View notScannedItemInfoContainerDelimiter,
      @NonNull ScannedItemInfoView notScannedItemInfoLocation,
      @NonNull ScannedItemInfoView notScannedItemInfoNumber,
      @NonNull ConstraintLayout notScannedItemLayoutContainer,
      @NonNull TextView notScannedItemNumberTextView,
      @NonNull TextView notScannedItemTitleTextView) {
    this.rootView = rootView;
    this.descriptionFirst = descriptionFirst;
    this.descriptionSecond = descriptionSecond;
    this.descriptionThird = descriptionThird;
    this.notScannedItemActionContainerDelimiter = notScannedItemActionContainerDelimiter;
    this.notScannedItemAnimatedLayout = notScannedItemAnimatedLayout;
    this.notScannedItemBackButton = notScannedItemBackButton;
    this.notScannedItemFinishButton = notScannedItemFinishButton;
    this.notScannedItemInfoBarcode = notScannedItemInfoBarcode;
    this.notScannedItemInfoContainer = notScannedItemInfoContainer;
    this.notScannedItemInfoContainerDelimiter = notScannedItemInfoContainerDelimiter;
    this.notScannedItemInfoLocation = notScannedItemInfoLocation;
    this.notScannedItemInfoNumber = notScannedItemInfoNumber;
    this.notScannedItemLayoutContainer = notScannedItemLayoutContainer;
    this.notScannedItemNumberTextView = notScannedItemNumberTextView;
    this.notScannedItemTitleTextView = notScannedItemTitleTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NotScannedItemReviewFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attaching, so the root's layout_ attributes have no parent
    // to be resolved against.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NotScannedItemReviewFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the return value the inflated root instead of the parent, while a
    // non-null parent still lets the root's layout params be built for it. Adding to parent
    // happens below and requires parent to be non-null.
    View root = inflater.inflate(R.layout.not_scanned_item_review_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NotScannedItemReviewFragmentBinding bind(@NonNull View rootView) {
    // id holds the first required view that was not found, for the error message.
    int id;
    missingId: {
      id = R.id.description_first;
      // A view found under this ID but of a different class fails the cast with
      // ClassCastException, so a wrong type and a missing view surface as different exceptions.
      NotScannedItemActionView descriptionFirst = (NotScannedItemActionView) ViewBindings.findChildViewById(rootView, id);
      if (descriptionFirst == null) {
        break missingId;
      }

      id = R.id.description_second;
      NotScannedItemActionView descriptionSecond = (NotScannedItemActionView) ViewBindings.findChildViewById(rootView, id);
      if (descriptionSecond == null) {
        break missingId;
      }

      id = R.id.description_third;
      NotScannedItemActionView descriptionThird = (NotScannedItemActionView) ViewBindings.findChildViewById(rootView, id);
      if (descriptionThird == null) {
        break missingId;
      }

      id = R.id.notScannedItemActionContainerDelimiter;
      // No cast here, so this lookup can only fail by returning null.
      View notScannedItemActionContainerDelimiter = ViewBindings.findChildViewById(rootView, id);
      if (notScannedItemActionContainerDelimiter == null) {
        break missingId;
      }

      id = R.id.notScannedItemAnimatedLayout;
      ConstraintLayout notScannedItemAnimatedLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (notScannedItemAnimatedLayout == null) {
        break missingId;
      }

      id = R.id.notScannedItemBackButton;
      ImageView notScannedItemBackButton = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (notScannedItemBackButton == null) {
        break missingId;
      }

      id = R.id.notScannedItemFinishButton;
      TextView notScannedItemFinishButton = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (notScannedItemFinishButton == null) {
        break missingId;
      }

      id = R.id.notScannedItemInfoBarcode;
      ScannedItemInfoView notScannedItemInfoBarcode = (ScannedItemInfoView) ViewBindings.findChildViewById(rootView, id);
      if (notScannedItemInfoBarcode == null) {
        break missingId;
      }

      id = R.id.notScannedItemInfoContainer;
      LinearLayout notScannedItemInfoContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (notScannedItemInfoContainer == null) {
        break missingId;
      }

      id = R.id.notScannedItemInfoContainerDelimiter;
      View notScannedItemInfoContainerDelimiter = ViewBindings.findChildViewById(rootView, id);
      if (notScannedItemInfoContainerDelimiter == null) {
        break missingId;
      }

      id = R.id.notScannedItemInfoLocation;
      ScannedItemInfoView notScannedItemInfoLocation = (ScannedItemInfoView) ViewBindings.findChildViewById(rootView, id);
      if (notScannedItemInfoLocation == null) {
        break missingId;
      }

      id = R.id.notScannedItemInfoNumber;
      ScannedItemInfoView notScannedItemInfoNumber = (ScannedItemInfoView) ViewBindings.findChildViewById(rootView, id);
      if (notScannedItemInfoNumber == null) {
        break missingId;
      }

      id = R.id.notScannedItemLayoutContainer;
      ConstraintLayout notScannedItemLayoutContainer = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (notScannedItemLayoutContainer == null) {
        break missingId;
      }

      id = R.id.notScannedItemNumberTextView;
      TextView notScannedItemNumberTextView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (notScannedItemNumberTextView == null) {
        break missingId;
      }

      // With fifteen lookups in sequence, a layout lacking both notScannedItemNumberTextView and
      // notScannedItemTitleTextView reports only the number view. The block is left at the first
      // null, so the title is never searched.
      id = R.id.notScannedItemTitleTextView;
      TextView notScannedItemTitleTextView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (notScannedItemTitleTextView == null) {
        break missingId;
      }

      // Reached only when all fifteen lookups succeeded. The root itself is cast to LinearLayout,
      // so a layout with another root class fails here.
      return new NotScannedItemReviewFragmentBinding((LinearLayout) rootView, descriptionFirst,
          descriptionSecond, descriptionThird, notScannedItemActionContainerDelimiter,
          notScannedItemAnimatedLayout, notScannedItemBackButton, notScannedItemFinishButton,
          notScannedItemInfoBarcode, notScannedItemInfoContainer,
          notScannedItemInfoContainerDelimiter, notScannedItemInfoLocation,
          notScannedItemInfoNumber, notScannedItemLayoutContainer, notScannedItemNumberTextView,
          notScannedItemTitleTextView);
    }
    // id still holds the ID whose lookup returned null; getResourceName turns the integer into its
    // full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
