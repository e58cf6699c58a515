/*
 * Wraps a layout whose root is a RecyclerView, so bind does no lookups. It casts the root once and
 * exposes it both through getRoot and as recycler.
 */
package com.velteza.alvevik.databinding;

import androidx.viewbinding.ViewBinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.velteza.alvevik.R;

public final class StopActionsInfoGroupViewBinding implements ViewBinding {
  @NonNull
  private final RecyclerView rootView;

  @NonNull
  public final RecyclerView recycler;

  private StopActionsInfoGroupViewBinding(@NonNull RecyclerView rootView,
      @NonNull RecyclerView recycler) {
    this.rootView = rootView;
    this.recycler = recycler;
  }

  @Override
  @NonNull
  public RecyclerView getRoot() {
    return rootView;
  }

  @NonNull
  public static StopActionsInfoGroupViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StopActionsInfoGroupViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.stop_actions_info_group_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StopActionsInfoGroupViewBinding bind(@NonNull View rootView) {
    // @NonNull is not checked at run time. Without this check a null root would pass the cast and
    // be stored in both fields.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // recycler and rootView are the same object. A root of another type throws ClassCastException
    // here.
    RecyclerView recycler = (RecyclerView) rootView;

    return new StopActionsInfoGroupViewBinding((RecyclerView) rootView, recycler);
  }
}
