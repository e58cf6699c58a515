/*
 * Binds a footer layout whose root ConstraintLayout also serves as the navMainFooter field,
 * alongside one MaterialCardView child. bind looks up only the card by ID; the footer needs no
 * lookup because it is the root itself. When the card is missing, bind throws a
 * NullPointerException carrying its resource name.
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

import com.google.android.material.card.MaterialCardView;
import com.velteza.alvevik.R;

public final class NavMainFooterBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialCardView btnUpgrade;

  @NonNull
  public final ConstraintLayout navMainFooter;

  private NavMainFooterBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialCardView btnUpgrade, @NonNull ConstraintLayout navMainFooter) {
    this.rootView = rootView;
    this.btnUpgrade = btnUpgrade;
    this.navMainFooter = navMainFooter;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NavMainFooterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NavMainFooterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if any, only provides layout parameters here; attaching is done separately
    // below.
    View root = inflater.inflate(R.layout.nav_main_footer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NavMainFooterBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.btn_upgrade;
      MaterialCardView btnUpgrade = (MaterialCardView) ViewBindings.findChildViewById(rootView, id);
      if (btnUpgrade == null) {
        break missingId;
      }

      // There is no lookup for the footer because it is the root view, so getRoot and
      // navMainFooter return the same object.
      ConstraintLayout navMainFooter = (ConstraintLayout) rootView;

      return new NavMainFooterBinding((ConstraintLayout) rootView, btnUpgrade, navMainFooter);
    }
    // Only the card lookup can reach this line, so the message always names btn_upgrade.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
