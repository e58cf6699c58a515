/*
 * Binds the note signature layout to typed fields: a back image, a title, a sign-here label, clear
 * and done text buttons in a LinearLayout, and a signature pad. Both inflate overloads build the
 * tree from R.layout.fragment_note_signature and pass the root to bind. bind finds all seven
 * required children, casts them and builds the instance.
 */
package com.velteza.alvevik.databinding;

import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;

import android.gesture.GestureOverlayView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.velteza.alvevik.R;

public final class FragmentNoteSignatureBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView backButton;

  @NonNull
  public final LinearLayout noteSignatureButtonsLinearLayout;

  @NonNull
  public final TextView noteSignatureClearButton;

  @NonNull
  public final TextView noteSignatureDoneButton;

  /**
   * A framework GestureOverlayView, so strokes drawn on the pad are read through that class's
   * gesture API, not through a plain View.
   */
  @NonNull
  public final GestureOverlayView noteSignaturePad;

  @NonNull
  public final TextView signHere;

  @NonNull
  public final TextView title;

  /**
   * Four parameters are TextViews, so the call in bind must keep this order; a swap compiles but
   * binds clear, done, sign-here or title to the wrong field.
   */
  private FragmentNoteSignatureBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView backButton, @NonNull LinearLayout noteSignatureButtonsLinearLayout,
      @NonNull TextView noteSignatureClearButton, @NonNull TextView noteSignatureDoneButton,
      @NonNull GestureOverlayView noteSignaturePad, @NonNull TextView signHere,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.noteSignatureButtonsLinearLayout = noteSignatureButtonsLinearLayout;
    this.noteSignatureClearButton = noteSignatureClearButton;
    this.noteSignatureDoneButton = noteSignatureDoneButton;
    this.noteSignaturePad = noteSignaturePad;
    this.signHere = signHere;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentNoteSignatureBinding inflate(@NonNull LayoutInflater inflater) {
    // The null parent means the root's layout_ attributes are ignored and the view is not
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentNoteSignatureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent gives layout parameters, and attachment is done separately; attachToParent true with
    // a null parent throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.fragment_note_signature, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentNoteSignatureBinding bind(@NonNull View rootView) {
    // A missing required view breaks out with its id for the error message.
    int id;
    // The first missing view in the order below is reported. For example, if noteSignaturePad and
    // title are both absent, the message names noteSignaturePad.
    missingId: {
      // R.id.backButton and R.id.title are the same ids the delivery note binding uses, but each
      // lookup searches only under the given rootView, so they never resolve across layouts.
      id = R.id.backButton;
      ImageView backButton = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.noteSignatureButtonsLinearLayout;
      LinearLayout noteSignatureButtonsLinearLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (noteSignatureButtonsLinearLayout == null) {
        break missingId;
      }

      id = R.id.noteSignatureClearButton;
      TextView noteSignatureClearButton = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (noteSignatureClearButton == null) {
        break missingId;
      }

      id = R.id.noteSignatureDoneButton;
      TextView noteSignatureDoneButton = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (noteSignatureDoneButton == null) {
        break missingId;
      }

      id = R.id.noteSignaturePad;
      GestureOverlayView noteSignaturePad = (GestureOverlayView) ViewBindings.findChildViewById(rootView, id);
      if (noteSignaturePad == null) {
        break missingId;
      }

      id = R.id.signHere;
      TextView signHere = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (signHere == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws ClassCastException.
      return new FragmentNoteSignatureBinding((ConstraintLayout) rootView, backButton,
          noteSignatureButtonsLinearLayout, noteSignatureClearButton, noteSignatureDoneButton,
          noteSignaturePad, signHere, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Reached only through a break; the exception carries the missing view's full resource name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
