/*
 * Binds the share ETA dialog layout, a LinearLayoutCompat root whose children are a title, a
 * description, a more-options text and three groups of container, icon and text views. Both
 * inflate methods inflate the layout and hand its root to bind, which can also be called on a root
 * inflated elsewhere. bind resolves twelve child views by id and returns a binding only when all
 * of them exist. The first missing one aborts the whole bind with an exception that names its id.
 * Callers then reach each view through the public final fields, and the root through getRoot.
 */
package com.velteza.alvevik.databinding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;

import com.velteza.alvevik.R;

public final class ShareEtaDialogLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final LinearLayout copyLinkContainer;

  @NonNull
  public final ImageView copyLinkIcon;

  @NonNull
  public final TextView copyLinkText;

  @NonNull
  public final TextView description;

  @NonNull
  public final LinearLayout messagesContainer;

  @NonNull
  public final ImageView messagesIcon;

  @NonNull
  public final TextView messagesText;

  @NonNull
  public final TextView moreOptions;

  @NonNull
  public final TextView title;

  @NonNull
  public final LinearLayout whatsappContainer;

  @NonNull
  public final ImageView whatsappIcon;

  @NonNull
  public final TextView whatsappText;

  private ShareEtaDialogLayoutBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull LinearLayout copyLinkContainer, @NonNull ImageView copyLinkIcon,
      @NonNull TextView copyLinkText, @NonNull TextView description,
      @NonNull LinearLayout messagesContainer, @NonNull ImageView messagesIcon,
      @NonNull TextView messagesText, @NonNull TextView moreOptions, @NonNull TextView title,
      @NonNull LinearLayout whatsappContainer, @NonNull ImageView whatsappIcon,
      @NonNull TextView whatsappText) {
    // Only bind reaches this constructor, and only after all twelve lookups succeeded, so no field
    // here is ever null.
    this.rootView = rootView;
    this.copyLinkContainer = copyLinkContainer;
    this.copyLinkIcon = copyLinkIcon;
    this.copyLinkText = copyLinkText;
    this.description = description;
    this.messagesContainer = messagesContainer;
    this.messagesIcon = messagesIcon;
    this.messagesText = messagesText;
    this.moreOptions = moreOptions;
    this.title = title;
    this.whatsappContainer = whatsappContainer;
    this.whatsappIcon = whatsappIcon;
    this.whatsappText = whatsappText;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static ShareEtaDialogLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root's own layout_ attributes are not turned into layout params. The
    // view gets params only when it is later added to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ShareEtaDialogLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given with attachToRoot false so the inflater can create matching layout
    // params but still return the layout root rather than the parent.
    View root = inflater.inflate(R.layout.share_eta_dialog_layout, parent, false);
    if (attachToParent) {
      // A true attachToParent requires a non-null parent; otherwise addView is called on null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShareEtaDialogLayoutBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      // Lookups run in field order, so when several views are missing only the first in this order
      // is reported. A view that has the right id but a different class throws ClassCastException
      // at its cast instead of the missing-view exception.
      id = R.id.copy_link_container;
      LinearLayout copyLinkContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (copyLinkContainer == null) {
        break missingId;
      }

      id = R.id.copy_link_icon;
      ImageView copyLinkIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (copyLinkIcon == null) {
        break missingId;
      }

      id = R.id.copy_link_text;
      TextView copyLinkText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (copyLinkText == null) {
        break missingId;
      }

      id = R.id.description;
      TextView description = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.messages_container;
      LinearLayout messagesContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (messagesContainer == null) {
        break missingId;
      }

      id = R.id.messages_icon;
      ImageView messagesIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (messagesIcon == null) {
        break missingId;
      }

      id = R.id.messages_text;
      TextView messagesText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (messagesText == null) {
        break missingId;
      }

      id = R.id.more_options;
      TextView moreOptions = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (moreOptions == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.whatsapp_container;
      LinearLayout whatsappContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (whatsappContainer == null) {
        break missingId;
      }

      id = R.id.whatsapp_icon;
      ImageView whatsappIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (whatsappIcon == null) {
        break missingId;
      }

      id = R.id.whatsapp_text;
      TextView whatsappText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (whatsappText == null) {
        break missingId;
      }

      // The root must be a LinearLayoutCompat for this cast to pass.
      return new ShareEtaDialogLayoutBinding((LinearLayoutCompat) rootView, copyLinkContainer,
          copyLinkIcon, copyLinkText, description, messagesContainer, messagesIcon, messagesText,
          moreOptions, title, whatsappContainer, whatsappIcon, whatsappText);
    }
    // For example, if messages_icon is missing, id still holds R.id.messages_icon and the lookups
    // after it are skipped. getResourceName turns that int into its package:type/entry name for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
