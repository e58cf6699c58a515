/*
 * Binds the seven children of a LinearLayout-rooted scan row to public fields: four text views, an
 * icon, a nested layout and a frame. inflate creates the view tree and then calls bind. bind
 * resolves each child by id in a fixed order and fails fast with the resource name of the first
 * child it cannot find. getRoot returns the inflated root so it can be placed on screen.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velteza.alvevik.R;

import com.velteza.mladdress.view.ScanBaseTextView;

public final class ScanItemBinding implements ViewBinding {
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
    * Lookups run in the order title, subtitle, container, frame, value, action, icon. id is
    * reassigned before each lookup, so when one fails the code below still holds the failing id.
    * For example, a layout that lacks the frame reports R.id.frame rather than a later child.
    */
   public static ScanItemBinding bind(View rootView) {
      int id = R.id.titleText;
      ScanBaseTextView titleText = (ScanBaseTextView)ViewBindings.findChildViewById(rootView, id);
      if (titleText != null) {
         id = R.id.subtitleText;
         ScanBaseTextView subtitleText = (ScanBaseTextView)ViewBindings.findChildViewById(rootView, id);
         if (subtitleText != null) {
            id = R.id.container;
            LinearLayout container = (LinearLayout)ViewBindings.findChildViewById(rootView, id);
            if (container != null) {
               id = R.id.frame;
               FrameLayout frame = (FrameLayout)ViewBindings.findChildViewById(rootView, id);
               if (frame != null) {
                  id = R.id.valueText;
                  ScanBaseTextView valueText = (ScanBaseTextView)ViewBindings.findChildViewById(rootView, id);
                  if (valueText != null) {
                     id = R.id.actionText;
                     ScanBaseTextView actionText = (ScanBaseTextView)ViewBindings.findChildViewById(rootView, id);
                     if (actionText != null) {
                        id = R.id.iconView;
                        ImageView iconView = (ImageView)ViewBindings.findChildViewById(rootView, id);
                        if (iconView != null) {
                           return new ScanItemBinding((LinearLayout)rootView, titleText, subtitleText, container, frame, valueText, actionText, iconView);
                        }
                     }
                  }
               }
            }
         }
      }

      // Reached only when some lookup returned null. getResourceName turns the numeric id into its
      // readable name for the exception message.
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }

   public static ScanItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
      // Inflation always passes false and attaches by hand afterwards, so bind works on the
      // detached root. If attachToParent is true and parent is null, the call fails at addView.
      View root = inflater.inflate(R.layout.scanItem, parent, false);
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
