/*
 * Provides typed access to a single list entry made of an icon ImageView and a name TextView
 * inside a LinearLayout. inflate produces the root, and bind locates the icon first and then the
 * name. If either view is missing, bind raises a NullPointerException carrying that view's
 * resource name, so a successfully built binding holds both views.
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.velteza.alvevik.R;

public final class MoreFragmentItemInflaterBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView moreFragmentItemInflaterIcon;

  @NonNull
  public final TextView moreFragmentItemInflaterName;

  private MoreFragmentItemInflaterBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView moreFragmentItemInflaterIcon,
      @NonNull TextView moreFragmentItemInflaterName) {
    this.rootView = rootView;
    this.moreFragmentItemInflaterIcon = moreFragmentItemInflaterIcon;
    this.moreFragmentItemInflaterName = moreFragmentItemInflaterName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MoreFragmentItemInflaterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MoreFragmentItemInflaterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is fixed to false so the returned view is the entry's own root, which bind
    // needs; with true the inflater would return the parent instead.
    View root = inflater.inflate(R.layout.more_fragment_item_inflater, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MoreFragmentItemInflaterBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.more_fragment_item_inflater_icon;
      ImageView moreFragmentItemInflaterIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (moreFragmentItemInflaterIcon == null) {
        break missingId;
      }

      id = R.id.more_fragment_item_inflater_name;
      TextView moreFragmentItemInflaterName = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (moreFragmentItemInflaterName == null) {
        break missingId;
      }

      // Only reached when both lookups succeed. The root must be a LinearLayout or the cast throws
      // ClassCastException.
      return new MoreFragmentItemInflaterBinding((LinearLayout) rootView,
          moreFragmentItemInflaterIcon, moreFragmentItemInflaterName);
    }
    // id still holds the ID of the lookup that failed, e.g. the name's ID when the icon was found
    // but the name was not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
