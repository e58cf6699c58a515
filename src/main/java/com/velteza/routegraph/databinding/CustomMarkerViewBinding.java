/*
 * Binds the custom marker layout: a RelativeLayout root and a BaseTextView child, tvContent. The
 * inflate overloads inflate the layout and pass the root to bind. bind reuses the root itself as
 * markContainer and looks up tvContent by id, throwing a NullPointerException with the resource
 * name if it is missing.
 */
package com.velteza.routegraph.databinding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.velteza.routegraph.R;
import com.velteza.routegraph.view.BaseTextView;

public final class CustomMarkerViewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout markContainer;

  @NonNull
  public final BaseTextView tvContent;

  private CustomMarkerViewBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout markContainer, @NonNull BaseTextView tvContent) {
    this.rootView = rootView;
    this.markContainer = markContainer;
    this.tvContent = tvContent;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomMarkerViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomMarkerViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false here so that the inflater only reads layout parameters from parent; addView
    // below does the attaching, and it needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.custom_marker_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomMarkerViewBinding bind(@NonNull View rootView) {
    // A missing view leaves the block with its id for the error message.
    int id;
    missingId: {
      // The root is reused as markContainer without a lookup, so this step cannot fail;
      // markContainer and rootView refer to the same object.
      RelativeLayout markContainer = (RelativeLayout) rootView;

      // tvContent is the only id looked up, so any error from this bind names it.
      id = R.id.tvContent;
      BaseTextView tvContent = (BaseTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      // Throws ClassCastException instead of the missing-view error if the root is not a
      // RelativeLayout.
      return new CustomMarkerViewBinding((RelativeLayout) rootView, markContainer, tvContent);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
