/*
 * Shows a web page in a WebView and keeps a spinner dialog up until a page whose URL starts with
 * BLOG_URL finishes loading. initViews shows the dialog before it starts the load, so the dialog
 * cannot miss the first onPageFinished. The back key steps back through WebView history by sending
 * a message to webViewHandler, which calls goBackInWebView. onDestroyView closes a dialog that is
 * still open.
 */
package com.velteza.alvevik.ui.fragments;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.velteza.alvevik.R;
import com.velteza.alvevik.ws.response.ServerResponse;

public class NewsFragment extends MainFragment {

    private static final String BLOG_URL = "https://blog.vendor.example";

    /**
     * The message code that webViewHandler turns into a goBack() call on the WebView.
     */
    private static final int WEB_VIEW_BACK_NAVIGATION_MESSAGE = 1;

    private WebView webView;
    private ProgressDialog loadProgressDialog;

    /**
     * The key listener only queues a message here, so goBack() runs later, when this handler
     * processes the message.
     */
    private Handler webViewHandler = new Handler() {
        @Override
        public void handleMessage(Message message) {
            switch (message.what) {
                case WEB_VIEW_BACK_NAVIGATION_MESSAGE: {
                    goBackInWebView();
                    break;
                }
            }
        }
    };

    @Override
    public void onOkResponseResult(ServerResponse serverResponse) {

    }

    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View view = layoutInflater.inflate(R.layout.fragment_news, viewGroup, false);

        initViews(view);

        return view;
    }

    @Override
    public void initViews(View view) {
        showProgressDialog();

        webView = (WebView) view.findViewById(R.id.web_view_news_fragment);
        webView.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageFinished(WebView webView, String urlString) {
                // The dialog closes only for URLs under BLOG_URL. If the first load ends on a page
                // elsewhere, the spinner stays open until onDestroyView, and later pages under
                // BLOG_URL just hit the guard in dismissProgressDialog.
                super.onPageFinished(webView, urlString);

                if (urlString.startsWith(BLOG_URL)) {
                    dismissProgressDialog();
                }
            }
        });
        webView.setWebChromeClient(new WebChromeClient());
        webView.loadUrl(BLOG_URL);
        webView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
                // The back key acts only on ACTION_UP and only while there is history. Returning
                // true consumes the event, so each press moves back one page; returning false lets
                // the host handle back as usual.
                if (keyCode == KeyEvent.KEYCODE_BACK && keyEvent.getAction() == KeyEvent.ACTION_UP && webView.canGoBack()) {
                    webViewHandler.sendEmptyMessage(WEB_VIEW_BACK_NAVIGATION_MESSAGE);

                    return true;
                }

                return false;
            }
        });
    }

    private void showProgressDialog() {
        loadProgressDialog = new ProgressDialog(getContext());
        loadProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        loadProgressDialog.setTitle(getString(R.string.loading));
        loadProgressDialog.setMessage(getString(R.string.please_wait_loading_dots));
        loadProgressDialog.show();
    }

    private void dismissProgressDialog() {
        // The guard lets this run more than once, both after the page load and in onDestroyView,
        // and before any dialog exists.
        if(loadProgressDialog != null && loadProgressDialog.isShowing()) {
            loadProgressDialog.dismiss();
        }
    }

    @Override
    public void onDestroyView() {
        // The dialog is closed before the view goes away, so it does not stay on screen after the
        // fragment's view is gone.
        dismissProgressDialog();
        super.onDestroyView();
    }

    private void goBackInWebView() {
        webView.goBack();
    }

}
