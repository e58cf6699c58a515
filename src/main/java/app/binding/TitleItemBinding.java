/*
 * Binds a title row made of a text view and a divider, with a LinearLayout as the root. It is
 * bound only to an existing view, as ScanFragmentBinding does for its header.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.velteza.alvevik.R;
import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;

public final class TitleItemBinding implements ViewBinding {
    private final @NonNull LinearLayout rootView;

    public final @NonNull View divider;

    public final @NonNull TextView titleText;

    private TitleItemBinding(@NonNull LinearLayout rootView, @NonNull TextView titleText,
            @NonNull View divider) {
        this.rootView = rootView;
        this.divider = divider;
        this.titleText = titleText;
    }

    @Override
    public @NonNull LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Looks up the text first and the divider second, so when both are missing the error names
     * titleItemText. The constructor takes the text before the divider, and both lookups must
     * succeed before the root is cast.
     */
    public static @NonNull TitleItemBinding bind(@NonNull View rootView) {
        int id;
        missingId:
        {
            id = R.id.titleItemText;
            TextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = R.id.titleItemDivider;
            View divider = ViewBindings.findChildViewById(rootView, id);
            if (divider == null) {
                break missingId;
            }

            return new TitleItemBinding((LinearLayout) rootView, titleText, divider);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
