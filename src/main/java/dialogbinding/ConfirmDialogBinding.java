/*
 * Holds the views of an inflated confirm_dialog layout. inflate creates the view tree and passes
 * its root to bind, which locates the label, description, cancel button and confirm button by id,
 * then builds the binding through the private constructor; the public fields and getRoot are what
 * callers use afterwards. If any of the four ids is absent, bind throws a NullPointerException
 * with that id's name instead of returning a binding.
 */
package dialogbinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.velteza.alvevik.R;

/**
 * View binding for the confirm_dialog layout (its root and the views with an id the code reads).
 */
public final class ConfirmDialogBinding implements ViewBinding {
    /**
     * bind casts the root to LinearLayout, so the layout's top view must be one.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView labelText;

    @NonNull
    public final TextView descriptionText;

    @NonNull
    public final Button cancelButton;

    @NonNull
    public final Button confirmButton;

    private ConfirmDialogBinding(@NonNull LinearLayout rootView, @NonNull TextView labelText, @NonNull TextView descriptionText, @NonNull Button cancelButton, @NonNull Button confirmButton) {
        this.rootView = rootView;
        this.labelText = labelText;
        this.descriptionText = descriptionText;
        this.cancelButton = cancelButton;
        this.confirmButton = confirmButton;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ConfirmDialogBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent is given and the view stays detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ConfirmDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed only so its layout params shape the view; attaching happens below
        // when attachToParent is true.
        View root = inflater.inflate(R.layout.confirm_dialog, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ConfirmDialogBinding bind(@NonNull View rootView) {
        // Each lookup that fails breaks out with id naming the missing view.
        int id;
        // Each null result breaks to the code after the block with id naming the view not found,
        // so the four checks stop at the first absent view.
        missingId: {
            id = R.id.labelText;
            TextView labelText = ViewBindings.findChildViewById(rootView, id);
            if (labelText == null) {
                break missingId;
            }

            id = R.id.descriptionText;
            TextView descriptionText = ViewBindings.findChildViewById(rootView, id);
            if (descriptionText == null) {
                break missingId;
            }

            id = R.id.cancelButton;
            Button cancelButton = ViewBindings.findChildViewById(rootView, id);
            if (cancelButton == null) {
                break missingId;
            }

            id = R.id.confirmButton;
            Button confirmButton = ViewBindings.findChildViewById(rootView, id);
            if (confirmButton == null) {
                break missingId;
            }

            // Reached only when all four views were found.
            return new ConfirmDialogBinding((LinearLayout) rootView, labelText, descriptionText, cancelButton, confirmButton);
        }
        // The failed id is resolved to its full resource name for the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
