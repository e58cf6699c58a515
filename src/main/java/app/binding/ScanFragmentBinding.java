/*
 * Binds the scan screen layout, which includes camera preview, recognition overlay, progress bar,
 * icons, text views and three nested bindings for the header, footer and toolbar. inflate creates
 * the layout and passes the root to bind. bind resolves every child in a fixed order. When it
 * reaches an included section, it builds that section's own binding right away from the view it
 * found. The first absent view ends the lookup with a NullPointerException that names its
 * resource. A returned binding therefore has every field filled, and scanContainer is the root
 * view itself.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.camera.view.PreviewView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import com.velteza.mladdress.view.RecognitionView;
import com.velteza.mladdress.view.ScanBaseTextView;

import com.velteza.alvevik.R;
import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;

public final class ScanFragmentBinding implements ViewBinding {
    private final @NonNull ConstraintLayout rootView;

    /**
     * Built by FooterBinding.bind on the scanFooter view, so the footer's title text is reached
     * through this field.
     */
    public final @NonNull FooterBinding footerBinding;

    /**
     * Built by TitleItemBinding.bind on the scanHeader view. That nested bind can throw its own
     * missing-view error before the outer lookups finish.
     */
    public final @NonNull TitleItemBinding headerBinding;

    /**
     * Built from the scanToolbar view by ImageEditBinding.bind.
     */
    public final @NonNull ImageEditBinding toolbarBinding;

    public final @NonNull ConstraintLayout overlay;

    public final @NonNull ImageView closeIcon;

    public final @NonNull ImageView flashIcon;

    public final @NonNull Guideline guideline;

    public final @NonNull TextView hintText;

    public final @NonNull LinearLayout bottomPanel;

    public final @NonNull LinearLayout contentPanel;

    public final @NonNull LinearLayout controlsPanel;

    public final @NonNull ProgressBar progressBar;

    public final @NonNull RecognitionView recognitionView;

    public final @NonNull ImageView previewIcon;

    public final @NonNull ScanBaseTextView primaryText;

    public final @NonNull PreviewView previewView;

    public final @NonNull ScanBaseTextView secondaryText;

    /**
     * Holds the same object as rootView, not a separate child. It is taken from the root cast and
     * never looked up by ID.
     */
    public final @NonNull ConstraintLayout scanContainer;

    public final @NonNull TextView statusText;

    private ScanFragmentBinding(@NonNull ConstraintLayout rootView,
            @NonNull TitleItemBinding headerBinding, @NonNull LinearLayout contentPanel,
            @NonNull ImageView previewIcon, @NonNull TextView statusText, @NonNull TextView hintText,
            @NonNull ConstraintLayout scanContainer, @NonNull FooterBinding footerBinding,
            @NonNull RecognitionView recognitionView, @NonNull ProgressBar progressBar,
            @NonNull ConstraintLayout overlay, @NonNull Guideline guideline,
            @NonNull ImageEditBinding toolbarBinding, @NonNull ImageView flashIcon,
            @NonNull LinearLayout controlsPanel, @NonNull LinearLayout bottomPanel,
            @NonNull ScanBaseTextView primaryText, @NonNull ScanBaseTextView secondaryText,
            @NonNull ImageView closeIcon, @NonNull PreviewView previewView) {
        this.rootView = rootView;
        this.footerBinding = footerBinding;
        this.headerBinding = headerBinding;
        this.toolbarBinding = toolbarBinding;
        this.overlay = overlay;
        this.closeIcon = closeIcon;
        this.flashIcon = flashIcon;
        this.guideline = guideline;
        this.hintText = hintText;
        this.bottomPanel = bottomPanel;
        this.contentPanel = contentPanel;
        this.controlsPanel = controlsPanel;
        this.progressBar = progressBar;
        this.recognitionView = recognitionView;
        this.previewIcon = previewIcon;
        this.primaryText = primaryText;
        this.previewView = previewView;
        this.secondaryText = secondaryText;
        this.scanContainer = scanContainer;
        this.statusText = statusText;
    }

    @Override
    public @NonNull ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * parent must be non-null if attachToParent is true. Inflation is always unattached, and
     * addView does the attaching.
     */
    public static @NonNull ScanFragmentBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.scanFragment, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static @NonNull ScanFragmentBinding bind(@NonNull View rootView) {
        int id;
        // Lookups run top to bottom, and id always holds the last ID tried, so the error names the
        // first view the layout lacks. Included sections are bound as soon as they are found. A
        // failure inside a nested bind escapes from that call rather than reaching the shared
        // error path.
        missingId:
        {
            id = R.id.scanHeader;
            View header = ViewBindings.findChildViewById(rootView, id);
            if (header == null) {
                break missingId;
            }
            // Binding the header here means TitleItemBinding checks its own children before the
            // remaining scan views are looked up.
            TitleItemBinding binding_header = TitleItemBinding.bind(header);

            id = R.id.scanContentPanel;
            LinearLayout contentPanel = ViewBindings.findChildViewById(rootView, id);
            if (contentPanel == null) {
                break missingId;
            }

            id = R.id.scanPreviewIcon;
            ImageView previewIcon = ViewBindings.findChildViewById(rootView, id);
            if (previewIcon == null) {
                break missingId;
            }

            id = R.id.scanStatusText;
            TextView statusText = ViewBindings.findChildViewById(rootView, id);
            if (statusText == null) {
                break missingId;
            }

            id = R.id.scanHintText;
            TextView hintText = ViewBindings.findChildViewById(rootView, id);
            if (hintText == null) {
                break missingId;
            }

            // No lookup and no id change happen here, because the container is the root. A root
            // that is not a ConstraintLayout throws ClassCastException at this point.
            ConstraintLayout scanContainer = (ConstraintLayout) rootView;

            id = R.id.scanFooter;
            View footer = ViewBindings.findChildViewById(rootView, id);
            if (footer == null) {
                break missingId;
            }
            // FooterBinding.bind throws at once if the footer lacks footerTitleText.
            FooterBinding binding_footer = FooterBinding.bind(footer);

            id = R.id.scanRecognitionView;
            RecognitionView recognitionView = ViewBindings.findChildViewById(rootView, id);
            if (recognitionView == null) {
                break missingId;
            }

            id = R.id.scanProgressBar;
            ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
            if (progressBar == null) {
                break missingId;
            }

            id = R.id.scanOverlay;
            ConstraintLayout overlay = ViewBindings.findChildViewById(rootView, id);
            if (overlay == null) {
                break missingId;
            }

            id = R.id.scanGuideline;
            Guideline guideline = ViewBindings.findChildViewById(rootView, id);
            if (guideline == null) {
                break missingId;
            }

            id = R.id.scanToolbar;
            View toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }
            // The toolbar section is wrapped the same way as the list layout's empty state,
            // through ImageEditBinding.
            ImageEditBinding binding_toolbar = ImageEditBinding.bind(toolbar);

            id = R.id.scanFlashIcon;
            ImageView flashIcon = ViewBindings.findChildViewById(rootView, id);
            if (flashIcon == null) {
                break missingId;
            }

            id = R.id.scanControlsPanel;
            LinearLayout controlsPanel = ViewBindings.findChildViewById(rootView, id);
            if (controlsPanel == null) {
                break missingId;
            }

            id = R.id.scanBottomPanel;
            LinearLayout bottomPanel = ViewBindings.findChildViewById(rootView, id);
            if (bottomPanel == null) {
                break missingId;
            }

            id = R.id.scanPrimaryText;
            ScanBaseTextView primaryText = ViewBindings.findChildViewById(rootView, id);
            if (primaryText == null) {
                break missingId;
            }

            id = R.id.scanSecondaryText;
            ScanBaseTextView secondaryText = ViewBindings.findChildViewById(rootView, id);
            if (secondaryText == null) {
                break missingId;
            }

            id = R.id.scanCloseIcon;
            ImageView closeIcon = ViewBindings.findChildViewById(rootView, id);
            if (closeIcon == null) {
                break missingId;
            }

            id = R.id.scanPreviewView;
            PreviewView previewView = ViewBindings.findChildViewById(rootView, id);
            if (previewView == null) {
                break missingId;
            }

            // The root is cast again for rootView, so rootView and scanContainer refer to the same
            // ConstraintLayout.
            return new ScanFragmentBinding((ConstraintLayout) rootView, binding_header, contentPanel,
                    previewIcon, statusText, hintText, scanContainer, binding_footer, recognitionView,
                    progressBar, overlay, guideline, binding_toolbar, flashIcon, controlsPanel,
                    bottomPanel, primaryText, secondaryText, closeIcon, previewView);
        }
        // This is reached only through a break, so id names the first top-level view that was not
        // found.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
