/*
 * Wraps the inflater_note_dialog layout, whose root is a RelativeLayout, and exposes its named
 * child views as typed final fields, including three LeftTextButtonWithIcon views and an ExoPlayer
 * StyledPlayerView. Both inflate methods inflate the layout without attaching it, may add it to a
 * parent, and then hand the root to bind. bind looks up each id in a fixed order, breaks out at
 * the first one it cannot find and reports that id in a NullPointerException. Only a full set of
 * views reaches the private constructor, after which the object only hands out the views and the
 * root.
 */
package com.velteza.alvevik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.exoplayer2.ui.StyledPlayerView;
import com.velteza.alvevik.R;
import com.velteza.alvevik.views.button.LeftTextButtonWithIcon;

/**
 * Built the same way as the binding above: a private constructor and a static bind as the only
 * factory, so every field of an instance is non-null.
 */
public final class InflaterNoteDialogBinding implements ViewBinding {
  private final RelativeLayout rootView;

  public final LinearLayout customNoteTypeLinearLayout;

  public final FrameLayout frameLayoutVideoContainer;

  public final Button inflaterNoteDialogBack;

  /**
   * Declared as LeftTextButtonWithIcon rather than Button. The layout must use that class at this
   * id, or the assignment in bind throws ClassCastException.
   */
  public final LeftTextButtonWithIcon inflaterNoteDialogCamera;

  public final Button inflaterNoteDialogDone;

  public final EditText inflaterNoteDialogEdit;

  public final LeftTextButtonWithIcon inflaterNoteDialogGallery;

  public final Spinner inflaterNoteDialogOptions;

  public final ImageView inflaterNoteDialogPhotoPreview;

  public final LeftTextButtonWithIcon inflaterNoteDialogSignature;

  public final TextView inflaterNoteDialogSymbolCounter;

  public final RelativeLayout noteAddHeaderRelativeLayout;

  public final ScrollView noteAddScrollView;

  public final LinearLayout noteCustomDataContainerLinearLayout;

  public final LinearLayout noteDialogMainLayout;

  /**
   * This class holds only the reference and never attaches a player to the view.
   */
  public final StyledPlayerView playerView;

  public final LinearLayout symbolsLeftLinearLayout;

  /**
   * Assigns fields by position with no checks. Several parameters share a type, such as the five
   * LinearLayouts, so a swapped argument in bind would still compile but fill the wrong field.
   */
  private InflaterNoteDialogBinding(RelativeLayout rootView,
      LinearLayout customNoteTypeLinearLayout,
      FrameLayout frameLayoutVideoContainer, Button inflaterNoteDialogBack,
      LeftTextButtonWithIcon inflaterNoteDialogCamera, Button inflaterNoteDialogDone,
      EditText inflaterNoteDialogEdit,
      LeftTextButtonWithIcon inflaterNoteDialogGallery, Spinner inflaterNoteDialogOptions,
      ImageView inflaterNoteDialogPhotoPreview,
      LeftTextButtonWithIcon inflaterNoteDialogSignature,
      TextView inflaterNoteDialogSymbolCounter,
      RelativeLayout noteAddHeaderRelativeLayout, ScrollView noteAddScrollView,
      LinearLayout noteCustomDataContainerLinearLayout,
      LinearLayout noteDialogMainLayout, StyledPlayerView playerView,
      LinearLayout symbolsLeftLinearLayout) {
    this.rootView = rootView;
    this.customNoteTypeLinearLayout = customNoteTypeLinearLayout;
    this.frameLayoutVideoContainer = frameLayoutVideoContainer;
    this.inflaterNoteDialogBack = inflaterNoteDialogBack;
    this.inflaterNoteDialogCamera = inflaterNoteDialogCamera;
    this.inflaterNoteDialogDone = inflaterNoteDialogDone;
    this.inflaterNoteDialogEdit = inflaterNoteDialogEdit;
    this.inflaterNoteDialogGallery = inflaterNoteDialogGallery;
    this.inflaterNoteDialogOptions = inflaterNoteDialogOptions;
    this.inflaterNoteDialogPhotoPreview = inflaterNoteDialogPhotoPreview;
    this.inflaterNoteDialogSignature = inflaterNoteDialogSignature;
    this.inflaterNoteDialogSymbolCounter = inflaterNoteDialogSymbolCounter;
    this.noteAddHeaderRelativeLayout = noteAddHeaderRelativeLayout;
    this.noteAddScrollView = noteAddScrollView;
    this.noteCustomDataContainerLinearLayout = noteCustomDataContainerLinearLayout;
    this.noteDialogMainLayout = noteDialogMainLayout;
    this.playerView = playerView;
    this.symbolsLeftLinearLayout = symbolsLeftLinearLayout;
  }

