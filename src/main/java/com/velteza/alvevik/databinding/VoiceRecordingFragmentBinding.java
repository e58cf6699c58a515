/*
 * Holds typed references to the views of the voice_recording_fragment layout: a ConstraintLayout
 * root and ten required children, among them a SeekBar and a Chronometer. Both inflate overloads
 * end in bind. bind looks up every child by id beneath the given root and builds an instance only
 * when all ten are found. Otherwise it throws an error naming the first id it could not find. All
 * fields are final, so an instance keeps pointing at the view tree it was bound from.
 */
package com.velteza.alvevik.databinding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.velteza.alvevik.R;

public final class VoiceRecordingFragmentBinding implements ViewBinding {
  /**
   * Kept private and handed out through getRoot, which returns it typed as ConstraintLayout rather
   * than plain View.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView backButton;

  @NonNull
  public final TextView clearBtn;

  @NonNull
  public final TextView completeBtn;

  @NonNull
  public final LinearLayout linearLayout;

  @NonNull
  public final ImageView recordImage;

  @NonNull
  public final LinearLayout recordLayout;

  @NonNull
  public final TextView recordTitle;

  @NonNull
  public final SeekBar seekBar;

  @NonNull
  public final Chronometer simpleChronometer;

  @NonNull
  public final TextView title;

  /**
   * Private, so bind is the only way to build an instance, and bind calls it only after every
   * lookup returned non-null.
   */
  private VoiceRecordingFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView backButton, @NonNull TextView clearBtn, @NonNull TextView completeBtn,
      @NonNull LinearLayout linearLayout, @NonNull ImageView recordImage,
      @NonNull LinearLayout recordLayout, @NonNull TextView recordTitle,
      @NonNull SeekBar seekBar, @NonNull Chronometer simpleChronometer,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.clearBtn = clearBtn;
    this.completeBtn = completeBtn;
    this.linearLayout = linearLayout;
    this.recordImage = recordImage;
    this.recordLayout = recordLayout;
    this.recordTitle = recordTitle;
    this.seekBar = seekBar;
    this.simpleChronometer = simpleChronometer;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VoiceRecordingFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the layout's own layout_* attributes on its root get no parent to resolve
    // against, and the view is left detached; the caller must add getRoot() to a hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VoiceRecordingFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so a non-null parent only supplies layout params and
    // inflate returns the layout's root. Passing true would make inflate return the parent
    // instead, which bind could not use.
    View root = inflater.inflate(R.layout.voice_recording_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // When attachToParent is true, addView has already run, so the view stays in the parent even
    // if bind then throws.
    return bind(root);
  }

  @NonNull
  public static VoiceRecordingFragmentBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one leaves the block with its id.
    int id;
    missingId: {
      // Lookups run in field order, so the error names the earliest missing id. For example, if
      // both clearBtn and title are absent, the block exits at the clearBtn check and title is
      // never searched for.
      id = R.id.backButton;
      ImageView backButton = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.clearBtn;
      TextView clearBtn = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (clearBtn == null) {
        break missingId;
      }

      id = R.id.completeBtn;
      TextView completeBtn = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (completeBtn == null) {
        break missingId;
      }

      id = R.id.linearLayout;
      LinearLayout linearLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (linearLayout == null) {
        break missingId;
      }

      id = R.id.recordImage;
      ImageView recordImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (recordImage == null) {
        break missingId;
      }

      id = R.id.recordLayout;
      LinearLayout recordLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (recordLayout == null) {
        break missingId;
      }

      id = R.id.recordTitle;
      TextView recordTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (recordTitle == null) {
        break missingId;
      }

      id = R.id.seekBar;
      SeekBar seekBar = (SeekBar) ViewBindings.findChildViewById(rootView, id);
      if (seekBar == null) {
        break missingId;
      }

      id = R.id.simpleChronometer;
      // Each cast assumes the view with that id has the expected class; a view of another class
      // fails with ClassCastException, not the missing-view error.
      Chronometer simpleChronometer = (Chronometer) ViewBindings.findChildViewById(rootView, id);
      if (simpleChronometer == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Reached only when all ten lookups succeeded; the root itself must be a ConstraintLayout or
      // this cast fails.
      return new VoiceRecordingFragmentBinding((ConstraintLayout) rootView, backButton, clearBtn,
          completeBtn, linearLayout, recordImage, recordLayout, recordTitle, seekBar,
          simpleChronometer, title);
    }
    // id still holds the value set just before the failed check. getResourceName renders it as
    // package:type/entry, so an absent seekBar gives "com.velteza.alvevik:id/seekBar" in the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
