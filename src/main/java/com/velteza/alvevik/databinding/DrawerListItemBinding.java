/*
 * Binds the drawer_list_item layout, a LinearLayout root holding an icon ImageView and the
 * platform text1 TextView, to typed final fields. Both inflate overloads build the view tree
 * without attaching it, add it to the parent only on request, and then hand it to bind. bind looks
 * up each child by ID and throws a NullPointerException naming the first one it cannot find.
 */
package com.velteza.alvevik.databinding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velteza.alvevik.R;

public final class DrawerListItemBinding implements ViewBinding {

  private final LinearLayout rootView;

  public final ImageView iconImageView;

  public final TextView text1;

  public static DrawerListItemBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static DrawerListItemBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Inflating with false and adding the view by hand keeps the returned view as the layout root
    // itself, which bind casts to LinearLayout.
    View view = inflater.inflate(R.layout.drawer_list_item, parent, false);
    if (attachToParent) {
      parent.addView(view);
    }
    return bind(view);
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  private DrawerListItemBinding(LinearLayout rootView, ImageView iconImageView, TextView text1) {
    this.rootView = rootView;
    this.iconImageView = iconImageView;
    this.text1 = text1;
  }

  public static DrawerListItemBinding bind(View view) {
    int id;
    // The labeled block gives every failed lookup one shared error path, and id holds the last ID
    // tried, so the message names the first missing view.
    missingId:
    {
      id = R.id.iconImageView;
      ImageView iconImageView = (ImageView) ViewBindings.findChildViewById(view, id);
      if (iconImageView != null) {
        // This ID comes from android.R rather than the app's R, so the layout must use the
        // platform text1 ID.
        id = android.R.id.text1;
        TextView text1 = (TextView) ViewBindings.findChildViewById(view, id);
        if (text1 != null) {
          return new DrawerListItemBinding((LinearLayout) view, iconImageView, text1);
        }
      }
      break missingId;
    }
    String resourceName = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
  }
}
