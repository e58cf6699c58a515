/*
 * Binds the voice_skin_item layout, a LinearLayout row with three TextViews and a RadioButton,
 * into one object with a field for each view. Every inflate path ends in bind, which needs all
 * four children. If any is absent it throws an error naming the first one missing, so a returned
 * instance never has a null field.
 */
package com.velteza.alvevik.databinding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.velteza.alvevik.R;

public final class VoiceSkinItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView voiceId;

  @NonNull
  public final TextView voiceLanguage;

  @NonNull
  public final RadioButton voiceSelected;

  @NonNull
  public final TextView voiceType;

  /**
   * Private; bind calls it only once all four lookups are non-null.
   */
  private VoiceSkinItemBinding(@NonNull LinearLayout rootView, @NonNull TextView voiceId,
      @NonNull TextView voiceLanguage, @NonNull RadioButton voiceSelected,
      @NonNull TextView voiceType) {
    this.rootView = rootView;
    this.voiceId = voiceId;
    this.voiceLanguage = voiceLanguage;
    this.voiceSelected = voiceSelected;
    this.voiceType = voiceType;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VoiceSkinItemBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the row is returned detached and without layout params from any
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VoiceSkinItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A non-null parent only supplies layout params here; attaching, if asked for, is done by the
    // explicit addView so that bind receives the row itself.
    View root = inflater.inflate(R.layout.voice_skin_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VoiceSkinItemBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one leaves the block with its id.
    int id;
    missingId: {
      // Checked in the order voiceId, voiceLanguage, voiceSelected, voiceType. If only
      // voiceSelected is missing, the first two are found and the message names voiceSelected.
      id = R.id.voiceId;
      TextView voiceId = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (voiceId == null) {
        break missingId;
      }

      id = R.id.voiceLanguage;
      TextView voiceLanguage = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (voiceLanguage == null) {
        break missingId;
      }

      id = R.id.voiceSelected;
      // A view with this id that is not a RadioButton fails here with ClassCastException.
      RadioButton voiceSelected = (RadioButton) ViewBindings.findChildViewById(rootView, id);
      if (voiceSelected == null) {
        break missingId;
      }

      id = R.id.voiceType;
      TextView voiceType = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (voiceType == null) {
        break missingId;
      }

      // The root must itself be a LinearLayout for this cast to succeed.
      return new VoiceSkinItemBinding((LinearLayout) rootView, voiceId, voiceLanguage, voiceSelected,
          voiceType);
    }
    // Converts the failing id into its package:type/entry resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
