/*
 * Binds the action_layout_counter layout: a RelativeLayout root with an image button and a text
 * view named as its counter. inflate builds the tree and passes the root to bind, so every path
 * ends in the same lookups. The binding keeps references to the found views and sets no content on
 * them.
 */
package com.velteza.alvevik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velteza.alvevik.R;

public final class ActionLayoutCounterBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageButton abDestinationOptimize;

  @NonNull
  public final TextView abDestinationOptimizeCounter;

  private ActionLayoutCounterBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageButton abDestinationOptimize,
      @NonNull TextView abDestinationOptimizeCounter) {
    this.rootView = rootView;
    this.abDestinationOptimize = abDestinationOptimize;
    this.abDestinationOptimizeCounter = abDestinationOptimizeCounter;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActionLayoutCounterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActionLayoutCounterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching and makes it return the new root. addView
    // then attaches it only when asked, and a null parent there throws NullPointerException.
    View root = inflater.inflate(R.layout.action_layout_counter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActionLayoutCounterBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    // The two ids are looked up in order, and breaking out of the block skips the constructor. If
    // both views are missing, only abDestinationOptimize is reported, because it is checked first.
    missingId: {
      id = R.id.abDestinationOptimize;
      ImageButton abDestinationOptimize = ViewBindings.findChildViewById(rootView, id);
      if (abDestinationOptimize == null) {
        break missingId;
      }

      id = R.id.abDestinationOptimizeCounter;
      TextView abDestinationOptimizeCounter = ViewBindings.findChildViewById(rootView, id);
      if (abDestinationOptimizeCounter == null) {
        break missingId;
      }

      return new ActionLayoutCounterBinding((RelativeLayout) rootView, abDestinationOptimize,
          abDestinationOptimizeCounter);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
