/*
 * Ties the list_pop_up_window layout to typed fields. inflate builds the view tree and passes it
 * to bind. bind looks up the one ListView child by id and wraps it together with the LinearLayout
 * root. If that child is missing, bind throws a NullPointerException naming the id, so a caller
 * either gets every field filled or gets no object at all.
 */
package com.velteza.alvevik.databinding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.velteza.alvevik.R;

public final class ListPopUpWindowBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ListView popUpWindowList;

  private ListPopUpWindowBinding(@NonNull LinearLayout rootView,
      @NonNull ListView popUpWindowList) {
    this.rootView = rootView;
    this.popUpWindowList = popUpWindowList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListPopUpWindowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListPopUpWindowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes inflate return the layout's own root rather than the parent, which is
    // what bind needs; the parent still supplies layout params, and attaching is done on the next
    // line instead.
    View root = inflater.inflate(R.layout.list_pop_up_window, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListPopUpWindowBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      ListView popUpWindowList = ViewBindings.findChildViewById(rootView, R.id.popUpWindowList);
      if (popUpWindowList == null) {
        id = R.id.popUpWindowList;
        break missingId;
      }

      return new ListPopUpWindowBinding((LinearLayout) rootView, popUpWindowList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
