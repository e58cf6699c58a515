/*
 * Binds the stop_info_bottom_sheet_view layout, whose root is a NestedScrollView, to typed fields
 * that include the app's own stop views and buttons. The inflate methods build the tree and pass
 * its root to bind. bind resolves the nine child ids in field order, takes the scroll view from
 * the root itself, and throws naming the first id it cannot find. After that every field is set
 * and non-null.
 */
package com.velteza.alvevik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;

import com.velteza.alvevik.R;
import com.velteza.alvevik.views.StopActionsInfoView;
import com.velteza.alvevik.views.StopStatusView;
import com.velteza.alvevik.views.button.StopNotesButton;
import com.velteza.alvevik.views.button.StopShareButton;
import com.velteza.alvevik.views.button.StopUndoButton;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class StopInfoBottomSheetViewBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final StopNotesButton addNoteBtn;

  @NonNull
  public final StopStatusView additionalStatusView;

  @NonNull
  public final TextView addressTextView;

  @NonNull
  public final TextView aliasTextView;

  @NonNull
  public final LinearLayout buttonsContainer;

  /**
   * Same object as rootView; both names refer to the root NestedScrollView.
   */
  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final StopShareButton shareMenuBtn;

  @NonNull
  public final StopActionsInfoView stopActionsInfoView;

  @NonNull
  public final TextView stopNumberTextView;

  @NonNull
  public final StopUndoButton stopUndoBtn;

  /**
   * Private, so bind is the only way to obtain an instance; it stores the references unchanged.
   */
  private StopInfoBottomSheetViewBinding(@NonNull NestedScrollView rootView,
      @NonNull StopNotesButton addNoteBtn, @NonNull StopStatusView additionalStatusView,
      @NonNull TextView addressTextView, @NonNull TextView aliasTextView,
      @NonNull LinearLayout buttonsContainer, @NonNull NestedScrollView scrollView,
      @NonNull StopShareButton shareMenuBtn, @NonNull StopActionsInfoView stopActionsInfoView,
      @NonNull TextView stopNumberTextView, @NonNull StopUndoButton stopUndoBtn) {
    this.rootView = rootView;
    this.addNoteBtn = addNoteBtn;
    this.additionalStatusView = additionalStatusView;
    this.addressTextView = addressTextView;
    this.aliasTextView = aliasTextView;
    this.buttonsContainer = buttonsContainer;
    this.scrollView = scrollView;
    this.shareMenuBtn = shareMenuBtn;
    this.stopActionsInfoView = stopActionsInfoView;
    this.stopNumberTextView = stopNumberTextView;
    this.stopUndoBtn = stopUndoBtn;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static StopInfoBottomSheetViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StopInfoBottomSheetViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false returns the new root, which bind needs. The parent only
    // supplies layout params, and addView does the attaching when asked.
    View root = inflater.inflate(R.layout.stop_info_bottom_sheet_view, parent, false);
    if (attachToParent) {
      // parent is dereferenced here, so it must be non-null whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StopInfoBottomSheetViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // id is updated before each lookup so the throw below can name whichever view was not found.
      id = R.id.addNoteBtn;
      // The lookup searches the views below rootView; a null result sends control straight to the
      // throw.
      StopNotesButton addNoteBtn = (StopNotesButton) ViewBindings.findChildViewById(rootView, id);
      if (addNoteBtn == null) {
        break missingId;
      }

      id = R.id.additionalStatusView;
      StopStatusView additionalStatusView =
          (StopStatusView) ViewBindings.findChildViewById(rootView, id);
      if (additionalStatusView == null) {
        break missingId;
      }

      id = R.id.addressTextView;
      TextView addressTextView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (addressTextView == null) {
        break missingId;
      }

      id = R.id.aliasTextView;
      TextView aliasTextView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (aliasTextView == null) {
        break missingId;
      }

      id = R.id.buttonsContainer;
      LinearLayout buttonsContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (buttonsContainer == null) {
        break missingId;
      }

      // Not a lookup: the root is reused, so id still holds buttonsContainer's id and this step
      // cannot end in the missing-view error.
      NestedScrollView scrollView = (NestedScrollView) rootView;

      id = R.id.shareMenuBtn;
      StopShareButton shareMenuBtn = (StopShareButton) ViewBindings.findChildViewById(rootView, id);
      if (shareMenuBtn == null) {
        break missingId;
      }

      id = R.id.stopActionsInfoView;
      StopActionsInfoView stopActionsInfoView =
          (StopActionsInfoView) ViewBindings.findChildViewById(rootView, id);
      if (stopActionsInfoView == null) {
        break missingId;
      }

      id = R.id.stopNumberTextView;
      TextView stopNumberTextView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (stopNumberTextView == null) {
        break missingId;
      }

      id = R.id.stopUndoBtn;
      StopUndoButton stopUndoBtn = (StopUndoButton) ViewBindings.findChildViewById(rootView, id);
      if (stopUndoBtn == null) {
        break missingId;
      }

      // Reached only when all nine lookups returned views, so every argument passed here is
      // non-null.
      return new StopInfoBottomSheetViewBinding((NestedScrollView) rootView, addNoteBtn,
          additionalStatusView, addressTextView, aliasTextView, buttonsContainer, scrollView,
          shareMenuBtn, stopActionsInfoView, stopNumberTextView, stopUndoBtn);
    }
    // Resolves the int id to its full resource name for the message; the exception type is
    // NullPointerException even though nothing was dereferenced.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
