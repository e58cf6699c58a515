/*
 * Binds the destination_unloading_item_view layout, a LinearLayout root with a header text view
 * and a value text view, to typed fields. inflate creates the tree, optionally adds it to a
 * parent, and hands the root to bind. bind resolves both IDs in order and either returns the
 * holder or throws naming the ID it could not find.
 */
package com.velteza.alvevik.databinding;

import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velteza.alvevik.R;

public final class DestinationUnloadingItemViewBinding implements ViewBinding {
  private final LinearLayout rootView;

  /**
   * Bound from the ID destinationTitleView rather than an ID matching the field name, so renaming
   * that ID in the layout requires changing bind.
   */
  public final TextView destinationHeader;

  public final TextView destinationValue;

  private DestinationUnloadingItemViewBinding(LinearLayout rootView, TextView destinationHeader,
      TextView destinationValue) {
    this.rootView = rootView;
    this.destinationHeader = destinationHeader;
    this.destinationValue = destinationValue;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static DestinationUnloadingItemViewBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static DestinationUnloadingItemViewBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // attach is false here and attaching is done with addView afterwards, so bind receives the
    // item root. Attaching needs a non-null parent.
    View root = inflater.inflate(R.layout.destination_unloading_item_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Throws NullPointerException naming destinationTitleView (the header) or destination_value, whichever is
   * missing first.
   */
  public static DestinationUnloadingItemViewBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.destinationTitleView;
      TextView destinationHeader = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (destinationHeader == null) {
        break missingId;
      }

      id = R.id.destination_value;
      TextView destinationValue = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (destinationValue == null) {
        break missingId;
      }

      // Casting rootView throws ClassCastException if the layout root is not a LinearLayout, even
      // when both children were found.
      return new DestinationUnloadingItemViewBinding((LinearLayout) rootView, destinationHeader,
          destinationValue);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
