/*
 * Binds a reverse-geocoding result row: a LinearLayout root holding one TextView for the address.
 * inflate creates the row from its layout and calls bind. bind finds the address view by ID or
 * throws.
 */
package com.velteza.alvevik.databinding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velteza.alvevik.R;

public final class ItemReverseGeocodingResultBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final TextView addressText;

  private ItemReverseGeocodingResultBinding(LinearLayout rootView, TextView addressText) {
    this.rootView = rootView;
    this.addressText = addressText;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static ItemReverseGeocodingResultBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * A true attachToParent calls parent.addView directly, so it needs a non-null parent; with
   * false, parent only supplies layout parameters.
   */
  public static ItemReverseGeocodingResultBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_reverse_geocoding_result, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ItemReverseGeocodingResultBinding bind(View rootView) {
    int id;
    // There is a single lookup, so a break can only come from addressText and the message always
    // names that ID.
    missingId: {
      id = R.id.addressText;
      TextView addressText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (addressText == null) {
        break missingId;
      }

      return new ItemReverseGeocodingResultBinding((LinearLayout) rootView, addressText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
