/*
 * Wraps the web_view_dialog_fragment layout, a FrameLayout holding a Material
 * CircularProgressIndicator and a WebView. Both inflate overloads end in bind. bind finds the two
 * children by id and returns the holder only if both exist, otherwise it throws an error naming
 * the first missing id.
 */
package com.velteza.alvevik.databinding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.velteza.alvevik.R;

public final class WebViewDialogFragmentBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final CircularProgressIndicator helpWebProgressBar;

  @NonNull
  public final WebView helpWebView;

  /**
   * Private, so instances come only from bind, after both children were found.
   */
  private WebViewDialogFragmentBinding(@NonNull FrameLayout rootView,
      @NonNull CircularProgressIndicator helpWebProgressBar, @NonNull WebView helpWebView) {
    this.rootView = rootView;
    this.helpWebProgressBar = helpWebProgressBar;
    this.helpWebView = helpWebView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WebViewDialogFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, leaving the FrameLayout detached for the caller to place.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WebViewDialogFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false so the FrameLayout itself is returned. A non-null
    // parent is used only for layout params until addView attaches it.
    View root = inflater.inflate(R.layout.web_view_dialog_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WebViewDialogFragmentBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one leaves the block with its id.
    int id;
    missingId: {
      id = R.id.helpWebProgressBar;
      // The progress indicator is looked up first, so if both views are absent the message names
      // helpWebProgressBar; a view with this id of another class throws ClassCastException.
      CircularProgressIndicator helpWebProgressBar =
          (CircularProgressIndicator) ViewBindings.findChildViewById(rootView, id);
      if (helpWebProgressBar == null) {
        break missingId;
      }

      id = R.id.helpWebView;
      WebView helpWebView = (WebView) ViewBindings.findChildViewById(rootView, id);
      if (helpWebView == null) {
        break missingId;
      }

      // Needs a FrameLayout root; any other root type makes this cast fail.
      return new WebViewDialogFragmentBinding((FrameLayout) rootView, helpWebProgressBar,
          helpWebView);
    }
    // The message carries the resource name of whichever id was set last before the break.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
