/*
 * Wraps an inflated R.layout.balloon tree as a typed handle. inflate builds the tree and hands it
 * to bind, which looks up six required children by id and stores them in final fields, with the
 * root itself doubling as balloonMainLayout. Any missing child makes bind throw, so a partly
 * filled object is never returned.
 */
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
import com.velteza.alvevik.R;

public final class BalloonBinding implements ViewBinding {
    public final CheckBox balloonDepartedCb;
    public final LinearLayout balloonInnerLayout;
    public final TextView balloonItemSnippet;
    public final TextView balloonItemTitle;
    /**
     * Same object as rootView, because bind casts the root view and passes it for both parameters.
     */
    public final LinearLayout balloonMainLayout;
    public final CheckBox balloonVisitedCb;
    public final ImageView closeImgButton;
    private final LinearLayout rootView;

    /**
     * With no parent, the result is detached and the inflater does not apply the root's XML layout
     * params.
     */
    public static BalloonBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    public static BalloonBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        // attachToRoot is always false, so the returned View is the layout root, not the parent,
        // and the parent only supplies layout params. Attaching is then done by hand, and with
        // attachToParent true and a null viewGroup the addView call throws NullPointerException.
        View inflate = layoutInflater.inflate(R.layout.balloon, viewGroup, false);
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
        // missingId is set just before each lookup, so when one returns null it holds that view's
        // id for the message. The order of checks decides which id is reported when several are
        // absent.
        int missingId = R.id.balloonDepartedCb;
        CheckBox balloonDepartedCb = (CheckBox) ViewBindings.findChildViewById(view, R.id.balloonDepartedCb);
        if (balloonDepartedCb != null) {
            missingId = R.id.balloonInnerLayout;
            LinearLayout balloonInnerLayout = (LinearLayout) ViewBindings.findChildViewById(view, R.id.balloonInnerLayout);
            if (balloonInnerLayout != null) {
                missingId = R.id.balloonItemSnippet;
                TextView balloonItemSnippet = (TextView) ViewBindings.findChildViewById(view, R.id.balloonItemSnippet);
                if (balloonItemSnippet != null) {
                    missingId = R.id.balloonItemTitle;
                    TextView balloonItemTitle = (TextView) ViewBindings.findChildViewById(view, R.id.balloonItemTitle);
                    if (balloonItemTitle != null) {
                        // The root is cast only after the first four children were found, so a
                        // root that is not a LinearLayout fails here with ClassCastException
                        // rather than the missing-view error.
                        LinearLayout balloonMainLayout = (LinearLayout) view;
                        missingId = R.id.balloonVisitedCb;
                        CheckBox balloonVisitedCb = (CheckBox) ViewBindings.findChildViewById(view, R.id.balloonVisitedCb);
                        if (balloonVisitedCb != null) {
                            missingId = R.id.closeImgButton;
                            ImageView closeImgButton = (ImageView) ViewBindings.findChildViewById(view, R.id.closeImgButton);
                            if (closeImgButton != null) {
                                return new BalloonBinding(balloonMainLayout, balloonDepartedCb, balloonInnerLayout, balloonItemSnippet, balloonItemTitle, balloonMainLayout, balloonVisitedCb, closeImgButton);
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null. getResourceName gives the full
        // package:type/entry name, so a missing title reports its balloonItemTitle entry.
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
