/*
 * Binds the dialog_info layout, a LinearLayout root, to a confirm button, a description text view
 * and a label text view. inflate creates the view tree and hands the root to bind. bind looks up
 * the three IDs in order and either returns the holder or throws, naming the first missing ID.
 */
package com.velteza.alvevik.databinding;

import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;

import com.velteza.alvevik.R;

public final class DialogInfoBinding implements ViewBinding {
  private final LinearLayout rootView;

  /**
   * Typed AppCompatButton, so the view under R.id.confirm must be that class or a subclass for the
   * cast in bind to succeed.
   */
  public final AppCompatButton confirm;

  public final TextView description;

  public final TextView label;

  private DialogInfoBinding(LinearLayout rootView, AppCompatButton confirm, TextView description,
      TextView label) {
    this.rootView = rootView;
    this.confirm = confirm;
    this.description = description;
    this.label = label;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static DialogInfoBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static DialogInfoBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Inflated detached so bind gets the dialog's own root. If attachToParent is true the root is
    // added afterwards, which requires a non-null parent.
    View root = inflater.inflate(R.layout.dialog_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static DialogInfoBinding bind(View rootView) {
    int id;
    // Each null lookup jumps past the return to the error path with id naming that view. For
    // example, a missing description yields a message ending in id/description.
    missingId: {
      id = R.id.confirm;
      AppCompatButton confirm = (AppCompatButton) ViewBindings.findChildViewById(rootView, id);
      if (confirm == null) {
        break missingId;
      }

      id = R.id.description;
      TextView description = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.label;
      TextView label = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      return new DialogInfoBinding((LinearLayout) rootView, confirm, description, label);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
