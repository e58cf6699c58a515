/*
 * Binds the help layout, whose root is a ComposeView and which has no child views to look up, so
 * the binding holds only that root. Both inflate overloads inflate unattached, add the view to
 * parent when attachToParent is true, and pass it to bind.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.viewbinding.ViewBinding;
import com.velteza.alvevik.R;

/**
 * View binding for the help layout (its root and the views with an id the code reads).
 */
public final class HelpBinding implements ViewBinding {
    @NonNull
    private final ComposeView rootView;

    private HelpBinding(@NonNull ComposeView rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public ComposeView getRoot() {
        return rootView;
    }

    @NonNull
    public static HelpBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static HelpBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.help, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static HelpBinding bind(@NonNull View rootView) {
        // A null root fails here with a NullPointerException naming rootView; a root of any type
        // other than ComposeView fails at the cast below.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }
        return new HelpBinding((ComposeView) rootView);
    }
}
