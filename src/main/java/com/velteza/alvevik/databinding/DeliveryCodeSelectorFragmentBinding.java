/*
 * Binds the delivery_code_selector_fragment layout to typed view references. inflate turns the
 * layout into a view tree and passes its root to bind. bind looks up five required child views by
 * ID and stores them, with the root, in final fields. Callers use either inflate or bind on a tree
 * that is already inflated. Both paths end in bind, which throws when a required view is absent,
 * so a returned instance holds no null view.
 */
package com.velteza.alvevik.databinding;

import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.velteza.alvevik.R;
import com.velteza.alvevik.views.DeliveryCodeSelectorCommentView;

public final class DeliveryCodeSelectorFragmentBinding implements ViewBinding {
  /**
   * Root of the inflated tree, exposed only through getRoot. bind casts the passed view to
   * ConstraintLayout, so a layout with another root type fails there with ClassCastException.
   */
  private final ConstraintLayout rootView;

  /**
   * Typed as the custom view class, so the layout must declare this class or a subclass under its
   * ID, or the cast in bind throws.
   */
  public final DeliveryCodeSelectorCommentView deliveryCodeSelectorCommentView;

  public final ImageView deliveryCodeSelectorFragmentBackButton;

  public final TextView deliveryCodeSelectorFragmentCompleteBtn;

  public final RadioGroup deliveryCodeSelectorFragmentRadioGroup;

  public final TextView deliveryCodeSelectorFragmentTitle;

  private DeliveryCodeSelectorFragmentBinding(ConstraintLayout rootView,
      DeliveryCodeSelectorCommentView deliveryCodeSelectorCommentView,
      ImageView deliveryCodeSelectorFragmentBackButton,
      TextView deliveryCodeSelectorFragmentCompleteBtn,
      RadioGroup deliveryCodeSelectorFragmentRadioGroup, TextView deliveryCodeSelectorFragmentTitle) {
    this.rootView = rootView;
    this.deliveryCodeSelectorCommentView = deliveryCodeSelectorCommentView;
    this.deliveryCodeSelectorFragmentBackButton = deliveryCodeSelectorFragmentBackButton;
    this.deliveryCodeSelectorFragmentCompleteBtn = deliveryCodeSelectorFragmentCompleteBtn;
    this.deliveryCodeSelectorFragmentRadioGroup = deliveryCodeSelectorFragmentRadioGroup;
    this.deliveryCodeSelectorFragmentTitle = deliveryCodeSelectorFragmentTitle;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static DeliveryCodeSelectorFragmentBinding inflate(LayoutInflater inflater) {
    // Passes no parent, so the inflated root gets no layout params from a container and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  public static DeliveryCodeSelectorFragmentBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflates with attach set to false even when the caller asked to attach, so the parent only
    // supplies layout params and inflate returns the layout's own root. The root is then added by
    // hand, and bind still receives that root rather than the parent. When attachToParent is true,
    // parent must be non-null or addView throws.
    View root = inflater.inflate(R.layout.delivery_code_selector_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static DeliveryCodeSelectorFragmentBinding bind(View rootView) {
    // Holds the ID of the lookup in progress. After a break it still names the view that was not
    // found, and the code after the block turns it into the error message.
    int id;
    // Each lookup breaks out of this labelled block on null, so the checks run in field order and
    // the first missing view ends the search. Reaching the return means all five were found.
    missingId: {
      id = R.id.delivery_code_selector_comment_view;
      DeliveryCodeSelectorCommentView deliveryCodeSelectorCommentView = (DeliveryCodeSelectorCommentView) ViewBindings.findChildViewById(rootView, id);
      if (deliveryCodeSelectorCommentView == null) {
        break missingId;
      }

      id = R.id.delivery_code_selector_fragment_back_button;
      ImageView deliveryCodeSelectorFragmentBackButton = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (deliveryCodeSelectorFragmentBackButton == null) {
        break missingId;
      }

      id = R.id.delivery_code_selector_fragment_complete_btn;
      TextView deliveryCodeSelectorFragmentCompleteBtn = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (deliveryCodeSelectorFragmentCompleteBtn == null) {
        break missingId;
      }

      id = R.id.delivery_code_selector_fragment_radio_group;
      RadioGroup deliveryCodeSelectorFragmentRadioGroup = (RadioGroup) ViewBindings.findChildViewById(rootView, id);
      if (deliveryCodeSelectorFragmentRadioGroup == null) {
        break missingId;
      }

      id = R.id.delivery_code_selector_fragment_title;
      TextView deliveryCodeSelectorFragmentTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (deliveryCodeSelectorFragmentTitle == null) {
        break missingId;
      }

      return new DeliveryCodeSelectorFragmentBinding((ConstraintLayout) rootView,
          deliveryCodeSelectorCommentView, deliveryCodeSelectorFragmentBackButton,
          deliveryCodeSelectorFragmentCompleteBtn, deliveryCodeSelectorFragmentRadioGroup,
          deliveryCodeSelectorFragmentTitle);
    }
    // getResourceName gives the full package:type/entry name. For example, a missing title yields
    // a message ending in id/delivery_code_selector_fragment_title.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
