/*
 * Binds the note_preview_activity layout, whose LinearLayout root contains nine child views,
 * including a PDFView and an ExoPlayer StyledPlayerView, and exposes them as typed public fields.
 * The inflate overloads inflate the layout, optionally attach it to a parent, and then call bind.
 * bind looks up each child by id in a fixed order and returns only when all nine are found, so a
 * layout missing any of them fails inside bind rather than at first use. The instance has no
 * mutable state; each field is set once in the private constructor.
 */
package com.velteza.alvevik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.exoplayer2.ui.StyledPlayerView;
import com.pdfview.PDFView;
import com.velteza.alvevik.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class NotePreviewActivityBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Each public field is final and assigned once, and bind rejects null, so these references stay
   * valid and non-null for the life of the binding.
   */
  @NonNull
  public final FrameLayout frameLayoutVideoContainer;

  @NonNull
  public final ImageView notePreviewActivityAttachment;

  @NonNull
  public final LinearLayout notePreviewActivityAttachmentLayout;

  @NonNull
  public final TextView notePreviewActivityContent;

  @NonNull
  public final ImageView notePreviewActivityImage;

  @NonNull
  public final TextView notePreviewActivityType;

  /**
   * PDFView comes from the com.pdfview library and StyledPlayerView from ExoPlayer's UI module.
   * The view found under each id must be of that class or a subclass; otherwise the assignment in
   * bind throws ClassCastException.
   */
  @NonNull
  public final PDFView notePreviewPdfView;

  @NonNull
  public final RelativeLayout pdfViewRelativeLayout;

  @NonNull
  public final StyledPlayerView playerView;

  /**
   * Takes its arguments by position. The two ImageViews and the two TextViews share types, so
   * swapping them in the call in bind would compile and attach the wrong views to the wrong
   * fields.
   */
  private NotePreviewActivityBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout frameLayoutVideoContainer,
      @NonNull ImageView notePreviewActivityAttachment,
      @NonNull LinearLayout notePreviewActivityAttachmentLayout,
      @NonNull TextView notePreviewActivityContent, @NonNull ImageView notePreviewActivityImage,
      @NonNull TextView notePreviewActivityType, @NonNull PDFView notePreviewPdfView,
      @NonNull RelativeLayout pdfViewRelativeLayout, @NonNull StyledPlayerView playerView) {
    this.rootView = rootView;
    this.frameLayoutVideoContainer = frameLayoutVideoContainer;
    this.notePreviewActivityAttachment = notePreviewActivityAttachment;
    this.notePreviewActivityAttachmentLayout = notePreviewActivityAttachmentLayout;
    this.notePreviewActivityContent = notePreviewActivityContent;
    this.notePreviewActivityImage = notePreviewActivityImage;
    this.notePreviewActivityType = notePreviewActivityType;
    this.notePreviewPdfView = notePreviewPdfView;
    this.pdfViewRelativeLayout = pdfViewRelativeLayout;
    this.playerView = playerView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NotePreviewActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root gets no layout params from a container, and it is never
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NotePreviewActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent serves only to build layout params for the root; the false argument defers
    // attaching to the explicit step that follows.
    View root = inflater.inflate(R.layout.note_preview_activity, parent, false);
    if (attachToParent) {
      // If attachToParent is true with a null parent, this throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NotePreviewActivityBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block, keeping its id for the error message.
    int id;
    // The lookup order decides which id the error names. If note_preview_activity_content and
    // playerView are both missing, the message reports note_preview_activity_content because it is
    // checked earlier.
    missingId: {
      id = R.id.frameLayoutVideoContainer;
      FrameLayout frameLayoutVideoContainer = ViewBindings.findChildViewById(rootView, id);
      if (frameLayoutVideoContainer == null) {
        break missingId;
      }

      id = R.id.note_preview_activity_attachment;
      ImageView notePreviewActivityAttachment = ViewBindings.findChildViewById(rootView, id);
      if (notePreviewActivityAttachment == null) {
        break missingId;
      }

      id = R.id.note_preview_activity_attachment_layout;
      LinearLayout notePreviewActivityAttachmentLayout = ViewBindings.findChildViewById(rootView, id);
      if (notePreviewActivityAttachmentLayout == null) {
        break missingId;
      }

      id = R.id.note_preview_activity_content;
      TextView notePreviewActivityContent = ViewBindings.findChildViewById(rootView, id);
      if (notePreviewActivityContent == null) {
        break missingId;
      }

      id = R.id.note_preview_activity_image;
      ImageView notePreviewActivityImage = ViewBindings.findChildViewById(rootView, id);
      if (notePreviewActivityImage == null) {
        break missingId;
      }

      id = R.id.note_preview_activity_type;
      TextView notePreviewActivityType = ViewBindings.findChildViewById(rootView, id);
      if (notePreviewActivityType == null) {
        break missingId;
      }

      id = R.id.note_preview_pdf_view;
      // The typed local variable makes the cast from the generic lookup happen here, so a view of
      // a different class under this id fails on this line.
      PDFView notePreviewPdfView = ViewBindings.findChildViewById(rootView, id);
      if (notePreviewPdfView == null) {
        break missingId;
      }

      id = R.id.pdf_view_relative_layout;
      RelativeLayout pdfViewRelativeLayout = ViewBindings.findChildViewById(rootView, id);
      if (pdfViewRelativeLayout == null) {
        break missingId;
      }

      id = R.id.playerView;
      StyledPlayerView playerView = ViewBindings.findChildViewById(rootView, id);
      if (playerView == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayout, which matches the type that
      // getRoot returns.
      return new NotePreviewActivityBinding((LinearLayout) rootView, frameLayoutVideoContainer,
          notePreviewActivityAttachment, notePreviewActivityAttachmentLayout,
          notePreviewActivityContent, notePreviewActivityImage, notePreviewActivityType,
          notePreviewPdfView, pdfViewRelativeLayout, playerView);
    }
    // getResourceName turns the numeric id into its package:type/entry name, so the message shows
    // which view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
