/*
 * Holds typed references to the children of a LinearLayout-rooted row with two images and an edit
 * field, and is created only through bind from a view that already exists. bind looks the children
 * up one at a time and keeps the id it last tried. On the first missing child it throws with that
 * id's resource name. There is no inflate helper, so callers inflate the layout themselves before
 * binding.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velteza.alvevik.R;

import com.velteza.mladdress.view.BaseEditTextView;

public final class ImageEditBinding implements ViewBinding {
   private final LinearLayout rootLayout;

   public final BaseEditTextView editText;
   public final ImageView firstImage;
   public final ImageView secondImage;

   private ImageEditBinding(LinearLayout rootLayout, ImageView firstImage, ImageView secondImage, BaseEditTextView editText) {
      this.rootLayout = rootLayout;
      this.firstImage = firstImage;
      this.secondImage = secondImage;
      this.editText = editText;
   }

   /**
    * The root must be a LinearLayout, or the cast at the end throws ClassCastException.
    */
   public static ImageEditBinding bind(View rootView) {
      int id = R.id.firstImage;
      ImageView firstImage = (ImageView)ViewBindings.findChildViewById(rootView, id);
      if (firstImage != null) {
         id = R.id.secondImage;
         ImageView secondImage = (ImageView)ViewBindings.findChildViewById(rootView, id);
         if (secondImage != null) {
            id = R.id.editText;
            BaseEditTextView editText = (BaseEditTextView)ViewBindings.findChildViewById(rootView, id);
            if (editText != null) {
               return new ImageEditBinding((LinearLayout)rootView, firstImage, secondImage, editText);
            }
         }
      }

      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }

   @Override
   public LinearLayout getRoot() {
      return this.rootLayout;
   }
}
