/*
 * Shows a configured web page inside the app. The binding is set in onCreateView before initViews
 * runs, because initViews reads the web view from it. It is cleared again when the view is
 * destroyed.
 */
package com.velteza.alvevik.ui.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.velteza.alvevik.databinding.AboutFragmentBinding;
import com.velteza.alvevik.utils.AccountUtils;
import com.velteza.alvevik.ws.response.ServerResponse;

/**
 * The About screen: shows the about-us page the account configuration names
 * (AccountUtils.getAboutUsContentUrl) in a web view, following its links inside the view. With no
 * page configured the view stays empty.
 */
public class AboutFragment extends MainFragment {

    private AboutFragmentBinding binding;

    @Override
    public void onOkResponseResult(ServerResponse serverResponse) {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = AboutFragmentBinding.inflate(inflater, container, false);
        initViews(binding.getRoot());
        return binding.getRoot();
    }

    @Override
    public void initViews(View view) {
        WebView webView = binding.aboutContentWebView;
        // Loading each requested link in this same view and returning true keeps navigation inside
        // the web view, so the link is not handed to another app.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                view.loadUrl(request.getUrl().toString());
                return true;
            }
        });
        if (AccountUtils.hasAboutUsContentUrl()) {
            webView.loadUrl(AccountUtils.getAboutUsContentUrl());
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dropped so the fragment holds no views after its view is gone; initViews must not run
        // after this point.
        binding = null;
    }
}
