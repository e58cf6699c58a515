/*
 * Gives typed access to the note signature screen: a gesture pad, a clear button, a done button
 * and the layout holding the buttons. inflate turns R.layout.activity_note_signature into a view
 * tree and hands its root to bind, which resolves the four views by id in a fixed order. Every
 * view is a final public field set once in the private constructor, so the only way to get an
 * instance is through inflate or bind.
 */
package com.velteza.alvevik.databinding;

import android.gesture.GestureOverlayView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.velteza.alvevik.R;
import com.velteza.alvevik.views.button.LeftTextButtonWithIcon;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ActivityNoteSignatureBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout noteSignatureButtonsLinearLayout;

  @NonNull
  public final LeftTextButtonWithIcon noteSignatureClearButton;

  @NonNull
  public final LeftTextButtonWithIcon noteSignatureDoneButton;

  @NonNull
  public final GestureOverlayView noteSignaturePad;

  private ActivityNoteSignatureBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout noteSignatureButtonsLinearLayout,
      @NonNull LeftTextButtonWithIcon noteSignatureClearButton,
      @NonNull LeftTextButtonWithIcon noteSignatureDoneButton,
      @NonNull GestureOverlayView noteSignaturePad) {
    this.rootView = rootView;
    this.noteSignatureButtonsLinearLayout = noteSignatureButtonsLinearLayout;
    this.noteSignatureClearButton = noteSignatureClearButton;
    this.noteSignatureDoneButton = noteSignatureDoneButton;
    this.noteSignaturePad = noteSignaturePad;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityNoteSignatureBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root gets no layout parameters from a container and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNoteSignatureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so inflate returns the layout's own root for bind rather
    // than the parent. A given parent only supplies layout parameters, and attaching is left to
    // addView.
    View root = inflater.inflate(R.layout.activity_note_signature, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityNoteSignatureBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error message.
    int id;
    missingId: {
      // Lookups run in this order and stop at the first null, so id holds the first missing view.
      // For example, if only the done button is absent, the message names
      // note_signature_done_button.
      id = R.id.note_signature_buttons_linear_layout;
      LinearLayout noteSignatureButtonsLinearLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (noteSignatureButtonsLinearLayout == null) {
        break missingId;
      }

      id = R.id.note_signature_clear_button;
      LeftTextButtonWithIcon noteSignatureClearButton = (LeftTextButtonWithIcon) ViewBindings.findChildViewById(rootView, id);
      if (noteSignatureClearButton == null) {
        break missingId;
      }

      id = R.id.note_signature_done_button;
      LeftTextButtonWithIcon noteSignatureDoneButton = (LeftTextButtonWithIcon) ViewBindings.findChildViewById(rootView, id);
      if (noteSignatureDoneButton == null) {
        break missingId;
      }

      id = R.id.note_signature_pad;
      GestureOverlayView noteSignaturePad = (GestureOverlayView) ViewBindings.findChildViewById(rootView, id);
      if (noteSignaturePad == null) {
        break missingId;
      }

      // The cast happens only after all four views are found; a root that is not a RelativeLayout
      // throws ClassCastException here.
      return new ActivityNoteSignatureBinding((RelativeLayout) rootView,
          noteSignatureButtonsLinearLayout, noteSignatureClearButton, noteSignatureDoneButton,
          noteSignaturePad);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