  /**
   * Narrows ViewBinding.getRoot to RelativeLayout, so callers need no cast.
   */
  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * With a null parent, the layout_ attributes on the root element are not applied until the view
   * is added to some parent.
   */
  public static InflaterNoteDialogBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent may be null only when attachToParent is false; otherwise parent.addView throws a
   * NullPointerException.
   */
  public static InflaterNoteDialogBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // false makes inflate return the inflated root instead of parent, so bind receives the
    // RelativeLayout it casts to. parent still supplies the root's layout params.
    View root = inflater.inflate(R.layout.inflater_note_dialog, parent, false);
    if (attachToParent) {
      // Added before bind runs, so a failing bind leaves the view attached to parent.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Inflates nothing; it searches below rootView for each id in turn and checks each result
   * against null before the next lookup. A missing view produces a NullPointerException. A root
   * that is not a RelativeLayout produces a ClassCastException, but only after every view was
   * found.
   */
  public static InflaterNoteDialogBinding bind(View rootView) {
    // id holds the first view that could not be found when the block is left early
    int id;
    missingId: {
      // id is reassigned before every lookup, so after a break it names the lookup that failed.
      id = R.id.custom_note_type_linear_layout;
      LinearLayout customNoteTypeLinearLayout = ViewBindings.findChildViewById(rootView, id);
      if (customNoteTypeLinearLayout == null) {
        break missingId;
      }

      id = R.id.frameLayoutVideoContainer;
      FrameLayout frameLayoutVideoContainer = ViewBindings.findChildViewById(rootView, id);
      if (frameLayoutVideoContainer == null) {
        break missingId;
      }

      id = R.id.inflater_note_dialog_back;
      Button inflaterNoteDialogBack = ViewBindings.findChildViewById(rootView, id);
      if (inflaterNoteDialogBack == null) {
        break missingId;
      }

      id = R.id.inflater_note_dialog_camera;
      // The found view is converted to LeftTextButtonWithIcon at this assignment; a plain Button
      // at this id would throw ClassCastException here rather than break.
      LeftTextButtonWithIcon inflaterNoteDialogCamera = ViewBindings.findChildViewById(rootView, id);
      if (inflaterNoteDialogCamera == null) {
        break missingId;
      }

      id = R.id.inflater_note_dialog_done;
      Button inflaterNoteDialogDone = ViewBindings.findChildViewById(rootView, id);
      if (inflaterNoteDialogDone == null) {
        break missingId;
      }

      id = R.id.inflater_note_dialog_edit;
      EditText inflaterNoteDialogEdit = ViewBindings.findChildViewById(rootView, id);
      if (inflaterNoteDialogEdit == null) {
        break missingId;
      }

      id = R.id.inflater_note_dialog_gallery;
      LeftTextButtonWithIcon inflaterNoteDialogGallery = ViewBindings.findChildViewById(rootView, id);
      if (inflaterNoteDialogGallery == null) {
        break missingId;
      }

      id = R.id.inflater_note_dialog_options;
      Spinner inflaterNoteDialogOptions = ViewBindings.findChildViewById(rootView, id);
      if (inflaterNoteDialogOptions == null) {
        break missingId;
      }

      id = R.id.inflater_note_dialog_photo_preview;
      ImageView inflaterNoteDialogPhotoPreview = ViewBindings.findChildViewById(rootView, id);
      if (inflaterNoteDialogPhotoPreview == null) {
        break missingId;
      }

      id = R.id.inflater_note_dialog_signature;
      LeftTextButtonWithIcon inflaterNoteDialogSignature = ViewBindings.findChildViewById(rootView, id);
      if (inflaterNoteDialogSignature == null) {
        break missingId;
      }

      id = R.id.inflater_note_dialog_symbol_counter;
      TextView inflaterNoteDialogSymbolCounter = ViewBindings.findChildViewById(rootView, id);
      if (inflaterNoteDialogSymbolCounter == null) {
        break missingId;
      }

      id = R.id.note_add_header_relative_layout;
      RelativeLayout noteAddHeaderRelativeLayout = ViewBindings.findChildViewById(rootView, id);
      if (noteAddHeaderRelativeLayout == null) {
        break missingId;
      }

      id = R.id.note_add_scroll_view;
      ScrollView noteAddScrollView = ViewBindings.findChildViewById(rootView, id);
      if (noteAddScrollView == null) {
        break missingId;
      }

      id = R.id.note_custom_data_container_linear_layout;
      LinearLayout noteCustomDataContainerLinearLayout = ViewBindings.findChildViewById(rootView, id);
      if (noteCustomDataContainerLinearLayout == null) {
        break missingId;
      }

      id = R.id.note_dialog_main_layout;
      LinearLayout noteDialogMainLayout = ViewBindings.findChildViewById(rootView, id);
      if (noteDialogMainLayout == null) {
        break missingId;
      }

      // playerView is checked second to last; if both it and symbols_left_linear_layout are
      // absent, the message names playerView.
      id = R.id.playerView;
      StyledPlayerView playerView = ViewBindings.findChildViewById(rootView, id);
      if (playerView == null) {
        break missingId;
      }

      id = R.id.symbols_left_linear_layout;
      LinearLayout symbolsLeftLinearLayout = ViewBindings.findChildViewById(rootView, id);
      if (symbolsLeftLinearLayout == null) {
        break missingId;
      }

      // The cast to RelativeLayout runs only after all lookups succeed, so a root of another type
      // fails here with ClassCastException.
      return new InflaterNoteDialogBinding((RelativeLayout) rootView, customNoteTypeLinearLayout,
          frameLayoutVideoContainer, inflaterNoteDialogBack, inflaterNoteDialogCamera,
          inflaterNoteDialogDone, inflaterNoteDialogEdit, inflaterNoteDialogGallery,
          inflaterNoteDialogOptions, inflaterNoteDialogPhotoPreview, inflaterNoteDialogSignature,
          inflaterNoteDialogSymbolCounter, noteAddHeaderRelativeLayout, noteAddScrollView,
          noteCustomDataContainerLinearLayout, noteDialogMainLayout, playerView, symbolsLeftLinearLayout);
    }
    // id names the first absent view in check order. If only playerView were missing, the message
    // would end in "com.velteza.alvevik:id/playerView".
    String missingId = rootView.getResources().getResourceName(id);
    // A caller that catches this exception gets the missing id only as text inside the message.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
