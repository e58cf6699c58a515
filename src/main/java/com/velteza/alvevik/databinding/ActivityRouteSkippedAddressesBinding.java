/*
 * Binds the activity_route_skipped_addresses layout, which has a ConstraintLayout root and a
 * single FragmentContainerView child. inflate builds the tree and bind verifies that child before
 * constructing the binding, so the field is never null.
 */
package com.velteza.alvevik.databinding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;

import com.velteza.alvevik.R;

public final class ActivityRouteSkippedAddressesBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FragmentContainerView fragmentContainerView;

  private ActivityRouteSkippedAddressesBinding(@NonNull ConstraintLayout rootView,
      @NonNull FragmentContainerView fragmentContainerView) {
    this.rootView = rootView;
    this.fragmentContainerView = fragmentContainerView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRouteSkippedAddressesBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, with no parent to supply layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRouteSkippedAddressesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is applied by hand rather than through the inflater, so the value handed to
    // bind is always the layout root; a true flag with a null parent throws NullPointerException.
    View root = inflater.inflate(R.layout.activity_route_skipped_addresses, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRouteSkippedAddressesBinding bind(@NonNull View rootView) {
    // The required child is looked up; if missing, execution breaks out to the error below.
    int id;
    missingId: {
      id = R.id.fragmentContainerView;
      // Only descendants of rootView are searched; if a view of another class carries this ID, the
      // assignment throws ClassCastException.
      FragmentContainerView fragmentContainerView = ViewBindings.findChildViewById(rootView, id);
      if (fragmentContainerView == null) {
        break missingId;
      }

      // Reached only when the child exists; the root must be a ConstraintLayout or the cast
      // throws.
      return new ActivityRouteSkippedAddressesBinding((ConstraintLayout) rootView,
          fragmentContainerView);
    }
    // The reported name is the full resource name of fragmentContainerView, since it is the only
    // lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
