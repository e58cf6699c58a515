/*
 * Binds the activity_address_input layout, a ConstraintLayout whose one required child is a
 * FragmentContainerView. inflate creates the tree, and bind finds that child, throwing with its
 * resource name if it is absent.
 */
package com.velteza.alvevik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velteza.alvevik.R;

public final class ActivityAddressInputBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Container view for fragments in this layout; the binding only holds the reference.
   */
  @NonNull
  public final FragmentContainerView navHostAddress;

  private ActivityAddressInputBinding(@NonNull ConstraintLayout rootView,
      @NonNull FragmentContainerView navHostAddress) {
    this.rootView = rootView;
    this.navHostAddress = navHostAddress;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAddressInputBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAddressInputBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the result is the layout root. addView attaches it only when asked,
    // and it then needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_address_input, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAddressInputBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    missingId: {
      // With a single lookup, the id reported on failure is always navHostAddress.
      id = R.id.navHostAddress;
      FragmentContainerView navHostAddress = ViewBindings.findChildViewById(rootView, id);
      if (navHostAddress == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout; otherwise this cast throws ClassCastException.
      return new ActivityAddressInputBinding((ConstraintLayout) rootView, navHostAddress);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
