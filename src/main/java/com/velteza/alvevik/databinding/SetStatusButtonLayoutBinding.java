/*
 * Binds R.layout.set_status_button_layout, holding its LinearLayout root and the one text view
 * set_status_lbl. It throws a NullPointerException naming that ID when bind cannot find the view.
 */
package com.velteza.alvevik.databinding;

import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.velteza.alvevik.R;

public final class SetStatusButtonLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView setStatusLbl;

  /**
   * Private; only bind constructs it, after the lookup succeeds.
   */
  private SetStatusButtonLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull TextView setStatusLbl) {
    this.rootView = rootView;
    this.setStatusLbl = setStatusLbl;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SetStatusButtonLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflation never attaches the view. addView does so when attachToParent is true, which needs a
   * non-null parent.
   */
  @NonNull
  public static SetStatusButtonLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.set_status_button_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SetStatusButtonLayoutBinding bind(@NonNull View rootView) {
    // id records the single lookup so the exception can name it when the label is missing.
    int id;
    missingId: {
      id = R.id.set_status_lbl;
      TextView setStatusLbl = (TextView) ViewBindings.findChildViewById(rootView, R.id.set_status_lbl);
      if (setStatusLbl == null) {
        break missingId;
      }

      // The root cast runs after the lookup; a root that is not a LinearLayout throws
      // ClassCastException.
      return new SetStatusButtonLayoutBinding((LinearLayout) rootView, setStatusLbl);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
  }
}
