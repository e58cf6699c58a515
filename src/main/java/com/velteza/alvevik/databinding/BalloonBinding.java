package com.velteza.alvevik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Holds the views of one balloon layout. Every field is non-null once bind returns.
 */
public final class BalloonBinding implements ViewBinding {
    public final CheckBox balloonDepartedCb;
    public final LinearLayout balloonInnerLayout;
    public final TextView balloonItemSnippet;
    public final TextView balloonItemTitle;
    public final LinearLayout balloonMainLayout;
    public final CheckBox balloonVisitedCb;
    public final ImageView closeImgButton;
    private final LinearLayout rootView;

    public static BalloonBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    /**
     * With attachToParent true, viewGroup must be non-null, or addView throws.
     */
    public static BalloonBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        // Inflating with attach false returns the layout's own root rather than the parent, which
        // bind needs. The addView below does the attaching.
        View inflate = layoutInflater.inflate(2131624025, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    @Override
    public LinearLayout getRoot() {
        return this.rootView;
    }

    private BalloonBinding(LinearLayout rootView, CheckBox balloonDepartedCb, LinearLayout balloonInnerLayout, TextView balloonItemSnippet, TextView balloonItemTitle, LinearLayout balloonMainLayout, CheckBox balloonVisitedCb, ImageView closeImgButton) {
        this.rootView = rootView;
        this.balloonDepartedCb = balloonDepartedCb;
        this.balloonInnerLayout = balloonInnerLayout;
        this.balloonItemSnippet = balloonItemSnippet;
        this.balloonItemTitle = balloonItemTitle;
        this.balloonMainLayout = balloonMainLayout;
        this.balloonVisitedCb = balloonVisitedCb;
        this.closeImgButton = closeImgButton;
    }

    public static BalloonBinding bind(View view) {
        // missingId always holds the id of the lookup in progress, so the exception names the
        // first child not found. Later children are never looked up.
        int missingId = 2131427648;
        CheckBox balloonDepartedCb = (CheckBox) ViewBindings.findChildViewById(view, 2131427648);
        if (balloonDepartedCb != null) {
            missingId = 2131427650;
            LinearLayout balloonInnerLayout = (LinearLayout) ViewBindings.findChildViewById(view, 2131427650);
            if (balloonInnerLayout != null) {
                missingId = 2131427651;
                TextView balloonItemSnippet = (TextView) ViewBindings.findChildViewById(view, 2131427651);
                if (balloonItemSnippet != null) {
                    missingId = 2131427652;
                    TextView balloonItemTitle = (TextView) ViewBindings.findChildViewById(view, 2131427652);
                    if (balloonItemTitle != null) {
                        // The root itself serves as balloonMainLayout. If the root is not a
                        // LinearLayout, the cast throws ClassCastException rather than the
                        // NullPointerException below.
                        LinearLayout balloonMainLayout = (LinearLayout) view;
                        missingId = 2131427654;
                        CheckBox balloonVisitedCb = (CheckBox) ViewBindings.findChildViewById(view, 2131427654);
                        if (balloonVisitedCb != null) {
                            missingId = 2131427881;
                            ImageView closeImgButton = (ImageView) ViewBindings.findChildViewById(view, 2131427881);
                            if (closeImgButton != null) {
                                // balloonMainLayout is passed twice, once as rootView and once as
                                // the public field.
                                return new BalloonBinding(balloonMainLayout, balloonDepartedCb, balloonInnerLayout, balloonItemSnippet, balloonItemTitle, balloonMainLayout, balloonVisitedCb, closeImgButton);
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null.
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
