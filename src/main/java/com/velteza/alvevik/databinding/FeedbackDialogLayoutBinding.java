/*
 * Binds the feedback_dialog_layout to final fields: a LinearLayout root with a close view, a
 * header, a question TextView, a MaterialInputFieldView for the message and a send TextView.
 * inflate builds the tree detached, attaches it only when asked, and calls bind. bind requires all
 * five children, checking them in order. A missing child produces a NullPointerException that
 * carries its resource name.
 */
package com.velteza.alvevik.databinding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velteza.alvevik.R;
import com.velteza.alvevik.views.MaterialInputFieldView;

public final class FeedbackDialogLayoutBinding implements ViewBinding {

  private final LinearLayout rootView;

  /**
   * feedbackClose and feedbackHeaderLbl are untyped Views bound from feedbackCloseImageView and
   * feedbackHeaderLabel. Their XML types can change without touching bind, but callers get only
   * View methods.
   */
  public final View feedbackClose;

  public final View feedbackHeaderLbl;

  /**
   * Bound from text_feedback_question, so the field name does not match its ID.
   */
  public final TextView feedbackQuestionTextView;

  public final MaterialInputFieldView msgInput;

  public final TextView sendFeedbackBtn;

  public static FeedbackDialogLayoutBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static FeedbackDialogLayoutBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View view = inflater.inflate(R.layout.feedback_dialog_layout, parent, false);
    if (attachToParent) {
      parent.addView(view);
    }
    return bind(view);
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  private FeedbackDialogLayoutBinding(LinearLayout rootView, View feedbackClose,
      View feedbackHeaderLbl, TextView feedbackQuestionTextView, MaterialInputFieldView msgInput,
      TextView sendFeedbackBtn) {
    this.rootView = rootView;
    this.feedbackClose = feedbackClose;
    this.feedbackHeaderLbl = feedbackHeaderLbl;
    this.feedbackQuestionTextView = feedbackQuestionTextView;
    this.msgInput = msgInput;
    this.sendFeedbackBtn = sendFeedbackBtn;
  }

  public static FeedbackDialogLayoutBinding bind(View view) {
    int id;
    // If the close and header views exist but text_feedback_question does not, id is left at that
    // ID and the error names it.
    missingId:
    {
      id = R.id.feedbackCloseImageView;
      View feedbackClose = ViewBindings.findChildViewById(view, id);
      if (feedbackClose != null) {
        id = R.id.feedbackHeaderLabel;
        View feedbackHeaderLbl = ViewBindings.findChildViewById(view, id);
        if (feedbackHeaderLbl != null) {
          id = R.id.text_feedback_question;
          TextView feedbackQuestionTextView = (TextView) ViewBindings.findChildViewById(view, id);
          if (feedbackQuestionTextView != null) {
            id = R.id.msgInput;
            // The cast expects the custom MaterialInputFieldView type under msgInput; any other
            // type throws ClassCastException.
            MaterialInputFieldView msgInput = (MaterialInputFieldView) ViewBindings.findChildViewById(view, id);
            if (msgInput != null) {
              id = R.id.sendFeedbackBtn;
              TextView sendFeedbackBtn = (TextView) ViewBindings.findChildViewById(view, id);
              if (sendFeedbackBtn != null) {
                // The root is cast to LinearLayout, so the layout's top element must be one.
                return new FeedbackDialogLayoutBinding((LinearLayout) view, feedbackClose,
                    feedbackHeaderLbl, feedbackQuestionTextView, msgInput, sendFeedbackBtn);
              }
            }
          }
        }
      }
      break missingId;
    }
    String resourceName = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
  }
}
