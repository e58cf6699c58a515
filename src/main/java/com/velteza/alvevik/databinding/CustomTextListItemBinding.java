/*
 * Wraps the custom_text_list_item layout, whose only view is its TextView root, so the binding
 * just exposes that root through getRoot. No child lookups happen: bind checks for null, casts and
 * wraps.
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

public final class CustomTextListItemBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  private CustomTextListItemBinding(@NonNull TextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomTextListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomTextListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent true, parent must be non-null because it is dereferenced. With false,
    // the new view stays detached and the caller adds it.
    View root = inflater.inflate(R.layout.custom_text_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomTextListItemBinding bind(@NonNull View rootView) {
    // The explicit check is needed because the annotation does not stop a null argument at run
    // time. After it, the cast requires the root to be a TextView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new CustomTextListItemBinding((TextView) rootView);
  }
}
