/*
 * Gives typed access to the two required child views of the package_sorter_territory_list_item
 * layout, whose root is a LinearLayout. The inflate overloads build the view tree and delegate to
 * bind, which finds both children by ID and builds the object. If either child is absent, bind
 * throws instead of returning.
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

import com.velteza.alvevik.R;

public final class PackageSorterTerritoryListItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView colorIndicatorImageView;

  @NonNull
  public final TextView territoryNameTextView;

  /**
   * Private, so the null checks in bind always run before any instance exists.
   */
  private PackageSorterTerritoryListItemBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView colorIndicatorImageView, @NonNull TextView territoryNameTextView) {
    this.rootView = rootView;
    this.colorIndicatorImageView = colorIndicatorImageView;
    this.territoryNameTextView = territoryNameTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PackageSorterTerritoryListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PackageSorterTerritoryListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false makes the inflater return the layout root, which bind
    // needs; the optional attach follows.
    View root = inflater.inflate(R.layout.package_sorter_territory_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PackageSorterTerritoryListItemBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the order color indicator, then name. Example: if both are absent, only
    // colorIndicatorImageView is reported, because the break happens before the second lookup.
    missingId: {
      id = R.id.colorIndicatorImageView;
      ImageView colorIndicatorImageView = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (colorIndicatorImageView == null) {
        break missingId;
      }

      id = R.id.territoryNameTextView;
      TextView territoryNameTextView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (territoryNameTextView == null) {
        break missingId;
      }

      // The cast requires the root passed to bind to be a LinearLayout.
      return new PackageSorterTerritoryListItemBinding((LinearLayout) rootView,
          colorIndicatorImageView, territoryNameTextView);
    }
    // Builds the message from the resource name of the last ID tried, which is the one that was
    // not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
