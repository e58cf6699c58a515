/*
 * Holds typed references to the four required child views of the not_scanned_item_action_view
 * layout, with a LinearLayout root. Both inflate overloads end in bind, which can also be called
 * on a root inflated elsewhere. bind looks up each child by ID and casts it to its widget type. It
 * either returns a binding with every field set or throws naming the first ID it could not find.
 */
package com.velteza.alvevik.databinding;

import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.velteza.alvevik.R;

public final class NotScannedItemActionViewBinding implements ViewBinding {
  /**
   * bind casts the given root to LinearLayout, so a root of any other class fails with
   * ClassCastException before any binding exists.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView notScannedItemActionDescription;

  @NonNull
  public final ImageView notScannedItemActionIcon;

  @NonNull
  public final RadioButton notScannedItemActionRadioButton;

  @NonNull
  public final TextView notScannedItemActionTitle;

  private NotScannedItemActionViewBinding(@NonNull LinearLayout rootView,
      @NonNull TextView notScannedItemActionDescription, @NonNull ImageView notScannedItemActionIcon,
      @NonNull RadioButton notScannedItemActionRadioButton,
      @NonNull TextView notScannedItemActionTitle) {
    this.rootView = rootView;
    this.notScannedItemActionDescription = notScannedItemActionDescription;
    this.notScannedItemActionIcon = notScannedItemActionIcon;
    this.notScannedItemActionRadioButton = notScannedItemActionRadioButton;
    this.notScannedItemActionTitle = notScannedItemActionTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NotScannedItemActionViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NotScannedItemActionViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach, so it returns the layout's own root rather than the
    // parent, while the parent still shapes the root's layout params. Attaching is done by hand
    // just after, and then needs a non-null parent.
    View root = inflater.inflate(R.layout.not_scanned_item_action_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NotScannedItemActionViewBinding bind(@NonNull View rootView) {
    // id holds the first required view that was not found, for the error message.
    int id;
    missingId: {
      id = R.id.notScannedItemActionDescription;
      TextView notScannedItemActionDescription = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (notScannedItemActionDescription == null) {
        break missingId;
      }

      // Lookups run in field order and stop at the first miss: with the description found but no
      // icon, id is left at R.id.notScannedItemActionIcon and the radio button and title are never
      // searched.
      id = R.id.notScannedItemActionIcon;
      ImageView notScannedItemActionIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (notScannedItemActionIcon == null) {
        break missingId;
      }

      id = R.id.notScannedItemActionRadioButton;
      RadioButton notScannedItemActionRadioButton = (RadioButton) ViewBindings.findChildViewById(rootView, id);
      if (notScannedItemActionRadioButton == null) {
        break missingId;
      }

      id = R.id.notScannedItemActionTitle;
      TextView notScannedItemActionTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (notScannedItemActionTitle == null) {
        break missingId;
      }

      return new NotScannedItemActionViewBinding((LinearLayout) rootView,
          notScannedItemActionDescription, notScannedItemActionIcon,
          notScannedItemActionRadioButton, notScannedItemActionTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
