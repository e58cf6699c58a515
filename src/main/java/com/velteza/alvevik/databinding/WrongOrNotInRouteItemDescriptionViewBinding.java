/*
 * Binds the wrong_or_not_in_route_item_description_view layout: a LinearLayout root holding two
 * ConstraintLayout and ImageView pairs plus a header and a body TextView. The pairs are keyed by
 * the notInRoute and wrongItem prefixes. Both inflate overloads end in bind. bind finds all six
 * children by id and builds the holder only when every one is present, otherwise it throws an
 * error naming the first one missing. The public final fields then give callers direct access to
 * each view with no further lookups.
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

public final class WrongOrNotInRouteItemDescriptionViewBinding implements ViewBinding {
  /**
   * The root is a LinearLayout even though two of the children are ConstraintLayouts; getRoot
   * returns it with that type.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ConstraintLayout notInRouteItemDescriptionImageConstraintLayout;

  @NonNull
  public final ImageView notInRouteItemDescriptionImageView;

  @NonNull
  public final ConstraintLayout wrongItemDescriptionImageConstraintLayout;

  @NonNull
  public final ImageView wrongItemDescriptionImageView;

  @NonNull
  public final TextView wrongOrNotInRouteItemDescriptionHeader;

  @NonNull
  public final TextView wrongOrNotInRouteItemDescriptionText;

  /**
   * Private, so the only instances are the ones bind builds after all six lookups succeed.
   */
  private WrongOrNotInRouteItemDescriptionViewBinding(@NonNull LinearLayout rootView,
      @NonNull ConstraintLayout notInRouteItemDescriptionImageConstraintLayout,
      @NonNull ImageView notInRouteItemDescriptionImageView,
      @NonNull ConstraintLayout wrongItemDescriptionImageConstraintLayout,
      @NonNull ImageView wrongItemDescriptionImageView,
      @NonNull TextView wrongOrNotInRouteItemDescriptionHeader,
      @NonNull TextView wrongOrNotInRouteItemDescriptionText) {
    this.rootView = rootView;
    this.notInRouteItemDescriptionImageConstraintLayout = notInRouteItemDescriptionImageConstraintLayout;
    this.notInRouteItemDescriptionImageView = notInRouteItemDescriptionImageView;
    this.wrongItemDescriptionImageConstraintLayout = wrongItemDescriptionImageConstraintLayout;
    this.wrongItemDescriptionImageView = wrongItemDescriptionImageView;
    this.wrongOrNotInRouteItemDescriptionHeader = wrongOrNotInRouteItemDescriptionHeader;
    this.wrongOrNotInRouteItemDescriptionText = wrongOrNotInRouteItemDescriptionText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WrongOrNotInRouteItemDescriptionViewBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Without a parent, the inflated LinearLayout is returned detached and its layout_* attributes
    // have no container to resolve against.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WrongOrNotInRouteItemDescriptionViewBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so inflate returns the LinearLayout itself; a non-null parent just
    // supplies layout params before the explicit addView.
    View root = inflater.inflate(R.layout.wrong_or_not_in_route_item_description_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WrongOrNotInRouteItemDescriptionViewBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one leaves the block with its id.
    int id;
    missingId: {
      // Lookups run in field order: both ConstraintLayouts and ImageViews first, then header and
      // text. If only the header and text are missing, the error names
      // wrongOrNotInRouteItemDescriptionHeader, because the block exits at that check.
      id = R.id.notInRouteItemDescriptionImageConstraintLayout;
      // findChildViewById searches beneath rootView, and the cast requires the match to be a
      // ConstraintLayout, or a ClassCastException is thrown instead of the missing-view error.
      ConstraintLayout notInRouteItemDescriptionImageConstraintLayout =
          (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (notInRouteItemDescriptionImageConstraintLayout == null) {
        break missingId;
      }

      id = R.id.notInRouteItemDescriptionImageView;
      ImageView notInRouteItemDescriptionImageView =
          (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (notInRouteItemDescriptionImageView == null) {
        break missingId;
      }

      id = R.id.wrongItemDescriptionImageConstraintLayout;
      ConstraintLayout wrongItemDescriptionImageConstraintLayout =
          (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (wrongItemDescriptionImageConstraintLayout == null) {
        break missingId;
      }

      id = R.id.wrongItemDescriptionImageView;
      // Each ImageView must sit beneath rootView, either directly or inside one of the
      // ConstraintLayouts found above, since the search covers all descendants.
      ImageView wrongItemDescriptionImageView =
          (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (wrongItemDescriptionImageView == null) {
        break missingId;
      }

      id = R.id.wrongOrNotInRouteItemDescriptionHeader;
      TextView wrongOrNotInRouteItemDescriptionHeader =
          (TextView) ViewBindings.findChildViewById(rootView, id);
      if (wrongOrNotInRouteItemDescriptionHeader == null) {
        break missingId;
      }

      id = R.id.wrongOrNotInRouteItemDescriptionText;
      TextView wrongOrNotInRouteItemDescriptionText =
          (TextView) ViewBindings.findChildViewById(rootView, id);
      if (wrongOrNotInRouteItemDescriptionText == null) {
        break missingId;
      }

      // Reached only when all six views are non-null; a root that is not a LinearLayout fails this
      // cast.
      return new WrongOrNotInRouteItemDescriptionViewBinding((LinearLayout) rootView,
          notInRouteItemDescriptionImageConstraintLayout, notInRouteItemDescriptionImageView,
          wrongItemDescriptionImageConstraintLayout, wrongItemDescriptionImageView,
          wrongOrNotInRouteItemDescriptionHeader, wrongOrNotInRouteItemDescriptionText);
    }
    // id holds the last id assigned before the break, so getResourceName yields the
    // package:type/entry name of the first absent view for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
