/*
 * Inflates or accepts the current stop number item, a LinearLayout root, and resolves its three
 * required children: a header TextView, an ImageView and a value TextView. bind finds them in that
 * order and either builds the binding or throws, naming the first missing ID.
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

public final class CurrentStopNumberUnloadingItemViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView currentStopNumberHeader;

  @NonNull
  public final ImageView currentStopNumberIcon;

  @NonNull
  public final TextView currentStopNumberValue;

  /**
   * Only bind calls this, after all three lookups have returned non-null views.
   */
  private CurrentStopNumberUnloadingItemViewBinding(@NonNull LinearLayout rootView,
      @NonNull TextView currentStopNumberHeader, @NonNull ImageView currentStopNumberIcon,
      @NonNull TextView currentStopNumberValue) {
    this.rootView = rootView;
    this.currentStopNumberHeader = currentStopNumberHeader;
    this.currentStopNumberIcon = currentStopNumberIcon;
    this.currentStopNumberValue = currentStopNumberValue;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CurrentStopNumberUnloadingItemViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CurrentStopNumberUnloadingItemViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes the root's layout params. Attachment is done by addView so the value
    // bound is the item itself, not the parent. A true attachToParent with a null parent throws
    // NullPointerException.
    View root = inflater.inflate(R.layout.current_stop_number_unloading_item_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CurrentStopNumberUnloadingItemViewBinding bind(@NonNull View rootView) {
    int id;
    // On the first null lookup the break leaves id set to that view's ID. With the header and icon
    // found but no value view, id ends as R.id.currentStopNumberValue.
    missingId: {
      id = R.id.currentStopNumberHeader;
      TextView currentStopNumberHeader = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (currentStopNumberHeader == null) {
        break missingId;
      }

      id = R.id.currentStopNumberIcon;
      ImageView currentStopNumberIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (currentStopNumberIcon == null) {
        break missingId;
      }

      id = R.id.currentStopNumberValue;
      TextView currentStopNumberValue = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (currentStopNumberValue == null) {
        break missingId;
      }

      // Throws ClassCastException when the root is not a LinearLayout; the children were cast the
      // same way above.
      return new CurrentStopNumberUnloadingItemViewBinding((LinearLayout) rootView,
          currentStopNumberHeader, currentStopNumberIcon, currentStopNumberValue);
    }
    // Builds the exception message from the resource name of the missing ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
