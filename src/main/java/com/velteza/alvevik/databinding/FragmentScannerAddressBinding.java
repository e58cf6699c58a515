/*
 * Binds the scanner-address layout: the root RelativeLayout plus eleven typed view fields. inflate
 * builds the view tree and passes its root to bind. bind fills the fields by id lookup in
 * declaration order and returns the binding only when every required view exists. One field,
 * territoryInfoRelativeLayout, is the root itself rather than a looked-up child. A missing view
 * ends binding with a NullPointerException naming the first absent id.
 */
package com.velteza.alvevik.databinding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.velteza.alvevik.R;

public final class FragmentScannerAddressBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Typed as plain View, so bind stores the lookup result without a cast and any view class under
   * this id is accepted.
   */
  @NonNull
  public final View dividerLine;

  @NonNull
  public final ListView orderInfoListView;

  @NonNull
  public final ImageView territoryInfoCloseButtonImageView;

  @NonNull
  public final RelativeLayout territoryInfoHeaderRelativeLayout;

  @NonNull
  public final LinearLayout territoryInfoListHeaderLinearLayout;

  /**
   * Holds the same object as rootView, so changes made through this field and through getRoot()
   * act on one view.
   */
  @NonNull
  public final RelativeLayout territoryInfoRelativeLayout;

  @NonNull
  public final TextView territoryInfoScanNextBarcodeTextView;

  @NonNull
  public final FrameLayout territoryMapContainer;

  @NonNull
  public final ImageView territoryNameImageView;

  @NonNull
  public final TextView territoryNameTextView;

  @NonNull
  public final ListView territoryNamesListView;

  private FragmentScannerAddressBinding(@NonNull RelativeLayout rootView,
      @NonNull View dividerLine, @NonNull ListView orderInfoListView,
      @NonNull ImageView territoryInfoCloseButtonImageView,
      @NonNull RelativeLayout territoryInfoHeaderRelativeLayout,
      @NonNull LinearLayout territoryInfoListHeaderLinearLayout,
      @NonNull RelativeLayout territoryInfoRelativeLayout,
      @NonNull TextView territoryInfoScanNextBarcodeTextView,
      @NonNull FrameLayout territoryMapContainer, @NonNull ImageView territoryNameImageView,
      @NonNull TextView territoryNameTextView, @NonNull ListView territoryNamesListView) {
    this.rootView = rootView;
    this.dividerLine = dividerLine;
    this.orderInfoListView = orderInfoListView;
    this.territoryInfoCloseButtonImageView = territoryInfoCloseButtonImageView;
    this.territoryInfoHeaderRelativeLayout = territoryInfoHeaderRelativeLayout;
    this.territoryInfoListHeaderLinearLayout = territoryInfoListHeaderLinearLayout;
    this.territoryInfoRelativeLayout = territoryInfoRelativeLayout;
    this.territoryInfoScanNextBarcodeTextView = territoryInfoScanNextBarcodeTextView;
    this.territoryMapContainer = territoryMapContainer;
    this.territoryNameImageView = territoryNameImageView;
    this.territoryNameTextView = territoryNameTextView;
    this.territoryNamesListView = territoryNamesListView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentScannerAddressBinding inflate(@NonNull LayoutInflater inflater) {
    // A convenience overload with no parent and no attaching; the returned root has no container
    // layout parameters until it is added somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentScannerAddressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false even when attaching is asked for, so the root returned here
    // is always the layout's own top view; the manual addView then attaches it. attachToParent
    // true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.fragment_scanner_address, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentScannerAddressBinding bind(@NonNull View rootView) {
    int id;
    // Labelled block: any break jumps past the return to the error path, with id still set to the
    // lookup that failed.
    missingId: {
      id = R.id.divider_line;
      View dividerLine = ViewBindings.findChildViewById(rootView, id);
      if (dividerLine == null) {
        break missingId;
      }

      id = R.id.order_info_list_view;
      ListView orderInfoListView = (ListView) ViewBindings.findChildViewById(rootView, id);
      if (orderInfoListView == null) {
        break missingId;
      }

      id = R.id.territory_info_close_button_image_view;
      // Each cast assumes the view under this id has the named class; a different class throws
      // ClassCastException rather than the missing-view exception.
      ImageView territoryInfoCloseButtonImageView = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (territoryInfoCloseButtonImageView == null) {
        break missingId;
      }

      id = R.id.territory_info_header_relative_layout;
      RelativeLayout territoryInfoHeaderRelativeLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (territoryInfoHeaderRelativeLayout == null) {
        break missingId;
      }

      id = R.id.territory_info_list_header_linear_layout;
      LinearLayout territoryInfoListHeaderLinearLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (territoryInfoListHeaderLinearLayout == null) {
        break missingId;
      }

      // No lookup and no change to id here, so this step cannot trigger the missing-view path. The
      // root is cast at this point, so a non-RelativeLayout root fails before the remaining
      // lookups run.
      RelativeLayout territoryInfoRelativeLayout = (RelativeLayout) rootView;

      id = R.id.territory_info_scan_next_barcode_text_view;
      TextView territoryInfoScanNextBarcodeTextView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (territoryInfoScanNextBarcodeTextView == null) {
        break missingId;
      }

      id = R.id.territory_map_container;
      FrameLayout territoryMapContainer = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (territoryMapContainer == null) {
        break missingId;
      }

      id = R.id.territory_name_image_view;
      ImageView territoryNameImageView = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (territoryNameImageView == null) {
        break missingId;
      }

      id = R.id.territory_name_text_view;
      TextView territoryNameTextView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (territoryNameTextView == null) {
        break missingId;
      }

      id = R.id.territory_names_list_view;
      ListView territoryNamesListView = (ListView) ViewBindings.findChildViewById(rootView, id);
      if (territoryNamesListView == null) {
        break missingId;
      }

      // Reached only when all ten lookups returned non-null, which keeps every @NonNull field
      // true.
      return new FragmentScannerAddressBinding((RelativeLayout) rootView, dividerLine,
          orderInfoListView, territoryInfoCloseButtonImageView, territoryInfoHeaderRelativeLayout,
          territoryInfoListHeaderLinearLayout, territoryInfoRelativeLayout,
          territoryInfoScanNextBarcodeTextView, territoryMapContainer, territoryNameImageView,
          territoryNameTextView, territoryNamesListView);
    }
    // getResourceName turns the numeric id into a readable name for the message. If several views
    // are missing, only the first in lookup order is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
