/*
 * Shows a web page in a full-screen white dialog. onCreateDialog inflates the layout and keeps the
 * WebView and progress indicator; onStart then sizes the window, configures the WebView and loads
 * the URL found under HELP_WEB_URL in the arguments. A nested client shows the indicator while a
 * page loads and hides it when the page finishes.
 */
package com.velteza.alvevik.ui.dialogs;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatDialogFragment;

import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.velteza.alvevik.R;

public class WebViewDialogFragment extends AppCompatDialogFragment {

    public final static String WEB_VIEW_DIALOG_TAG = "WebViewDialogFragmentTag";
    public static final String HELP_WEB_URL = "HELP_WEB_URL";
    /**
     * URL string callers can place under HELP_WEB_URL; this class itself only reads that argument.
     */
    public static final String HELP_URL_VALUE = "https://support.routeplanner.example/planning-a-new-route-on-android/";

    private WebView webView;

    private CircularProgressIndicator helpProgressBar;

    private class HelpWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Returning false lets the WebView load every link inside the dialog instead of
            // handing it to another app.
            return false;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            if (helpProgressBar != null) {
                helpProgressBar.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            if (helpProgressBar != null) {
                // GONE rather than INVISIBLE, so the indicator stops taking layout space once the
                // page is done.
                helpProgressBar.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder =
                new AlertDialog.Builder(getActivity());
        // Get the layout inflater
        LayoutInflater inflater = getActivity().getLayoutInflater();
        // Inflate and set the layout for the dialog
        View view = inflater.inflate(R.layout.activity_web_view,  null);
        builder.setView(view);

        webView = view.findViewById(R.id.web_view);
        helpProgressBar = view.findViewById(R.id.progress_bar_help_view);
        Dialog dialog = builder.create();
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        return dialog;
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            // Fills the screen and replaces the default background with white each time the
            // fragment starts.
            dialog.getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        }

        // Requires arguments holding HELP_WEB_URL; settings and client are reapplied and the page
        // reloaded on every onStart, for example after returning from the background.
        String url = getArguments().getString(HELP_WEB_URL);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setBuiltInZoomControls(true);
        webView.setWebViewClient(new HelpWebViewClient());
        webView.loadUrl(url);
    }
}
