package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import C4.a_2;
import C4.b_2;

import app.res.ResourceIds;

import com.velteza.mladdress.view.BaseEditTextView;

public final class ImageEditBinding implements a_2 {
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
    * Checks three required views in order, first image, second image, edit text; only the first
    * missing one is reported.
    */
   public static ImageEditBinding bind(View rootView) {
      int id = ResourceIds.firstImage;
      ImageView firstImage = (ImageView)b_2.a(rootView, id);
      if (firstImage != null) {
         id = ResourceIds.secondImage;
         ImageView secondImage = (ImageView)b_2.a(rootView, id);
         if (secondImage != null) {
            id = ResourceIds.editText;
            BaseEditTextView editText = (BaseEditTextView)b_2.a(rootView, id);
            if (editText != null) {
               // The cast requires a LinearLayout root, otherwise ClassCastException.
               return new ImageEditBinding((LinearLayout)rootView, firstImage, secondImage, editText);
            }
         }
      }

      // `id` is the id of the lookup that returned null.
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }

   @Override
   public LinearLayout getRoot() {
      return this.rootLayout;
   }
}
