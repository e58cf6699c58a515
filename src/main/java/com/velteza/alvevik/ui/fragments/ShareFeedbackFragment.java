/*
 * Loads the menu-action feedback script from the feedback settings config into the WebView as
 * inline HTML. If the script is null or empty, it pops the back stack and shows nothing.
 */
package com.velteza.alvevik.ui.fragments;

import android.webkit.WebSettings;
import android.webkit.WebView;

import com.velteza.alvevik.utils.AppGeneralDataUtil;

public class ShareFeedbackFragment extends WebViewFragment {
    @Override
    protected void setupWebView(WebView webView) {
        String script = AppGeneralDataUtil.getFeedbacksSettingsConfig().menuActionScript();
        if (script == null || script.isEmpty()) {
            requireActivity().getSupportFragmentManager().popBackStack();
        } else {
            // JavaScript, window opening and DOM storage are turned on first because the loaded
            // page is script markup that needs them.
            WebSettings settings = webView.getSettings();
            settings.setJavaScriptEnabled(true);
            settings.setJavaScriptCanOpenWindowsAutomatically(true);
            settings.setDomStorageEnabled(true);
            settings.setLoadsImagesAutomatically(true);
            settings.setMixedContentMode(0);

            String baseUrl = "https://js.hsforms.net/";
            String mimeType = "text/html";
            String encoding = "utf-8";
            // The base URL gives the inline markup an origin for resolving its relative and
            // same-origin requests.
            webView.loadDataWithBaseURL(baseUrl, script, mimeType, encoding, null);
        }
    }
}
