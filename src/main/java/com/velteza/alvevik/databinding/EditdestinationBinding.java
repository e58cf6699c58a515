/*
 * Binds the editdestination layout to final fields: a LinearLayout root holding alias, phone and
 * priority fields, a ClearableEditText address input, an address ListView, a no-results label and
 * an edit button. inflate builds the tree detached from any parent, attaches it only when asked,
 * and then delegates to bind. bind resolves eleven child IDs in a fixed order through nested null
 * checks. The first view it cannot find ends the chain and is reported by resource name in a
 * NullPointerException, so every one of the eleven views must exist for a layout to bind.
 */
package com.velteza.alvevik.databinding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.velteza.alvevik.R;
import com.velteza.alvevik.views.button.ButtonWithIcon;
import com.velteza.alvevik.views.edittext.ClearableEditText;

public final class EditdestinationBinding implements ViewBinding {

  private final LinearLayout rootView;

  public final EditText aliasTextView;

  public final ClearableEditText autoCompleteAddr;

  /**
   * Field names do not always match their IDs: buttonEdit is found under buttonEdit_ and
   * layoutEditDestination under _LayoutEditDestination. Renaming an ID in the XML therefore means
   * updating bind.
   */
  public final ButtonWithIcon buttonEdit;

  public final EditText editDestinationPhoneEditText;

  public final LinearLayout layoutEditDestination;

  public final ListView listAddreses;

  public final LinearLayout phoneEditTextAndTextViewLinearLayout;

  public final EditText priorityEditText;

  public final TextView priorityTextView;

  public final TextView textNoResults;

  public final TextView textView1;

  public static EditdestinationBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static EditdestinationBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // The view is inflated unattached so that the returned view is the layout's own root. If
    // inflate attached it, inflate would return the parent, and the LinearLayout cast in bind
    // would no longer apply.
    View view = inflater.inflate(R.layout.editdestination, parent, false);
    if (attachToParent) {
      // A null parent is only acceptable when attachToParent is false, as in the one-argument
      // overload; passing true with a null parent fails here.
      parent.addView(view);
    }
    return bind(view);
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  private EditdestinationBinding(LinearLayout rootView, EditText aliasTextView,
      ClearableEditText autoCompleteAddr, ButtonWithIcon buttonEdit,
      EditText editDestinationPhoneEditText, LinearLayout layoutEditDestination,
      ListView listAddreses, LinearLayout phoneEditTextAndTextViewLinearLayout,
      EditText priorityEditText, TextView priorityTextView, TextView textNoResults,
      TextView textView1) {
    this.rootView = rootView;
    this.aliasTextView = aliasTextView;
    this.autoCompleteAddr = autoCompleteAddr;
    this.buttonEdit = buttonEdit;
    this.editDestinationPhoneEditText = editDestinationPhoneEditText;
    this.layoutEditDestination = layoutEditDestination;
    this.listAddreses = listAddreses;
    this.phoneEditTextAndTextViewLinearLayout = phoneEditTextAndTextViewLinearLayout;
    this.priorityEditText = priorityEditText;
    this.priorityTextView = priorityTextView;
    this.textNoResults = textNoResults;
    this.textView1 = textView1;
  }

  public static EditdestinationBinding bind(View view) {
    // id is overwritten before each lookup, so when the chain stops it still holds the ID that
    // failed. For example, if aliasTextView and autoCompleteAddr are found but nothing carries
    // buttonEdit_, the exception names buttonEdit_.
    int id;
    missingId:
    {
      id = R.id.aliasTextView;
      EditText aliasTextView = (EditText) ViewBindings.findChildViewById(view, id);
      if (aliasTextView != null) {
        id = R.id.autoCompleteAddr;
        // The cast expects the XML to declare the ClearableEditText type; a plain EditText under
        // this ID throws ClassCastException instead of the missing-view error.
        ClearableEditText autoCompleteAddr = (ClearableEditText) ViewBindings.findChildViewById(view, id);
        if (autoCompleteAddr != null) {
          id = R.id.buttonEdit_;
          ButtonWithIcon buttonEdit = (ButtonWithIcon) ViewBindings.findChildViewById(view, id);
          if (buttonEdit != null) {
            id = R.id.editDestinationPhoneEditText;
            EditText editDestinationPhoneEditText = (EditText) ViewBindings.findChildViewById(view, id);
            if (editDestinationPhoneEditText != null) {
              id = R.id._LayoutEditDestination;
              LinearLayout layoutEditDestination = (LinearLayout) ViewBindings.findChildViewById(view, id);
              if (layoutEditDestination != null) {
                id = R.id.listAddreses;
                ListView listAddreses = (ListView) ViewBindings.findChildViewById(view, id);
                if (listAddreses != null) {
                  id = R.id.phoneEditTextAndTextViewLinearLayout;
                  LinearLayout phoneEditTextAndTextViewLinearLayout = (LinearLayout) ViewBindings.findChildViewById(view, id);
                  if (phoneEditTextAndTextViewLinearLayout != null) {
                    id = R.id.priorityEditText;
                    EditText priorityEditText = (EditText) ViewBindings.findChildViewById(view, id);
                    if (priorityEditText != null) {
                      id = R.id.priorityTextView;
                      TextView priorityTextView = (TextView) ViewBindings.findChildViewById(view, id);
                      if (priorityTextView != null) {
                        id = R.id.textNoResults;
                        TextView textNoResults = (TextView) ViewBindings.findChildViewById(view, id);
                        if (textNoResults != null) {
                          id = R.id.textView1;
                          TextView textView1 = (TextView) ViewBindings.findChildViewById(view, id);
                          if (textView1 != null) {
                            // The root itself is cast to LinearLayout, so bind accepts only a view
                            // whose top element is a LinearLayout or a subclass of it.
                            return new EditdestinationBinding((LinearLayout) view, aliasTextView,
                                autoCompleteAddr, buttonEdit, editDestinationPhoneEditText,
                                layoutEditDestination, listAddreses, phoneEditTextAndTextViewLinearLayout,
                                priorityEditText, priorityTextView, textNoResults, textView1);
                          }
                        }
                      }
                    }
                  }
                }
              }
            }
          }
        }
      }
      // Reached only after some lookup returned null; on success, bind returns from inside the
      // nesting before it gets here.
      break missingId;
    }
    // Turns the numeric ID left in id into its resource entry name for the message.
    String resourceName = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
  }
}
