/*
 * Binds the header layout: a LinearLayout root, also exposed as headerContainer, and a ViewPager2
 * named dataList. bind looks up dataList by id and throws a NullPointerException naming it when it
 * is absent. Otherwise bind reuses the root for headerContainer and returns the binding.
 */
package com.velteza.routegraph.databinding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager2.widget.ViewPager2;

import com.velteza.routegraph.R;

public final class HeaderLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Found by id; this is the only lookup in bind that can fail.
   */
  @NonNull
  public final ViewPager2 dataList;

  @NonNull
  public final LinearLayout headerContainer;

  private HeaderLayoutBinding(@NonNull LinearLayout rootView, @NonNull ViewPager2 dataList,
      @NonNull LinearLayout headerContainer) {
    this.rootView = rootView;
    this.dataList = dataList;
    this.headerContainer = headerContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HeaderLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent leaves the root's layout parameters unresolved against any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HeaderLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so that parent only supplies layout parameters. The addView below attaches
    // the view and requires parent to be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.header_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HeaderLayoutBinding bind(@NonNull View rootView) {
    // A missing view leaves the block with its id for the error message.
    int id;
    missingId: {
      id = com.velteza.routegraph.R.id.dataList;
      ViewPager2 dataList = (ViewPager2) ViewBindings.findChildViewById(rootView, id);
      if (dataList == null) {
        break missingId;
      }

      // This assignment comes after the lookup, unlike in the bindings that take the root first.
      // The order has no effect because this step cannot fail.
      LinearLayout headerContainer = (LinearLayout) rootView;

      // Throws ClassCastException if the root is not a LinearLayout.
      return new HeaderLayoutBinding((LinearLayout) rootView, dataList, headerContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
