/*
 * Binds one message entry layout, a LinearLayout holding a title TextView and a message TextView,
 * to typed fields. The inflate overloads inflate the layout and delegate to bind, which finds both
 * text views by ID and builds the binding only when both are present; otherwise it throws. The
 * constructor is private, so bind is the only place where instances are created.
 */
package com.velteza.alvevik.databinding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.velteza.alvevik.R;

public final class MessageForDriverItemLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView messageForDriverFragmentMessage;

  @NonNull
  public final TextView messageForDriverMessageTitle;

  private MessageForDriverItemLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull TextView messageForDriverFragmentMessage,
      @NonNull TextView messageForDriverMessageTitle) {
    this.rootView = rootView;
    this.messageForDriverFragmentMessage = messageForDriverFragmentMessage;
    this.messageForDriverMessageTitle = messageForDriverMessageTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MessageForDriverItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for inflating a detached entry that receives no layout parameters from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MessageForDriverItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.message_for_driver_item_layout, parent, false);
    if (attachToParent) {
      // The root is added by hand because the inflate call above always passes false. A true flag
      // with a null parent throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MessageForDriverItemLayoutBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.message_for_driver_fragment_message;
      TextView messageForDriverFragmentMessage = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (messageForDriverFragmentMessage == null) {
        break missingId;
      }

      // Reached only when the message view was found. If this title lookup fails, the error names
      // the title's ID.
      id = R.id.message_for_driver_message_title;
      TextView messageForDriverMessageTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (messageForDriverMessageTitle == null) {
        break missingId;
      }

      return new MessageForDriverItemLayoutBinding((LinearLayout) rootView,
          messageForDriverFragmentMessage, messageForDriverMessageTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
