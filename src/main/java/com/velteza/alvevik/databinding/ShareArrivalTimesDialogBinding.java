/*
 * Binds the views of the share arrival times dialog layout to one object with typed fields.
 * Callers either inflate the layout through one of the two inflate methods, which both end in
 * bind, or pass an already inflated root straight to bind. bind looks up six text views in a fixed
 * order. It builds the object only when all six are found; otherwise it throws, naming the first
 * id it could not find. getRoot returns the ConstraintLayout root so the caller can place the
 * whole layout.
 */
package com.velteza.alvevik.databinding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.velteza.alvevik.R;

public final class ShareArrivalTimesDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView descriptionFirst;

  @NonNull
  public final TextView descriptionSecond;

  @NonNull
  public final TextView descriptionThird;

  @NonNull
  public final TextView dialogTitle;

  @NonNull
  public final TextView noBtn;

  @NonNull
  public final TextView yesBtn;

  private ShareArrivalTimesDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView descriptionFirst, @NonNull TextView descriptionSecond,
      @NonNull TextView descriptionThird, @NonNull TextView dialogTitle, @NonNull TextView noBtn,
      @NonNull TextView yesBtn) {
    // Only bind calls this constructor, and only after every lookup returned non-null, so each
    // @NonNull field holds a real view.
    this.rootView = rootView;
    this.descriptionFirst = descriptionFirst;
    this.descriptionSecond = descriptionSecond;
    this.descriptionThird = descriptionThird;
    this.dialogTitle = dialogTitle;
    this.noBtn = noBtn;
    this.yesBtn = yesBtn;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ShareArrivalTimesDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ShareArrivalTimesDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with attachToRoot false so the inflater can build layout params of the
    // parent's type while still returning the layout's own root, which is the view bind needs.
    View root = inflater.inflate(R.layout.share_arrival_times_dialog, parent, false);
    // A true attachToParent needs a non-null parent. The one-argument inflate passes null together
    // with false, so it never reaches addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShareArrivalTimesDialogBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.description_first;
      TextView descriptionFirst = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (descriptionFirst == null) {
        break missingId;
      }

      id = R.id.description_second;
      TextView descriptionSecond = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (descriptionSecond == null) {
        break missingId;
      }

      id = R.id.description_third;
      TextView descriptionThird = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (descriptionThird == null) {
        break missingId;
      }

      id = R.id.dialog_title;
      TextView dialogTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (dialogTitle == null) {
        break missingId;
      }

      id = R.id.no_btn;
      TextView noBtn = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (noBtn == null) {
        break missingId;
      }

      id = R.id.yes_btn;
      TextView yesBtn = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (yesBtn == null) {
        break missingId;
      }

      // The cast requires the layout root to be a ConstraintLayout; any other root type throws
      // ClassCastException here.
      return new ShareArrivalTimesDialogBinding((ConstraintLayout) rootView, descriptionFirst,
          descriptionSecond, descriptionThird, dialogTitle, noBtn, yesBtn);
    }
    // This line is reached only through a break, with id holding the last id tried. For example,
    // if no_btn is absent, the message ends with the resource name of no_btn, and yes_btn is never
    // looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
