/*
 * Binds the splashscreen layout, meaning the root RelativeLayout and the single logo ImageView
 * below it. bind needs only the logo lookup to succeed and otherwise throws with the logo id's
 * resource name.
 */
package com.velteza.alvevik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.velteza.alvevik.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class SplashscreenBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Same object as rootView, because bind fills both from one cast of the root.
   */
  @NonNull
  public final RelativeLayout rootRelativeLayout;

  @NonNull
  public final ImageView splashScreenLogoImageView;

  private SplashscreenBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout rootRelativeLayout, @NonNull ImageView splashScreenLogoImageView) {
    this.rootView = rootView;
    this.rootRelativeLayout = rootRelativeLayout;
    this.splashScreenLogoImageView = splashScreenLogoImageView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SplashscreenBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SplashscreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflated root as the return value; attaching happens afterwards through
    // addView when requested.
    View root = inflater.inflate(R.layout.splashscreen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SplashscreenBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Taken from the root itself rather than searched for, so it can never be missing; the cast
      // throws if the root is not a RelativeLayout.
      RelativeLayout rootRelativeLayout = (RelativeLayout) rootView;

      id = R.id.splash_screen_logo_image_view;
      ImageView splashScreenLogoImageView = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (splashScreenLogoImageView == null) {
        break missingId;
      }

      return new SplashscreenBinding((RelativeLayout) rootView, rootRelativeLayout,
          splashScreenLogoImageView);
    }
    // Only the logo lookup can break to here, so id always holds the logo's id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
