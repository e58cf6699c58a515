/*
 * Binds view_blurred_circular_progress, whose views are inflated straight into a caller-supplied
 * parent. inflate requires that parent, attaches the layout to it and binds the parent itself, so
 * getRoot returns the caller's container. bind then finds a background view, a circular image
 * view, a CircularProgressIndicator and a title text view, failing on the first one missing.
 */
package com.velteza.alvevik.databinding;

import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.velteza.alvevik.R;

public final class ViewBlurredCircularProgressBinding implements ViewBinding {
  /**
   * Holds whatever view bind was given; after inflate, that is the parent. It is typed as plain
   * View because bind applies no cast to it.
   */
  @NonNull
  private final View rootView;

  /**
   * Looked up without a cast, so any view type declared under this ID is accepted.
   */
  @NonNull
  public final View background;

  @NonNull
  public final ImageView circularImageView;

  @NonNull
  public final CircularProgressIndicator circularProgressIndicator;

  @NonNull
  public final TextView titleTv;

  private ViewBlurredCircularProgressBinding(@NonNull View rootView, @NonNull View background,
      @NonNull ImageView circularImageView,
      @NonNull CircularProgressIndicator circularProgressIndicator, @NonNull TextView titleTv) {
    this.rootView = rootView;
    this.background = background;
    this.circularImageView = circularImageView;
    this.circularProgressIndicator = circularProgressIndicator;
    this.titleTv = titleTv;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewBlurredCircularProgressBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A null parent is rejected up front, since the layout is attached into it and the parent then
    // serves as the root.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // With a non-null parent, this two-argument inflate attaches the inflated views to parent.
    // This class offers no attachToParent flag and no single-argument inflate.
    inflater.inflate(R.layout.view_blurred_circular_progress, parent);
    // Binding to parent means lookups search the parent's whole subtree, including any views it
    // held before inflation.
    return bind(parent);
  }

  @NonNull
  public static ViewBlurredCircularProgressBinding bind(@NonNull View rootView) {
    int id;
    // id tracks the current lookup, so a break reports the first of the four IDs that is absent,
    // checked in the order background, image, indicator, title.
    missingId: {
      id = R.id.background;
      View background = ViewBindings.findChildViewById(rootView, id);
      if (background == null) {
        break missingId;
      }

      id = R.id.circular_image_view;
      ImageView circularImageView = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (circularImageView == null) {
        break missingId;
      }

      id = R.id.circular_progress_indicator;
      CircularProgressIndicator circularProgressIndicator =
          (CircularProgressIndicator) ViewBindings.findChildViewById(rootView, id);
      if (circularProgressIndicator == null) {
        break missingId;
      }

      id = R.id.title_tv;
      TextView titleTv = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (titleTv == null) {
        break missingId;
      }

      // rootView is stored as given, without the cast to a layout class that the other bindings
      // apply.
      return new ViewBlurredCircularProgressBinding(rootView, background, circularImageView,
          circularProgressIndicator, titleTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
