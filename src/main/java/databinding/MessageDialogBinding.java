/*
 * Holds the views of an inflated message_dialog layout. Either inflate overload inflates the
 * layout and hands the root to bind, which finds the title, message and two buttons by id and
 * builds the binding through the private constructor; callers then use the public fields and
 * getRoot. bind fails with a NullPointerException naming the first absent id, so a binding never
 * exists with a missing view.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.card.MaterialCardView;
import com.velteza.alvevik.R;

/**
 * View binding for the message_dialog layout (its root and the views with an id the code reads).
 */
public final class MessageDialogBinding implements ViewBinding {
    /**
     * The cast in bind requires the layout's top view to be a MaterialCardView.
     */
    @NonNull
    private final MaterialCardView rootView;

    @NonNull
    public final TextView title;

    @NonNull
    public final TextView message;

    @NonNull
    public final Button cancelButton;

    @NonNull
    public final Button confirmButton;

    private MessageDialogBinding(@NonNull MaterialCardView rootView, @NonNull TextView title, @NonNull TextView message, @NonNull Button cancelButton, @NonNull Button confirmButton) {
        this.rootView = rootView;
        this.title = title;
        this.message = message;
        this.cancelButton = cancelButton;
        this.confirmButton = confirmButton;
    }

    @Override
    @NonNull
    public MaterialCardView getRoot() {
        return rootView;
    }

    @NonNull
    public static MessageDialogBinding inflate(@NonNull LayoutInflater inflater) {
        // Same as the three-argument overload with no parent and no attaching.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static MessageDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent supplies layout params during inflation even when the view is not attached;
        // addView below attaches it only on request.
        View root = inflater.inflate(R.layout.message_dialog, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static MessageDialogBinding bind(@NonNull View rootView) {
        // Each lookup that fails breaks out with id naming the missing view.
        int id;
        // Lookups run in field order, and a failing one jumps past the return with id still set to
        // that view's id.
        missingId: {
            id = R.id.title;
            TextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            id = R.id.message;
            TextView message = ViewBindings.findChildViewById(rootView, id);
            if (message == null) {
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

            // Reached only after the four views were all found.
            return new MessageDialogBinding((MaterialCardView) rootView, title, message, cancelButton, confirmButton);
        }
        // The id left by the failed lookup is turned into its resource name for the exception
        // text.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
