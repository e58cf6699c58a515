/*
 * Binds the item_icon_text layout, whose root is a single TextView with no children, so bind only
 * checks for null and casts.
 */
package com.velteza.alvevik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import com.velteza.alvevik.R;

/**
 * View binding for the item_icon_text layout: a single text view that shows an icon and a text.
 */
public final class ItemIconTextBinding implements ViewBinding {
   private final TextView rootView;

   private ItemIconTextBinding(TextView rootView) {
      this.rootView = rootView;
   }

   public static ItemIconTextBinding bind(View rootView) {
      // Unlike the other bindings this one has no child lookups; a null root throws with the
      // message rootView, and a non-TextView root throws ClassCastException.
      if (rootView == null) {
         throw new NullPointerException("rootView");
      }
      return new ItemIconTextBinding((TextView) rootView);
   }

   public static ItemIconTextBinding inflate(LayoutInflater inflater) {
      return inflate(inflater, null, false);
   }

   public static ItemIconTextBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
      // Attached by addView, not the inflater, so a true flag needs a non-null parent.
      View root = inflater.inflate(R.layout.item_icon_text, parent, false);
      if (attachToParent) {
         parent.addView(root);
      }
      return bind(root);
   }

   @Override
   public TextView getRoot() {
      return this.rootView;
   }
}
