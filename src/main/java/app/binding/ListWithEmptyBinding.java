/*
 * Exposes the RecyclerView and the empty-state icon, container and text of the listWithEmpty
 * layout as typed fields. inflate creates the layout unattached and passes it to bind. bind
 * resolves the four children in the order recycler, icon, container, text and throws a
 * NullPointerException naming the first one absent. The root is treated as a LinearLayout.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.velteza.mladdress.view.ScanBaseTextView;

import com.velteza.alvevik.R;
import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;

public final class ListWithEmptyBinding implements ViewBinding {
    private final @NonNull LinearLayout rootView;

    public final @NonNull FrameLayout container;

    public final @NonNull ScanBaseTextView emptyText;

    public final @NonNull ImageView icon;

    public final @NonNull RecyclerView recyclerView;

    private ListWithEmptyBinding(@NonNull LinearLayout rootView,
            @NonNull RecyclerView recyclerView, @NonNull ImageView icon,
            @NonNull FrameLayout container, @NonNull ScanBaseTextView emptyText) {
        this.rootView = rootView;
        this.recyclerView = recyclerView;
        this.icon = icon;
        this.container = container;
        this.emptyText = emptyText;
    }

    @Override
    public @NonNull LinearLayout getRoot() {
        return rootView;
    }

    /**
     * When attachToParent is true, parent must be non-null, since addView is called on it.
     */
    public static @NonNull ListWithEmptyBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.listWithEmpty, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static @NonNull ListWithEmptyBinding bind(@NonNull View rootView) {
        int id;
        // All four lookups share one exit. Because id is updated before each lookup, a layout
        // missing only emptyListText reports that ID even though the three earlier views were
        // found.
        missingId:
        {
            id = R.id.emptyListRecyclerView;
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }

            id = R.id.emptyListIcon;
            ImageView icon = ViewBindings.findChildViewById(rootView, id);
            if (icon == null) {
                break missingId;
            }

            id = R.id.emptyListContainer;
            FrameLayout container = ViewBindings.findChildViewById(rootView, id);
            if (container == null) {
                break missingId;
            }

            id = R.id.emptyListText;
            ScanBaseTextView emptyText = ViewBindings.findChildViewById(rootView, id);
            if (emptyText == null) {
                break missingId;
            }

            // The constructor takes the views in lookup order, which differs from the order of the
            // field declarations. Matching is by parameter name, not position in the class.
            return new ListWithEmptyBinding((LinearLayout) rootView, recyclerView, icon, container,
                    emptyText);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
