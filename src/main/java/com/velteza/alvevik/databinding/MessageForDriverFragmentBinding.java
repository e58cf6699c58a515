/*
 * Gives a screen typed access to the four views of its message layout: a title, a back image, a
 * completion text view and a RecyclerView for the message list. The inflate overloads inflate the
 * layout and pass its root to bind. bind looks up each view by ID in a fixed order and then calls
 * the private constructor; it may also be used on a root inflated elsewhere. Because any missing
 * view makes bind throw, every field of a constructed binding is non-null, and getRoot returns the
 * ConstraintLayout that holds them.
 */
package com.velteza.alvevik.databinding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.velteza.alvevik.R;

public final class MessageForDriverFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView driverMessageFragmentCompleteBtn;

  @NonNull
  public final ImageView messageForDriverFragmentBackButton;

  @NonNull
  public final TextView messageForDriverFragmentTitle;

  @NonNull
  public final RecyclerView messageForDriverRecyclerView;

  private MessageForDriverFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView driverMessageFragmentCompleteBtn,
      @NonNull ImageView messageForDriverFragmentBackButton,
      @NonNull TextView messageForDriverFragmentTitle,
      @NonNull RecyclerView messageForDriverRecyclerView) {
    this.rootView = rootView;
    this.driverMessageFragmentCompleteBtn = driverMessageFragmentCompleteBtn;
    this.messageForDriverFragmentBackButton = messageForDriverFragmentBackButton;
    this.messageForDriverFragmentTitle = messageForDriverFragmentTitle;
    this.messageForDriverRecyclerView = messageForDriverRecyclerView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MessageForDriverFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout parameters from a container and is left
    // detached for the caller to add.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MessageForDriverFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches here, so bind always receives the layout's own root rather than the
    // parent. The parent only provides layout parameters, and attaching is handled in the next
    // step.
    View root = inflater.inflate(R.layout.message_for_driver_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MessageForDriverFragmentBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first required view that is missing.
    int id;
    missingId: {
      // Lookups run in this order, so when several views are absent the exception names the
      // complete button's ID first.
      id = R.id.driver_message_fragment_complete_btn;
      TextView driverMessageFragmentCompleteBtn = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (driverMessageFragmentCompleteBtn == null) {
        break missingId;
      }

      id = R.id.message_for_driver_fragment_back_button;
      ImageView messageForDriverFragmentBackButton = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (messageForDriverFragmentBackButton == null) {
        break missingId;
      }

      id = R.id.message_for_driver_fragment_title;
      TextView messageForDriverFragmentTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (messageForDriverFragmentTitle == null) {
        break missingId;
      }

      id = R.id.message_for_driver_recycler_view;
      RecyclerView messageForDriverRecyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (messageForDriverRecyclerView == null) {
        break missingId;
      }

      // The cast requires the layout's top element to be a ConstraintLayout; otherwise a
      // ClassCastException is thrown instead of the missing-ID error.
      return new MessageForDriverFragmentBinding((ConstraintLayout) rootView,
          driverMessageFragmentCompleteBtn, messageForDriverFragmentBackButton,
          messageForDriverFragmentTitle, messageForDriverRecyclerView);
    }
    // Turns the numeric ID of the failed lookup into its full resource name so the message is
    // readable, e.g. com.velteza.alvevik:id/message_for_driver_recycler_view when only the list is
    // absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
