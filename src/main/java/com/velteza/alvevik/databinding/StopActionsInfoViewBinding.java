/*
 * Binds the stop actions info layout: a LinearLayout root that holds a TabLayout and a ViewPager2.
 * bind casts the root and exposes it twice, through getRoot and as stopActionsInfoLinearLayout. It
 * then finds the tab layout and the pager by id. If either is missing, it throws an exception
 * naming the first missing id. Both inflate methods inflate the layout and then call bind.
 */
package com.velteza.alvevik.databinding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.velteza.alvevik.R;

public final class StopActionsInfoViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout stopActionsInfoLinearLayout;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final ViewPager2 viewPager;

  private StopActionsInfoViewBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout stopActionsInfoLinearLayout, @NonNull TabLayout tabLayout,
      @NonNull ViewPager2 viewPager) {
    // Only bind calls this constructor, and only after both lookups succeed.
    this.rootView = rootView;
    this.stopActionsInfoLinearLayout = stopActionsInfoLinearLayout;
    this.tabLayout = tabLayout;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StopActionsInfoViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StopActionsInfoViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the layout root comes back for bind while the parent supplies
    // layout params.
    View root = inflater.inflate(R.layout.stop_actions_info_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StopActionsInfoViewBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      // The root is taken by cast before any lookup, so a non-LinearLayout root fails with
      // ClassCastException before any id is checked. This field and getRoot refer to the same
      // object.
      LinearLayout stopActionsInfoLinearLayout = (LinearLayout) rootView;

      // id is first assigned here. The cast above cannot break, so id holds a value on every path
      // that reaches the throw.
      id = R.id.tab_layout;
      TabLayout tabLayout = (TabLayout) ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.view_pager;
      ViewPager2 viewPager = (ViewPager2) ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      return new StopActionsInfoViewBinding((LinearLayout) rootView, stopActionsInfoLinearLayout,
          tabLayout, viewPager);
    }
    // For example, if view_pager is missing but tab_layout exists, id holds R.id.view_pager, and
    // its resource name is the one reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
