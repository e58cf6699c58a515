/*
 * Binds a layout whose root is a ListView and exposes that same ListView as moreFragmentList. bind
 * does only a null check and a cast, so no child lookup can fail.
 */
package com.velteza.alvevik.databinding;

import androidx.viewbinding.ViewBinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.velteza.alvevik.R;

public final class MoreFragmentListBinding implements ViewBinding {
  @NonNull
  private final ListView rootView;

  @NonNull
  public final ListView moreFragmentList;

  private MoreFragmentListBinding(@NonNull ListView rootView, @NonNull ListView moreFragmentList) {
    this.rootView = rootView;
    this.moreFragmentList = moreFragmentList;
  }

  @Override
  @NonNull
  public ListView getRoot() {
    return rootView;
  }

  @NonNull
  public static MoreFragmentListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MoreFragmentListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.more_fragment_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MoreFragmentListBinding bind(@NonNull View rootView) {
    // Guards against a null view before the cast; otherwise a null would pass the cast and produce
    // a binding with null fields.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // rootView and moreFragmentList end up as the same object. A root that is not a ListView
    // throws ClassCastException here.
    ListView moreFragmentList = (ListView) rootView;

    return new MoreFragmentListBinding((ListView) rootView, moreFragmentList);
  }
}
