/*
 * Abstract base fragment that inflates the web view layout, binds its WebView and optional
 * progress bar, installs a client, then passes the WebView to the subclass's setupWebView. When a
 * page finishes, the bar hides and the WebView shows; tapped links load in the same view, and
 * navigateBackInWebView returns true only when it stepped back through history.
 */
package com.velteza.alvevik.ui.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ProgressBar

import com.velteza.alvevik.R
import com.velteza.alvevik.ws.response.ServerResponse

abstract class WebViewFragment : MainFragment() {

    protected lateinit var contentWebView: WebView
    private var progressBar: ProgressBar? = null

    protected abstract fun setupWebView(webView: WebView)

    override fun initViews(contentView: View) {
        contentWebView = contentView.findViewById(R.id.contentWebView)!!
        progressBar = contentView.findViewById(R.id.progressBar)

        contentWebView.webViewClient = object : WebViewClient() {
            override fun onPageFinished(view: WebView, url: String) {
                progressBar?.visibility = View.GONE
                contentWebView.visibility = View.VISIBLE
            }

            override fun shouldOverrideUrlLoading(
                view: WebView,
                request: WebResourceRequest
            ): Boolean {
                // Loading the URL here and returning true keeps links inside this WebView rather
                // than leaving them to the default handling.
                view.loadUrl(request.url.toString())
                return true
            }
        }

        // Called after the client is set, so a subclass that replaces webViewClient discards the
        // progress handling above.
        setupWebView(contentWebView)
    }

    fun navigateBackInWebView(): Boolean {
        return if (contentWebView.canGoBack()) {
            contentWebView.goBack()
            true
        } else {
            false
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.web_view_material, container, false)
        initViews(view)
        return view
    }

    override fun onOkResponseResult(response: ServerResponse) {}

    companion object {
        const val HUBSPOT_BASE_URL = "https://js.hsforms.net/"
    }
}
