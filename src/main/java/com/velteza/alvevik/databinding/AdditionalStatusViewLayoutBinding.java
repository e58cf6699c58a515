/*
 * Holds typed references to the twelve child views of the additional_status_view_layout layout,
 * whose root is a FlexboxLayout. Both inflate overloads build the view tree from that layout and
 * pass its root to bind. bind looks up each child by id, stops at the first one that is absent,
 * and otherwise builds the instance through the private constructor. Callers therefore get either
 * a fully populated object or a NullPointerException naming the missing id. The fields are final
 * and are set only once, in the constructor.
 */
package com.velteza.alvevik.databinding;

import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.flexbox.FlexboxLayout;
import com.velteza.alvevik.R;

public final class AdditionalStatusViewLayoutBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, which returns it typed as FlexboxLayout rather
   * than as a plain View.
   */
  private final FlexboxLayout rootView;

  public final LinearLayout completedLayout;

  public final LinearLayout failedLayout;

  public final TextView loadAssistIdTextView;

  public final LinearLayout loadAssistIdView;

  public final ImageView loadAssitIdImageView;

  public final ImageView loadedStateImageView;

  public final LinearLayout loadedStateLayout;

  public final TextView loadedStateLbl;

  public final LinearLayout skippedLayout;

  public final ImageView stopTypeImageView;

  public final LinearLayout stopTypeLayout;

  public final TextView stopTypeLbl;

  /**
   * Private so that instances come only from bind, after every reference passed in has been
   * checked as non-null.
   */
  private AdditionalStatusViewLayoutBinding(FlexboxLayout rootView, LinearLayout completedLayout,
      LinearLayout failedLayout, TextView loadAssistIdTextView, LinearLayout loadAssistIdView,
      ImageView loadAssitIdImageView, ImageView loadedStateImageView,
      LinearLayout loadedStateLayout, TextView loadedStateLbl, LinearLayout skippedLayout,
      ImageView stopTypeImageView, LinearLayout stopTypeLayout, TextView stopTypeLbl) {
    this.rootView = rootView;
    this.completedLayout = completedLayout;
    this.failedLayout = failedLayout;
    this.loadAssistIdTextView = loadAssistIdTextView;
    this.loadAssistIdView = loadAssistIdView;
    this.loadAssitIdImageView = loadAssitIdImageView;
    this.loadedStateImageView = loadedStateImageView;
    this.loadedStateLayout = loadedStateLayout;
    this.loadedStateLbl = loadedStateLbl;
    this.skippedLayout = skippedLayout;
    this.stopTypeImageView = stopTypeImageView;
    this.stopTypeLayout = stopTypeLayout;
    this.stopTypeLbl = stopTypeLbl;
  }

  /**
   * Inflates with no parent and no attachment, so the root gets no layout params from a container;
   * use the three-argument form when the target container is known.
   */
  public static AdditionalStatusViewLayoutBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater is always called with attachToRoot false and the root is added by hand
   * afterwards, so bind receives the layout's own root rather than parent. Passing parent still
   * lets the inflater build layout params suited to it. attachToParent true with a null parent
   * fails at addView.
   */
  public static AdditionalStatusViewLayoutBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.additional_status_view_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @Override
  public FlexboxLayout getRoot() {
    return rootView;
  }

  /**
   * Works on any view already inflated from this layout. A root that is not a FlexboxLayout, or a
   * child whose class does not match its cast, fails with ClassCastException rather than with the
   * missing-view error.
   */
  public static AdditionalStatusViewLayoutBinding bind(View rootView) {
    // id holds the view being looked up so the error can name the missing one.
    int id;
    // Each failed lookup breaks out of this labeled block straight to the throw below; only
    // reaching the return inside means all twelve views were found.
    missingId: {
      id = R.id.completedLayout;
      LinearLayout completedLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (completedLayout == null) {
        break missingId;
      }

      id = R.id.failedLayout;
      LinearLayout failedLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (failedLayout == null) {
        break missingId;
      }

      id = R.id.loadAssistIdTextView;
      TextView loadAssistIdTextView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (loadAssistIdTextView == null) {
        break missingId;
      }

      id = R.id.loadAssistIdView;
      LinearLayout loadAssistIdView = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (loadAssistIdView == null) {
        break missingId;
      }

      id = R.id.loadAssitIdImageView;
      ImageView loadAssitIdImageView = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (loadAssitIdImageView == null) {
        break missingId;
      }

      id = R.id.loadedStateImageView;
      ImageView loadedStateImageView = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (loadedStateImageView == null) {
        break missingId;
      }

      id = R.id.loadedStateLayout;
      LinearLayout loadedStateLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (loadedStateLayout == null) {
        break missingId;
      }

      id = R.id.loadedStateLbl;
      TextView loadedStateLbl = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (loadedStateLbl == null) {
        break missingId;
      }

      id = R.id.skippedLayout;
      LinearLayout skippedLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (skippedLayout == null) {
        break missingId;
      }

      id = R.id.stopTypeImageView;
      ImageView stopTypeImageView = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (stopTypeImageView == null) {
        break missingId;
      }

      id = R.id.stopTypeLayout;
      LinearLayout stopTypeLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (stopTypeLayout == null) {
        break missingId;
      }

      id = R.id.stopTypeLbl;
      TextView stopTypeLbl = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (stopTypeLbl == null) {
        break missingId;
      }

      // Argument order must match the constructor's parameters; several neighbours share a type,
      // for example the four LinearLayouts, so a swap would compile and bind the wrong field.
      return new AdditionalStatusViewLayoutBinding((FlexboxLayout) rootView, completedLayout,
          failedLayout, loadAssistIdTextView, loadAssistIdView, loadAssitIdImageView,
          loadedStateImageView, loadedStateLayout, loadedStateLbl, skippedLayout, stopTypeImageView,
          stopTypeLayout, stopTypeLbl);
    }
    // Lookups run in field order, so with both failedLayout and stopTypeLbl absent, id still holds
    // the failedLayout id here and only that name appears in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
