/*
 * Wraps the list_view_header layout, whose root is itself the TextView, so no child lookup
 * happens. bind casts the root and hands the same object to both the root field and the text
 * field. inflate calls bind straight after building the tree.
 */
package com.velteza.alvevik.databinding;

import androidx.viewbinding.ViewBinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.velteza.alvevik.R;

public final class ListViewHeaderBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView listViewHeaderTextView;

  private ListViewHeaderBinding(@NonNull TextView rootView,
      @NonNull TextView listViewHeaderTextView) {
    this.rootView = rootView;
    this.listViewHeaderTextView = listViewHeaderTextView;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ListViewHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListViewHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attach set to false, inflate returns the TextView root instead of the parent, so the
    // cast in bind gets the right object.
    View root = inflater.inflate(R.layout.list_view_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListViewHeaderBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root and this field are one view, so a root that is not a TextView fails here with a
    // ClassCastException.
    TextView listViewHeaderTextView = (TextView) rootView;

    return new ListViewHeaderBinding((TextView) rootView, listViewHeaderTextView);
  }
}
