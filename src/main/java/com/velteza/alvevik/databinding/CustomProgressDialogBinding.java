/*
 * Binds the custom_progress_dialog layout. Its RelativeLayout root also serves as the
 * RelativeLayout1 field, and the binding adds a typed reference to the ProgressBar inside it. Both
 * inflate overloads finish in bind, which throws an exception naming the progress bar if the
 * layout lacks it.
 */
package com.velteza.alvevik.databinding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.velteza.alvevik.R;

public final class CustomProgressDialogBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Same object as rootView, since bind assigns both from the one root view.
   */
  @NonNull
  public final RelativeLayout RelativeLayout1;

  @NonNull
  public final ProgressBar progressBar1;

  private CustomProgressDialogBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout RelativeLayout1, @NonNull ProgressBar progressBar1) {
    this.rootView = rootView;
    this.RelativeLayout1 = RelativeLayout1;
    this.progressBar1 = progressBar1;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomProgressDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomProgressDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here. When attachToParent is true, the view is added
    // to the parent by hand below, so a null parent must not be combined with true.
    View root = inflater.inflate(R.layout.custom_progress_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomProgressDialogBinding bind(@NonNull View rootView) {
    // The root itself is RelativeLayout1, so no id lookup is needed. The cast throws
    // ClassCastException if the root is any other view type.
    RelativeLayout RelativeLayout1 = (RelativeLayout) rootView;

    // A missing child view breaks out with its id still set.
    int id;
    missingId: {
      id = R.id.progressBar1;
      ProgressBar progressBar1 = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (progressBar1 == null) {
        break missingId;
      }

      return new CustomProgressDialogBinding((RelativeLayout) rootView, RelativeLayout1,
          progressBar1);
    }
    // Only the progressBar1 lookup can break out of the block, so the message always names that
    // id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
