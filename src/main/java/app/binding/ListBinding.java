/*
 * Binds the list layout, which holds a RecyclerView and an empty-state section. The empty-state
 * section is exposed as its own ImageEditBinding rather than as a raw view. bind checks the
 * RecyclerView first and the empty-state view second, then builds the nested binding from the view
 * it found, so callers reach both the list and the empty-state children through one object.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.velteza.alvevik.R;
import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;

public final class ListBinding implements ViewBinding {
    private final @NonNull ConstraintLayout rootView;

    public final @NonNull ImageEditBinding emptyState;

    public final @NonNull RecyclerView recyclerView;

    private ListBinding(@NonNull ConstraintLayout rootView, @NonNull RecyclerView recyclerView,
            @NonNull ImageEditBinding emptyState) {
        this.rootView = rootView;
        this.emptyState = emptyState;
        this.recyclerView = recyclerView;
    }

    @Override
    public @NonNull ConstraintLayout getRoot() {
        return rootView;
    }

    public static @NonNull ListBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static @NonNull ListBinding bind(@NonNull View rootView) {
        int id;
        missingId:
        {
            id = R.id.listRecyclerView;
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }

            // The empty-state view is found here only to serve as the root for
            // ImageEditBinding.bind. Any checks inside that nested layout are left to that call.
            id = R.id.listEmptyState;
            View emptyState = ViewBindings.findChildViewById(rootView, id);
            if (emptyState == null) {
                break missingId;
            }
            ImageEditBinding binding_emptyState = ImageEditBinding.bind(emptyState);

            // The root must be a ConstraintLayout for this cast to succeed.
            return new ListBinding((ConstraintLayout) rootView, recyclerView, binding_emptyState);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
