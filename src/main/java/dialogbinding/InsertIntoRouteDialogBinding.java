/*
 * Holds the views of an inflated insert_into_route_dialog layout. inflate creates the view tree,
 * bind finds the route count text and the cancel and confirm buttons by id under the root, and the
 * private constructor stores them in public fields for callers, with getRoot for the root itself.
 * bind throws a NullPointerException naming the first id it cannot find, so no binding exists with
 * a view absent.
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
 * View binding for the insert_into_route_dialog layout (its root and the views with an id the code reads).
 */
public final class InsertIntoRouteDialogBinding implements ViewBinding {
    /**
     * The root is cast to LinearLayout in bind, so the layout's top view must be one.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView routeCountText;

    @NonNull
    public final Button cancelButton;

    @NonNull
    public final Button confirmButton;

    private InsertIntoRouteDialogBinding(@NonNull LinearLayout rootView, @NonNull TextView routeCountText, @NonNull Button cancelButton, @NonNull Button confirmButton) {
        this.rootView = rootView;
        this.routeCountText = routeCountText;
        this.cancelButton = cancelButton;
        this.confirmButton = confirmButton;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static InsertIntoRouteDialogBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates without a parent and does not attach.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static InsertIntoRouteDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Layout params come from the parent if one is given; attaching is a separate step below.
        View root = inflater.inflate(R.layout.insert_into_route_dialog, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static InsertIntoRouteDialogBinding bind(@NonNull View rootView) {
        // Each lookup that fails breaks out with id naming the missing view.
        int id;
        // Any failed lookup breaks out with id still naming that view; the order is text, cancel,
        // confirm.
        missingId: {
            id = R.id.routeCountText;
            TextView routeCountText = ViewBindings.findChildViewById(rootView, id);
            if (routeCountText == null) {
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

            // Only reached after all three lookups found a view.
            return new InsertIntoRouteDialogBinding((LinearLayout) rootView, routeCountText, cancelButton, confirmButton);
        }
        // Resolves the missing id to its resource name for the exception text.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
