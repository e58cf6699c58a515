/*
 * Gives typed access to the five child views of the activity_pending_data layout: a list, its
 * header and content containers, a button and a text view. inflate builds the tree and passes its
 * root to bind, which looks up every child before creating the binding through the private
 * constructor. The result refers to one view tree for its whole life.
 */
package com.velteza.alvevik.databinding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.velteza.alvevik.R;

public final class ActivityPendingDataBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView empty;

  @NonNull
  public final RelativeLayout pendingDataHeaderRelativeLayout;

  @NonNull
  public final ListView pendingDataListView;

  @NonNull
  public final RelativeLayout pendingDataListViewContentRealtiveLayout;

  @NonNull
  public final Button synchronizeAllButton;

  private ActivityPendingDataBinding(@NonNull RelativeLayout rootView, @NonNull TextView empty,
      @NonNull RelativeLayout pendingDataHeaderRelativeLayout,
      @NonNull ListView pendingDataListView,
      @NonNull RelativeLayout pendingDataListViewContentRealtiveLayout,
      @NonNull Button synchronizeAllButton) {
    this.rootView = rootView;
    this.empty = empty;
    this.pendingDataHeaderRelativeLayout = pendingDataHeaderRelativeLayout;
    this.pendingDataListView = pendingDataListView;
    this.pendingDataListViewContentRealtiveLayout = pendingDataListViewContentRealtiveLayout;
    this.synchronizeAllButton = synchronizeAllButton;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPendingDataBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPendingDataBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to addView below, so bind always receives the inflated root itself; a true
    // flag with a null parent throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.activity_pending_data, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPendingDataBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; a missing one breaks out to the error below.
    int id;
    missingId: {
      // Uses the platform R class, so on failure the message names it as android:id/empty, because
      // getResourceName reports the package that owns the ID.
      id = android.R.id.empty;
      TextView empty = ViewBindings.findChildViewById(rootView, id);
      if (empty == null) {
        break missingId;
      }

      id = R.id.pendingDataHeaderRelativeLayout;
      RelativeLayout pendingDataHeaderRelativeLayout = ViewBindings.findChildViewById(rootView, id);
      if (pendingDataHeaderRelativeLayout == null) {
        break missingId;
      }

      id = R.id.pendingDataListView;
      ListView pendingDataListView = ViewBindings.findChildViewById(rootView, id);
      if (pendingDataListView == null) {
        break missingId;
      }

      id = R.id.pendingDataListViewContentRealtiveLayout;
      RelativeLayout pendingDataListViewContentRealtiveLayout = ViewBindings.findChildViewById(rootView, id);
      if (pendingDataListViewContentRealtiveLayout == null) {
        break missingId;
      }

      id = R.id.synchronizeAllButton;
      Button synchronizeAllButton = ViewBindings.findChildViewById(rootView, id);
      if (synchronizeAllButton == null) {
        break missingId;
      }

      // The cast of rootView to RelativeLayout comes last, after all five children are found.
      return new ActivityPendingDataBinding((RelativeLayout) rootView, empty,
          pendingDataHeaderRelativeLayout, pendingDataListView,
          pendingDataListViewContentRealtiveLayout, synchronizeAllButton);
    }
    // id still holds the ID whose lookup failed; for example, if the first four are found, it is
    // synchronizeAllButton's, so the message names the first missing view in lookup order.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
