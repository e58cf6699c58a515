/*
 * Binds upload_list_view_header, whose root view is itself the header TextView. There are no child
 * lookups, so the root and the one public field are the same object.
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

public final class UploadListViewHeaderBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView listViewHeaderTextView;

  private UploadListViewHeaderBinding(@NonNull TextView rootView,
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
  public static UploadListViewHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UploadListViewHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by hand below rather than by the inflater, so parent may be null only when
    // attachToParent is false.
    View root = inflater.inflate(R.layout.upload_list_view_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UploadListViewHeaderBinding bind(@NonNull View rootView) {
    // The null check is explicit because no ID lookup exists here that would fail first. A null
    // root stops here rather than at the cast.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // This throws ClassCastException when rootView is not a TextView. Both constructor arguments
    // then refer to this one view.
    TextView listViewHeaderTextView = (TextView) rootView;

    return new UploadListViewHeaderBinding((TextView) rootView, listViewHeaderTextView);
  }
}
