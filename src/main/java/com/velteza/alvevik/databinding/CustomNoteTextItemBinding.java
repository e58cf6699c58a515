/*
 * Holds typed references to the views of the custom_note_text_item layout: a LinearLayout root, a
 * question TextView and an EditText for the response. Callers either inflate the layout with one
 * of the two inflate methods, which both end in bind, or pass an already inflated root to bind
 * directly. bind looks up each child by id and returns a binding only when every child is present.
 */
package com.velteza.alvevik.databinding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.velteza.alvevik.R;

public final class CustomNoteTextItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView customNoteQuestionTextView;

  @NonNull
  public final EditText customNoteResponse;

  private CustomNoteTextItemBinding(@NonNull LinearLayout rootView,
      @NonNull TextView customNoteQuestionTextView, @NonNull EditText customNoteResponse) {
    this.rootView = rootView;
    this.customNoteQuestionTextView = customNoteQuestionTextView;
    this.customNoteResponse = customNoteResponse;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomNoteTextItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent is given to the inflater only to resolve layout params. Attaching is then done by
   * hand, and only when attachToParent is true, so in that case parent must be non-null because it
   * is dereferenced.
   */
  @NonNull
  public static CustomNoteTextItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.custom_note_text_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The two children are looked up in field order: question first, then response. The first one
   * not found stops the search. For example, a layout that has the question view but lacks
   * customNoteResponse fails at the second lookup and reports that id.
   */
  @NonNull
  public static CustomNoteTextItemBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id still set.
    int id;
    missingId: {
      id = R.id.customNoteQuestionTextView;
      TextView customNoteQuestionTextView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (customNoteQuestionTextView == null) {
        break missingId;
      }

      id = R.id.customNoteResponse;
      EditText customNoteResponse = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (customNoteResponse == null) {
        break missingId;
      }

      // The root is cast only after both children are found, so a root that is not a LinearLayout
      // fails here with ClassCastException.
      return new CustomNoteTextItemBinding((LinearLayout) rootView, customNoteQuestionTextView,
          customNoteResponse);
    }
    // Converts the numeric id of the missing view into its resource name, so the message says
    // which view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
