package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;
import com.velteza.alvevik.R;


import com.velteza.mladdress.view.ScanBaseTextView;

/**
 * Binds a layout whose root is itself a single ScanBaseTextView, so the same view object serves as
 * both the root and the text field.
 */
public final class TextBinding implements ViewBinding {
   private final ScanBaseTextView rootText;

   public final ScanBaseTextView text;

   private TextBinding(ScanBaseTextView rootText, ScanBaseTextView text) {
      this.rootText = rootText;
      this.text = text;
   }

   /**
    * Unlike the multi-child bindings there is no id lookup. A root of any other view type fails
    * the cast with ClassCastException.
    */
   public static TextBinding bind(View rootView) {
      if (rootView == null) {
         throw new NullPointerException("rootView");
      } else {
         // The root view itself is the only text view of this layout.
         ScanBaseTextView text = (ScanBaseTextView)rootView;
         return new TextBinding(text, text);
      }
   }

   public static TextBinding inflate(LayoutInflater inflater) {
      // Passes a null parent and false, so the view is inflated without a parent's layout params
      // and is never attached.
      return inflate(inflater, null, false);
   }

   public static TextBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
      View root = inflater.inflate(R.layout.text, parent, false);
      if (attachToParent) {
         parent.addView(root);
      }

      return bind(root);
   }

   @Override
   public ScanBaseTextView getRoot() {
      return this.rootText;
   }
}
