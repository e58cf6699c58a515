/*
 * Wraps the map balloon dialog, a LinearLayout root holding title and snippet texts, an info
 * image, visited and departed checkboxes with their labels and containers, a sequence number, and
 * previous and next address images inside a footer container. inflate builds the layout and hands
 * the root to bind. bind performs thirteen ID lookups in a fixed order, stops at the first that
 * returns null and throws a NullPointerException naming it. balloonMainLayout has no lookup; it is
 * the root itself. Callers then use the fields directly instead of calling findViewById.
 */
package com.velteza.alvevik.databinding;

import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velteza.alvevik.R;

public final class InflaterMapDialogBinding implements ViewBinding {
    /**
     * Returned by getRoot; always the same object as balloonMainLayout.
     */
    private final LinearLayout rootView;

    public final CheckBox balloonDepartedCb;

    public final ImageView balloonInfo;

    public final TextView balloonItemSnippet;

    public final TextView balloonItemTitle;

    /**
     * Not looked up by ID: bind casts the root and passes it for both this field and rootView.
     */
    public final LinearLayout balloonMainLayout;

    public final CheckBox balloonVisitedCb;

    /**
     * Container of the departed checkbox, held apart from balloonDepartedCb, so the checkbox and
     * its row can be handled separately.
     */
    public final LinearLayout departedCheckBoxLinearLayout;

    public final TextView departedTextView;

    /**
     * The one RelativeLayout in the binding; a footer view of another type fails the cast in bind.
     */
    public final RelativeLayout footerButtonContainerRelativeLayout;

    public final ImageView nextAddressImageView;

    public final ImageView previousAddressImageView;

    public final TextView sequenceNumberTextView;

    /**
     * Container of the visited checkbox, mirroring departedCheckBoxLinearLayout.
     */
    public final LinearLayout visitedCheckBoxLinearLayout;

    public final TextView visitedTextView;

    public static InflaterMapDialogBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static InflaterMapDialogBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        View view = inflater.inflate(R.layout.inflater_map_dialog, parent, false);
        // When attachToParent is true the parent must be non-null, because addView is called on it
        // directly; the inflater only used the parent for layout params.
        if(attachToParent) parent.addView(view);
        return bind(view);
    }

    @Override
    public LinearLayout getRoot() {
        return this.rootView;
    }

    private InflaterMapDialogBinding(LinearLayout rootView, CheckBox balloonDepartedCb,
            ImageView balloonInfo, TextView balloonItemSnippet, TextView balloonItemTitle,
            LinearLayout balloonMainLayout, CheckBox balloonVisitedCb,
            LinearLayout departedCheckBoxLinearLayout, TextView departedTextView,
            RelativeLayout footerButtonContainerRelativeLayout, ImageView nextAddressImageView,
            ImageView previousAddressImageView, TextView sequenceNumberTextView,
            LinearLayout visitedCheckBoxLinearLayout, TextView visitedTextView) {
        this.rootView = rootView;
        this.balloonDepartedCb = balloonDepartedCb;
        this.balloonInfo = balloonInfo;
        this.balloonItemSnippet = balloonItemSnippet;
        this.balloonItemTitle = balloonItemTitle;
        this.balloonMainLayout = balloonMainLayout;
        this.balloonVisitedCb = balloonVisitedCb;
        this.departedCheckBoxLinearLayout = departedCheckBoxLinearLayout;
        this.departedTextView = departedTextView;
        this.footerButtonContainerRelativeLayout = footerButtonContainerRelativeLayout;
        this.nextAddressImageView = nextAddressImageView;
        this.previousAddressImageView = previousAddressImageView;
        this.sequenceNumberTextView = sequenceNumberTextView;
        this.visitedCheckBoxLinearLayout = visitedCheckBoxLinearLayout;
        this.visitedTextView = visitedTextView;
    }

    public static InflaterMapDialogBinding bind(View view) {
        // missingId is reassigned before every lookup, so after a failure it holds the ID that was
        // being looked up. For example, if the first eleven views are found and
        // visited_check_box_linear_layout is absent, missingId holds that ID and visited_text_view
        // is never looked up.
        int missingId = R.id.balloon_departed_cb;
        CheckBox departedCb = (CheckBox) ViewBindings.findChildViewById(view, R.id.balloon_departed_cb);
        if(departedCb != null) {
            missingId = R.id.balloon_info;
            ImageView info = (ImageView) ViewBindings.findChildViewById(view, R.id.balloon_info);
            if(info != null) {
                missingId = R.id.balloon_item_snippet;
                TextView itemSnippet = (TextView) ViewBindings.findChildViewById(view, R.id.balloon_item_snippet);
                if(itemSnippet != null) {
                    missingId = R.id.balloon_item_title;
                    TextView itemTitle = (TextView) ViewBindings.findChildViewById(view, R.id.balloon_item_title);
                    // The nesting means each later lookup runs only after every earlier view has
                    // been found.
                    if(itemTitle != null) {
                        // The root layout doubles as the balloon main layout.
                        LinearLayout mainLayout = (LinearLayout) view;
                        missingId = R.id.balloon_visited_cb;
                        CheckBox visitedCb = (CheckBox) ViewBindings.findChildViewById(view, R.id.balloon_visited_cb);
                        if(visitedCb != null) {
                            missingId = R.id.departed_check_box_linear_layout;
                            LinearLayout departedLayout = (LinearLayout) ViewBindings.findChildViewById(view, R.id.departed_check_box_linear_layout);
                            if(departedLayout != null) {
                                missingId = R.id.departed_text_view;
                                TextView departedText = (TextView) ViewBindings.findChildViewById(view, R.id.departed_text_view);
                                if(departedText != null) {
                                    missingId = R.id.footer_button_container_relative_layout;
                                    RelativeLayout footerContainer = (RelativeLayout) ViewBindings.findChildViewById(view, R.id.footer_button_container_relative_layout);
                                    if(footerContainer != null) {
                                        // The IDs from here through sequenceNumberTextView use
                                        // camelCase names, unlike the others; the generated R.id
                                        // constants match them exactly as written.
                                        missingId = R.id.nextAddressImageView;
                                        ImageView nextAddress = (ImageView) ViewBindings.findChildViewById(view, R.id.nextAddressImageView);
                                        if(nextAddress != null) {
                                            missingId = R.id.previousAddressImageView;
                                            ImageView previousAddress = (ImageView) ViewBindings.findChildViewById(view, R.id.previousAddressImageView);
                                            if(previousAddress != null) {
                                                missingId = R.id.sequenceNumberTextView;
                                                TextView sequenceNumber = (TextView) ViewBindings.findChildViewById(view, R.id.sequenceNumberTextView);
                                                if(sequenceNumber != null) {
                                                    missingId = R.id.visited_check_box_linear_layout;
                                                    LinearLayout visitedLayout = (LinearLayout) ViewBindings.findChildViewById(view, R.id.visited_check_box_linear_layout);
                                                    if(visitedLayout != null) {
                                                        missingId = R.id.visited_text_view;
                                                        TextView visitedText = (TextView) ViewBindings.findChildViewById(view, R.id.visited_text_view);
                                                        if(visitedText != null) {
                                                            // mainLayout is passed twice, once as the root and
                                                            // once as balloonMainLayout, matching the
                                                            // constructor's order of parameters.
                                                            return new InflaterMapDialogBinding(mainLayout, departedCb, info, itemSnippet, itemTitle, mainLayout, visitedCb, departedLayout, departedText, footerContainer, nextAddress, previousAddress, sequenceNumber, visitedLayout, visitedText);
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null; getResourceName turns the numeric ID into its
        // full resource name for the message.
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
