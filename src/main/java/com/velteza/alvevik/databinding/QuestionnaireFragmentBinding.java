/*
 * Gives typed access to the nine required child views of the questionnaire_fragment layout, whose
 * root is a ConstraintLayout. The children include an EditText, a RadioGroup, a FrameLayout and a
 * LinearLayout alongside text and image views. The inflate overloads create the tree and pass its
 * root to bind, which finds each child by ID. bind constructs the object only when all nine are
 * present and throws on the first one that is missing.
 */
package com.velteza.alvevik.databinding;

import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.velteza.alvevik.R;

/**
 * A returned instance always has all nine views, since bind throws before construction when any is
 * absent.
 */
public final class QuestionnaireFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView backButton;

  @NonNull
  public final LinearLayout checkBoxLayout;

  /**
   * Typed as TextView, so any TextView subclass such as Button satisfies bind's cast, but a
   * non-TextView element under this ID does not.
   */
  @NonNull
  public final TextView completeButton;

  @NonNull
  public final FrameLayout inputField;

  @NonNull
  public final TextView inputLabel;

  /**
   * The cast in bind requires an EditText or one of its subclasses under this ID.
   */
  @NonNull
  public final EditText outlinedTextField;

  @NonNull
  public final TextView question;

  @NonNull
  public final RadioGroup radioGroup;

  @NonNull
  public final TextView title;

  private QuestionnaireFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView backButton, @NonNull LinearLayout checkBoxLayout,
      @NonNull TextView completeButton, @NonNull FrameLayout inputField,
      @NonNull TextView inputLabel, @NonNull EditText outlinedTextField,
      @NonNull TextView question, @NonNull RadioGroup radioGroup, @NonNull TextView title) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.checkBoxLayout = checkBoxLayout;
    this.completeButton = completeButton;
    this.inputField = inputField;
    this.inputLabel = inputLabel;
    this.outlinedTextField = outlinedTextField;
    this.question = question;
    this.radioGroup = radioGroup;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static QuestionnaireFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QuestionnaireFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Giving the parent lets the inflater build layout parameters from the root's XML for that
    // parent, while attach set to false keeps the returned view as the layout root.
    View root = inflater.inflate(R.layout.questionnaire_fragment, parent, false);
    // A null parent with attachToParent true fails here with NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QuestionnaireFragmentBinding bind(@NonNull View rootView) {
    int id;
    // Lookups go backButton, checkBoxLayout, completeButton, inputField, inputLabel,
    // outlinedTextField, question, radioGroup, title. Example: if radioGroup is missing, id is
    // R.id.radioGroup when the block breaks, and title is never looked up.
    missingId: {
      id = R.id.backButton;
      ImageView backButton = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.checkBoxLayout;
      LinearLayout checkBoxLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (checkBoxLayout == null) {
        break missingId;
      }

      id = R.id.completeButton;
      TextView completeButton = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (completeButton == null) {
        break missingId;
      }

      id = R.id.inputField;
      FrameLayout inputField = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (inputField == null) {
        break missingId;
      }

      id = R.id.inputLabel;
      TextView inputLabel = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (inputLabel == null) {
        break missingId;
      }

      id = R.id.outlinedTextField;
      EditText outlinedTextField = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (outlinedTextField == null) {
        break missingId;
      }

      id = R.id.question;
      TextView question = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (question == null) {
        break missingId;
      }

      id = R.id.radioGroup;
      // Casts to RadioGroup; a different view class under this ID makes bind throw
      // ClassCastException rather than report a missing view.
      RadioGroup radioGroup = (RadioGroup) ViewBindings.findChildViewById(rootView, id);
      if (radioGroup == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Every child has been found; the root must be a ConstraintLayout for this cast to succeed.
      return new QuestionnaireFragmentBinding((ConstraintLayout) rootView, backButton,
          checkBoxLayout, completeButton, inputField, inputLabel, outlinedTextField, question,
          radioGroup, title);
    }
    // getResourceName gives the package:type/entry form, so a missing title view yields a message
    // ending in :id/title.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
