/*
 * Binds the help screen, rooted at a RelativeLayout, to an app version TextView and five help-menu
 * rows. Each row is found by its own ID and then wrapped by HelpDashboradMenuItemBinding.bind, so
 * a row's inner views are checked at the moment the row is reached. Outer and inner checks both
 * throw NullPointerException on a missing view. A successful bind yields a binding whose nested
 * bindings are all non-null.
 */
package com.velteza.alvevik.databinding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velteza.alvevik.R;

public final class HelpFragmentBinding implements ViewBinding {
    private final RelativeLayout rootView;

    public final TextView appVersionTextView;

    /**
     * A nested binding rather than a view; its getRoot() is the view found under
     * emailSupportLayout.
     */
    public final HelpDashboradMenuItemBinding emailSupportLayout;

    public final HelpDashboradMenuItemBinding faqLayout;

    public final HelpDashboradMenuItemBinding inviteOthersLayout;

    public final HelpDashboradMenuItemBinding liveChatLayout;

    public final HelpDashboradMenuItemBinding rateVeltezaLayout;

    private HelpFragmentBinding(RelativeLayout rootView, TextView appVersionTextView,
            HelpDashboradMenuItemBinding emailSupportLayout, HelpDashboradMenuItemBinding faqLayout,
            HelpDashboradMenuItemBinding inviteOthersLayout, HelpDashboradMenuItemBinding liveChatLayout,
            HelpDashboradMenuItemBinding rateVeltezaLayout) {
        this.rootView = rootView;
        this.appVersionTextView = appVersionTextView;
        this.emailSupportLayout = emailSupportLayout;
        this.faqLayout = faqLayout;
        this.inviteOthersLayout = inviteOthersLayout;
        this.liveChatLayout = liveChatLayout;
        this.rateVeltezaLayout = rateVeltezaLayout;
    }

    public static HelpFragmentBinding bind(View view) {
        int id = R.id.appVersionTextView;
        TextView appVersionTextView = (TextView) ViewBindings.findChildViewById(view, R.id.appVersionTextView);
        if (appVersionTextView != null) {
            id = R.id.emailSupportLayout;
            // Kept as a plain View because the row's own bind does the typing and the root cast.
            View emailSupportView = ViewBindings.findChildViewById(view, R.id.emailSupportLayout);
            if (emailSupportView != null) {
                // The nested bind runs before faqLayout is searched. A row missing its icon or
                // description therefore throws from HelpDashboradMenuItemBinding.bind with that
                // inner view's name, and the later rows are never examined.
                HelpDashboradMenuItemBinding bind = HelpDashboradMenuItemBinding.bind(emailSupportView);
                id = R.id.faqLayout;
                View faqView = ViewBindings.findChildViewById(view, R.id.faqLayout);
                if (faqView != null) {
                    HelpDashboradMenuItemBinding bind2 = HelpDashboradMenuItemBinding.bind(faqView);
                    id = R.id.inviteOthersLayout;
                    View inviteOthersView = ViewBindings.findChildViewById(view, R.id.inviteOthersLayout);
                    if (inviteOthersView != null) {
                        HelpDashboradMenuItemBinding bind3 = HelpDashboradMenuItemBinding.bind(inviteOthersView);
                        id = R.id.liveChatLayout;
                        View liveChatView = ViewBindings.findChildViewById(view, R.id.liveChatLayout);
                        if (liveChatView != null) {
                            HelpDashboradMenuItemBinding bind4 = HelpDashboradMenuItemBinding.bind(liveChatView);
                            id = R.id.rateVeltezaLayout;
                            View rateView = ViewBindings.findChildViewById(view, R.id.rateVeltezaLayout);
                            if (rateView != null) {
                                // The fifth row is bound inline as the last constructor argument,
                                // and the root is cast to RelativeLayout only once every row has
                                // been bound.
                                return new HelpFragmentBinding((RelativeLayout) view, appVersionTextView, bind, bind2, bind3, bind4, HelpDashboradMenuItemBinding.bind(rateView));
                            }
                        }
                    }
                }
            }
        }
        // Reports only outer IDs, because failures inside a row are thrown earlier by the nested
        // bind and never reach this line.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    /**
     * Passes no parent and makes no attachment.
     */
    public static HelpFragmentBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    public static HelpFragmentBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        // attachToRoot stays false so bind gets the fragment root. attachToParent true requires a non-null
        // viewGroup.
        View inflate = layoutInflater.inflate(R.layout.help_fragment, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    /**
     * Returns the RelativeLayout passed to bind.
     */
    @Override
    public RelativeLayout getRoot() {
        return this.rootView;
    }
}
