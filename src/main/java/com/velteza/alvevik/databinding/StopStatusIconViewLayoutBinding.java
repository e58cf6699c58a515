/*
 * Binds a layout whose root is itself an ImageView. inflate creates the view from
 * stop_status_icon_view_layout, and bind casts that root. The same object is stored both as the
 * root and as stopStatusIcon. No child views are looked up, so binding fails only for a null root
 * or one that is not an ImageView.
 */
package com.velteza.alvevik.databinding;

import androidx.viewbinding.ViewBinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.velteza.alvevik.R;

public final class StopStatusIconViewLayoutBinding implements ViewBinding {
  @NonNull
  private final ImageView rootView;

  @NonNull
  public final ImageView stopStatusIcon;

  private StopStatusIconViewLayoutBinding(@NonNull ImageView rootView,
      @NonNull ImageView stopStatusIcon) {
    this.rootView = rootView;
    this.stopStatusIcon = stopStatusIcon;
  }

  @Override
  @NonNull
  public ImageView getRoot() {
    return rootView;
  }

  @NonNull
  public static StopStatusIconViewLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StopStatusIconViewLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching lets parent supply layout parameters only. parent must be
    // non-null if attachToParent is true.
    View root = inflater.inflate(R.layout.stop_status_icon_view_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StopStatusIconViewLayoutBinding bind(@NonNull View rootView) {
    // Casting null would succeed without error, so this check is what stops a binding with null
    // fields from being built.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The cast throws ClassCastException if the layout's root is not an ImageView.
    ImageView stopStatusIcon = (ImageView) rootView;

    return new StopStatusIconViewLayoutBinding((ImageView) rootView, stopStatusIcon);
  }
}
