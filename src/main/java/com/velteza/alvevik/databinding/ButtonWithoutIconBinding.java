/*
 * Binds a button layout whose root is itself the button container and whose one looked-up child is
 * its text view. inflate builds R.layout.button_without_icon. bind takes the container straight
 * from the root, then finds the text view by id.
 */
package com.velteza.alvevik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.velteza.alvevik.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ButtonWithoutIconBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Refers to the same RelativeLayout object as rootView; both fields are set from the view handed
   * to bind.
   */
  @NonNull
  public final RelativeLayout buttonWithoutIconRootLinearLayout;

  @NonNull
  public final TextView signInButtonTextView;

  private ButtonWithoutIconBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout buttonWithoutIconRootLinearLayout,
      @NonNull TextView signInButtonTextView) {
    this.rootView = rootView;
    this.buttonWithoutIconRootLinearLayout = buttonWithoutIconRootLinearLayout;
    this.signInButtonTextView = signInButtonTextView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ButtonWithoutIconBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ButtonWithoutIconBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so bind receives the button's own root. addView attaches it
    // afterward only when asked, and throws NullPointerException if the parent is null.
    View root = inflater.inflate(R.layout.button_without_icon, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ButtonWithoutIconBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error message.
    int id;
    missingId: {
      // The cast runs before any lookup, so a root that is not a RelativeLayout throws
      // ClassCastException rather than reaching the missing-id message. id is assigned only below,
      // so the error path is reached only from the text view check.
      RelativeLayout buttonWithoutIconRootLinearLayout = (RelativeLayout) rootView;

      id = R.id.sign_in_button_text_view;
      TextView signInButtonTextView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (signInButtonTextView == null) {
        break missingId;
      }

      return new ButtonWithoutIconBinding((RelativeLayout) rootView,
          buttonWithoutIconRootLinearLayout, signInButtonTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
