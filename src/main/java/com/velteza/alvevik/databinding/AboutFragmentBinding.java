/*
 * Connects the about_fragment layout to a typed holder for its web view. inflate builds the view
 * tree and passes its root to bind. bind looks the web view up by id and either returns a holder
 * of the root and the view or throws naming the missing id.
 */
package com.velteza.alvevik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.velteza.alvevik.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class AboutFragmentBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final WebView aboutContentWebView;

  private AboutFragmentBinding(@NonNull RelativeLayout rootView,
      @NonNull WebView aboutContentWebView) {
    this.rootView = rootView;
    this.aboutContentWebView = aboutContentWebView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AboutFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AboutFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout parameters and attachToRoot stays false, so attaching
    // is done below. That throws NullPointerException if attachToParent is true with a null
    // parent.
    View root = inflater.inflate(R.layout.about_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AboutFragmentBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error message.
    int id;
    missingId: {
      id = R.id.about_content_web_view;
      WebView aboutContentWebView = (WebView) ViewBindings.findChildViewById(rootView, id);
      if (aboutContentWebView == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout, so a layout with another top-level type fails here
      // with ClassCastException.
      return new AboutFragmentBinding((RelativeLayout) rootView, aboutContentWebView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
