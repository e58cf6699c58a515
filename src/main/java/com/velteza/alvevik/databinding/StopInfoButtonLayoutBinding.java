/*
 * Gives typed references to the views of the stop_info_button_layout resource, a LinearLayout root
 * with four required children. inflate creates the root, optionally adds it to a parent, and
 * passes it to bind. bind returns an instance holding all four children, or throws a
 * NullPointerException naming the first id that was missing.
 */
package com.velteza.alvevik.databinding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.velteza.alvevik.R;

@SuppressLint({"NonConstantResourceId", "ResourceType"})
public final class StopInfoButtonLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView infoCounterView;

  @NonNull
  public final ImageView infoImageView;

  @NonNull
  public final TextView infoIndicatorView;

  @NonNull
  public final RelativeLayout viewInfoLayout;

  private StopInfoButtonLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull TextView infoCounterView, @NonNull ImageView infoImageView,
      @NonNull TextView infoIndicatorView, @NonNull RelativeLayout viewInfoLayout) {
    this.rootView = rootView;
    this.infoCounterView = infoCounterView;
    this.infoImageView = infoImageView;
    this.infoIndicatorView = infoIndicatorView;
    this.viewInfoLayout = viewInfoLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StopInfoButtonLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StopInfoButtonLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so the layout root is returned and attached by hand below.
    // parent must be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.stop_info_button_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StopInfoButtonLayoutBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported below.
    int id;
    // Lookups run in declaration order. A break leaves id holding the failing id; for example, if
    // only infoImageView is absent, the message names that id.
    missingId: {
      id = R.id.infoCounterView;
      TextView infoCounterView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (infoCounterView == null) {
        break missingId;
      }

      id = R.id.infoImageView;
      ImageView infoImageView = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (infoImageView == null) {
        break missingId;
      }

      id = R.id.infoIndicatorView;
      TextView infoIndicatorView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (infoIndicatorView == null) {
        break missingId;
      }

      id = R.id.viewInfoLayout;
      RelativeLayout viewInfoLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (viewInfoLayout == null) {
        break missingId;
      }

      // The root cast happens only after all four children are found, so a root that is not a
      // LinearLayout fails here with ClassCastException.
      return new StopInfoButtonLayoutBinding((LinearLayout) rootView, infoCounterView, infoImageView,
          infoIndicatorView, viewInfoLayout);
    }
    // Reached only after a break. getResourceName throws Resources.NotFoundException if the id is
    // not defined in the app's resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
