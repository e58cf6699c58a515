/*
 * Binds one row of the search-in-route bottom sheet list. `inflate` builds
 * R.layout.search_in_route_bottom_sheet_list_view, and `bind` finds two address text views, a
 * separator and a sequence number text view under the ConstraintLayout root. The first of the four
 * lookups that finds nothing ends binding with a NullPointerException naming that ID. Otherwise
 * one instance holds all four views.
 */
package com.velteza.alvevik.databinding;

import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.velteza.alvevik.R;

public final class SearchInRouteBottomSheetListViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView address1;

  @NonNull
  public final AppCompatTextView address2;

  /**
   * Typed as plain View, so the layout may use any view class for the separator.
   */
  @NonNull
  public final View separatorLine;

  @NonNull
  public final AppCompatTextView sequenceNumber;

  /**
   * Private; bind is the only caller and passes only non-null views.
   */
  private SearchInRouteBottomSheetListViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView address1, @NonNull AppCompatTextView address2,
      @NonNull View separatorLine, @NonNull AppCompatTextView sequenceNumber) {
    this.rootView = rootView;
    this.address1 = address1;
    this.address2 = address2;
    this.separatorLine = separatorLine;
    this.sequenceNumber = sequenceNumber;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Delegates with no parent and no attaching; the caller must add the root itself.
   */
  @NonNull
  public static SearchInRouteBottomSheetListViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent is given to the inflater for layout params only. addView attaches the root when
   * attachToParent is true, which then needs a non-null parent.
   */
  @NonNull
  public static SearchInRouteBottomSheetListViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.search_in_route_bottom_sheet_list_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchInRouteBottomSheetListViewBinding bind(@NonNull View rootView) {
    // id holds the ID of the lookup in progress, so the exception names the first missing one.
    int id;
    missingId: {
      id = R.id.address1;
      AppCompatTextView address1 = (AppCompatTextView) ViewBindings.findChildViewById(rootView, R.id.address1);
      if (address1 == null) {
        break missingId;
      }

      id = R.id.address2;
      AppCompatTextView address2 = (AppCompatTextView) ViewBindings.findChildViewById(rootView, R.id.address2);
      if (address2 == null) {
        break missingId;
      }

      id = R.id.separatorLine;
      // Unlike the other lookups, this one has no cast, so this step fails only on a missing view,
      // never on its class.
      View separatorLine = ViewBindings.findChildViewById(rootView, R.id.separatorLine);
      if (separatorLine == null) {
        break missingId;
      }

      id = R.id.sequenceNumber;
      AppCompatTextView sequenceNumber = (AppCompatTextView) ViewBindings.findChildViewById(rootView, R.id.sequenceNumber);
      if (sequenceNumber == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout; the cast runs only once all four children were found.
      return new SearchInRouteBottomSheetListViewBinding((ConstraintLayout) rootView, address1,
          address2, separatorLine, sequenceNumber);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
  }
}
