/*
 * Wraps the views of the addressItem layout in typed fields so callers reach them without repeated
 * lookups. inflate builds the layout and hands its root to bind. bind finds each child by resource
 * ID in a fixed order and either returns a complete binding or throws. All view fields are final
 * and set once in the private constructor, so a binding it returns holds no null view.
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

public final class AddressItemBinding implements ViewBinding {
    private final @NonNull LinearLayout rootView;

    public final @NonNull ScanBaseTextView addressText;

    public final @NonNull AppCompatCheckBox checkBox;

    public final @NonNull ScanBaseTextView detailsText;

    public final @NonNull View divider;

    public final @NonNull ScanBaseTextView titleText;

    private AddressItemBinding(
            @NonNull LinearLayout rootView,
            @NonNull ScanBaseTextView addressText,
            @NonNull AppCompatCheckBox checkBox,
            @NonNull ScanBaseTextView detailsText,
            @NonNull View divider,
            @NonNull ScanBaseTextView titleText
    ) {
        this.rootView = rootView;
        this.addressText = addressText;
        this.checkBox = checkBox;
        this.detailsText = detailsText;
        this.divider = divider;
        this.titleText = titleText;
    }

    @Override
    public @NonNull LinearLayout getRoot() {
        return rootView;
    }

    /**
     * parent may be null only when attachToParent is false. The layout is inflated unattached and
     * then added with addView, so parent still supplies layout parameters and the view is attached
     * only once.
     */
    public static @NonNull AddressItemBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent
    ) {
        View root = inflater.inflate(R.layout.addressItem, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static @NonNull AddressItemBinding bind(@NonNull View rootView) {
        int id;
        // Each failed lookup jumps out of this labeled block to one shared error path. id holds
        // the ID of the lookup just tried, so after a break it names the first missing view. For
        // example, if addressText is found but the check box is not, id is R.id.addressCheckBox
        // when the block exits.
        missingId:
        {
            id = R.id.addressText;
            ScanBaseTextView addressText = ViewBindings.findChildViewById(rootView, id);
            if (addressText == null) {
                break missingId;
            }

            id = R.id.addressCheckBox;
            AppCompatCheckBox checkBox = ViewBindings.findChildViewById(rootView, id);
            if (checkBox == null) {
                break missingId;
            }

            id = R.id.addressDetailsText;
            ScanBaseTextView detailsText = ViewBindings.findChildViewById(rootView, id);
            if (detailsText == null) {
                break missingId;
            }

            id = R.id.addressDivider;
            View divider = ViewBindings.findChildViewById(rootView, id);
            if (divider == null) {
                break missingId;
            }

            id = R.id.addressTitleText;
            ScanBaseTextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            // The root is cast to LinearLayout, so binding a root of any other view type throws
            // ClassCastException.
            return new AddressItemBinding((LinearLayout) rootView, addressText, checkBox, detailsText,
                    divider, titleText);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
