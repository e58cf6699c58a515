/*
 * Wraps a footer view that holds one title text view. It has no inflate method, so it is only
 * bound to a view that already exists, such as the footer that ScanFragmentBinding finds.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.velteza.mladdress.view.ScanBaseTextView;

import com.velteza.alvevik.R;
import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;

public final class FooterBinding implements ViewBinding {
    private final @NonNull LinearLayout rootView;

    public final @NonNull ScanBaseTextView titleText;

    private FooterBinding(@NonNull LinearLayout rootView, @NonNull ScanBaseTextView titleText) {
        this.rootView = rootView;
        this.titleText = titleText;
    }

    @Override
    public @NonNull LinearLayout getRoot() {
        return rootView;
    }

    /**
     * With a single required child, no labeled block is needed. A missing footerTitleText throws
     * at once, and the root must be a LinearLayout or the cast fails.
     */
    public static @NonNull FooterBinding bind(@NonNull View rootView) {
        int id = R.id.footerTitleText;
        ScanBaseTextView titleText = ViewBindings.findChildViewById(rootView, id);
        if (titleText == null) {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        return new FooterBinding((LinearLayout) rootView, titleText);
    }
}
