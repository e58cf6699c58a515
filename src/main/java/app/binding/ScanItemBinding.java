package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import C4.a_2;
import C4.b_2;

import app.res.LayoutIds2;
import app.res.ResourceIds;

import com.velteza.mladdress.view.ScanBaseTextView;

public final class ScanItemBinding implements a_2 {
   private final LinearLayout rootLayout;

   public final LinearLayout container;
   public final ScanBaseTextView actionText;
   public final FrameLayout frame;
   public final ImageView iconView;
   public final ScanBaseTextView subtitleText;
   public final ScanBaseTextView titleText;
   public final ScanBaseTextView valueText;

   private ScanItemBinding(LinearLayout rootLayout, ScanBaseTextView titleText, ScanBaseTextView subtitleText, LinearLayout container, FrameLayout frame, ScanBaseTextView valueText, ScanBaseTextView actionText, ImageView iconView) {
      this.rootLayout = rootLayout;
      this.titleText = titleText;
      this.subtitleText = subtitleText;
      this.container = container;
      this.frame = frame;
      this.valueText = valueText;
      this.actionText = actionText;
      this.iconView = iconView;
   }

   /**
    * Seven views are required, tried in the order title, subtitle, container, frame, value,
    * action, icon. The chain stops at the first null result and only that id is reported, so
    * several missing views surface one at a time.
    */
   public static ScanItemBinding bind(View rootView) {
      int id = ResourceIds.titleText;
      ScanBaseTextView titleText = (ScanBaseTextView)b_2.a(rootView, id);
      if (titleText != null) {
         id = ResourceIds.subtitleText;
         ScanBaseTextView subtitleText = (ScanBaseTextView)b_2.a(rootView, id);
         if (subtitleText != null) {
            id = ResourceIds.container;
            LinearLayout container = (LinearLayout)b_2.a(rootView, id);
            if (container != null) {
               id = ResourceIds.frame;
               FrameLayout frame = (FrameLayout)b_2.a(rootView, id);
               if (frame != null) {
                  id = ResourceIds.valueText;
                  ScanBaseTextView valueText = (ScanBaseTextView)b_2.a(rootView, id);
                  if (valueText != null) {
                     id = ResourceIds.actionText;
                     ScanBaseTextView actionText = (ScanBaseTextView)b_2.a(rootView, id);
                     if (actionText != null) {
                        id = ResourceIds.iconView;
                        ImageView iconView = (ImageView)b_2.a(rootView, id);
                        if (iconView != null) {
                           // The root must be a LinearLayout; it is a separate view from the
                           // `container` field.
                           return new ScanItemBinding((LinearLayout)rootView, titleText, subtitleText, container, frame, valueText, actionText, iconView);
                        }
                     }
                  }
               }
            }
         }
      }

      // Every successful path returns above, so this runs only when some lookup returned null and
      // `id` names it.
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }

   public static ScanItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
      // attachToParent is handled by addView below rather than by the inflater; with
      // attachToParent true a null parent throws NullPointerException.
      View root = inflater.inflate(LayoutIds2.scanItem, parent, false);
      if (attachToParent) {
         parent.addView(root);
      }

      return bind(root);
   }

   @Override
   public LinearLayout getRoot() {
      return this.rootLayout;
   }
}
