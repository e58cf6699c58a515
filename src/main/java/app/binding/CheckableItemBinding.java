/*
 * Gives typed access to the check box and two text views of the checkableItem layout. inflate
 * creates the layout and delegates to bind. bind resolves the three children in order and throws
 * with the resource name of the first one it cannot find, so a returned binding always has every
 * view set.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;

import com.velteza.mladdress.view.ScanBaseTextView;

import com.velteza.alvevik.R;
import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;

public final class CheckableItemBinding implements ViewBinding {
    private final @NonNull LinearLayout rootView;

    public final @NonNull AppCompatCheckBox checkBox;

    public final @NonNull ScanBaseTextView primaryText;

    public final @NonNull ScanBaseTextView secondaryText;

    private CheckableItemBinding(
            @NonNull LinearLayout rootView,
            @NonNull AppCompatCheckBox checkBox,
            @NonNull ScanBaseTextView primaryText, @NonNull ScanBaseTextView secondaryText) {
        this.rootView = rootView;
        this.checkBox = checkBox;
        this.primaryText = primaryText;
        this.secondaryText = secondaryText;
    }

    @Override
    public @NonNull LinearLayout getRoot() {
        return rootView;
    }

    /**
     * A null parent is allowed only with attachToParent false, because the true case calls
     * parent.addView directly.
     */
    public static @NonNull CheckableItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.checkableItem, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static @NonNull CheckableItemBinding bind(@NonNull View rootView) {
        int id;
        // id is reassigned before each lookup, so on a break it still holds the ID that failed.
        // For example, a layout lacking checkablePrimaryText makes the error name that ID.
        missingId:
        {
            id = R.id.checkableCheckBox;
            AppCompatCheckBox checkBox = ViewBindings.findChildViewById(rootView, id);
            if (checkBox == null) {
                break missingId;
            }

            id = R.id.checkablePrimaryText;
            ScanBaseTextView primaryText = ViewBindings.findChildViewById(rootView, id);
            if (primaryText == null) {
                break missingId;
            }

            id = R.id.checkableSecondaryText;
            ScanBaseTextView secondaryText = ViewBindings.findChildViewById(rootView, id);
            if (secondaryText == null) {
                break missingId;
            }

            return new CheckableItemBinding((LinearLayout) rootView, checkBox, primaryText,
                    secondaryText);
        }
        // Turns the numeric ID into its resource name, so the exception message names the missing
        // view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
