/*
 * Wraps an inflated permission_popup layout so callers reach its root LinearLayout and its message
 * TextView without looking views up themselves. Both inflate overloads inflate the layout
 * unattached, add it to the parent themselves when asked, and finish in bind, which finds the
 * message view by id and fails at once if it is absent.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.velteza.alvevik.R;

/**
 * View binding for the permission_popup layout: its root and the message text.
 */
public final class PermissionPopupBinding implements ViewBinding {
   private final LinearLayout rootView;

   public final TextView messageText;

   private PermissionPopupBinding(LinearLayout rootView, TextView messageText) {
      this.rootView = rootView;
      this.messageText = messageText;
   }

   public static PermissionPopupBinding bind(View rootView) {
      TextView messageText = ViewBindings.findChildViewById(rootView, R.id.msg_text);
      // A layout without a msg_text child fails here with a NullPointerException carrying the
      // missing id's full resource name, rather than producing a binding whose field is null.
      if (messageText == null) {
         String missingId = rootView.getResources().getResourceName(R.id.msg_text);
         throw new NullPointerException("Missing required view with ID: ".concat(missingId));
      }
      // The cast requires the root to be a LinearLayout; any other root type throws
      // ClassCastException.
      return new PermissionPopupBinding((LinearLayout) rootView, messageText);
   }

   public static PermissionPopupBinding inflate(LayoutInflater inflater) {
      return inflate(inflater, null, false);
   }

   public static PermissionPopupBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
      // Inflation always passes false for attaching, so the parent only supplies layout
      // parameters; the view is attached by addView below, and only when attachToParent is true.
      View root = inflater.inflate(R.layout.permission_popup, parent, false);
      if (attachToParent) {
         parent.addView(root);
      }
      return bind(root);
   }

   @Override
   public LinearLayout getRoot() {
      return this.rootView;
   }
}
