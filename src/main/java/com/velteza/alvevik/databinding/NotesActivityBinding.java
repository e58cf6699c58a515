/*
 * Binds the notes_activity layout: a LinearLayout root holding an add Button, a ListView and an
 * AndroidX SwipeRefreshLayout. Both inflate paths inflate the layout and call bind, which resolves
 * each child by id and builds the binding only when all three are present. Callers hold the
 * binding and use its final fields. None of them changes after construction.
 */
package com.velteza.alvevik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.velteza.alvevik.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class NotesActivityBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button notesActivityAdd;

  @NonNull
  public final ListView notesActivityList;

  /**
   * SwipeRefreshLayout comes from AndroidX. The view found under this id must be that class or a
   * subclass, or the assignment in bind fails with ClassCastException.
   */
  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  /**
   * Private, so bind is the only way to get an instance, and all three children are non-null by
   * then.
   */
  private NotesActivityBinding(@NonNull LinearLayout rootView, @NonNull Button notesActivityAdd,
      @NonNull ListView notesActivityList, @NonNull SwipeRefreshLayout swipeRefreshLayout) {
    this.rootView = rootView;
    this.notesActivityAdd = notesActivityAdd;
    this.notesActivityList = notesActivityList;
    this.swipeRefreshLayout = swipeRefreshLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NotesActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NotesActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent gives the root matching layout params without attaching it; addView below
    // attaches it only when attachToParent is true, and a null parent then throws
    // NullPointerException.
    View root = inflater.inflate(R.layout.notes_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NotesActivityBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block, keeping its id for the error message.
    int id;
    missingId: {
      // Ids are checked add button, list, then refresh layout; the first missing one in that order
      // is the one reported.
      id = R.id.notes_activity_add;
      Button notesActivityAdd = ViewBindings.findChildViewById(rootView, id);
      if (notesActivityAdd == null) {
        break missingId;
      }

      id = R.id.notes_activity_list;
      ListView notesActivityList = ViewBindings.findChildViewById(rootView, id);
      if (notesActivityList == null) {
        break missingId;
      }

      id = R.id.swipeRefreshLayout;
      SwipeRefreshLayout swipeRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefreshLayout == null) {
        break missingId;
      }

      // The cast requires a LinearLayout root; a different root class throws ClassCastException.
      return new NotesActivityBinding((LinearLayout) rootView, notesActivityAdd, notesActivityList,
          swipeRefreshLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
