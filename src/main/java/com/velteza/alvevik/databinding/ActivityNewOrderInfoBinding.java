/*
 * Inflates the order details layout and binds thirteen of its child views under a ConstraintLayout
 * root: toolbar, title, bubble, tab layout with its bottom line, pager, and the action buttons
 * with their container. inflate builds the tree and calls bind. bind resolves each child by id in
 * field-name order and throws naming the first missing id; otherwise it hands every view to the
 * private constructor. The fields are final and are set only there.
 */
package com.velteza.alvevik.databinding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.tabs.TabLayout;
import com.velteza.alvevik.R;

public final class ActivityNewOrderInfoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed TextView; bind accepts any TextView subclass, Button included, under R.id.accept_order.
   */
  @NonNull
  public final TextView acceptOrder;

  @NonNull
  public final ImageButton buttonBack;

  /**
   * The view under R.id.button_return_to_sender must be a MaterialButton or a subclass, otherwise
   * bind throws ClassCastException.
   */
  @NonNull
  public final MaterialButton buttonReturnToSender;

  @NonNull
  public final MaterialButton buttonUpdateOrder;

  @NonNull
  public final LinearLayout buttonsContainer;

  @NonNull
  public final TextView deliveredButton;

  /**
   * bind connects no views to each other, so pairing this pager with tabLayout is left to the code
   * that uses the binding.
   */
  @NonNull
  public final ViewPager2 pager;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final TextView textViewBubble;

  @NonNull
  public final TextView textViewTitle;

  /**
   * A LinearLayout under R.id.toolbar; the lookup fails with ClassCastException if the layout
   * places a view of another class there.
   */
  @NonNull
  public final LinearLayout toolbar;

  @NonNull
  public final TextView unAccept;

  /**
   * Plain View, so a view of any class with this id is accepted.
   */
  @NonNull
  public final View viewTabLayoutBottomLine;

  /**
   * Private so that only bind can build an instance, and only after all thirteen lookups have
   * returned non-null.
   */
  private ActivityNewOrderInfoBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView acceptOrder, @NonNull ImageButton buttonBack,
      @NonNull MaterialButton buttonReturnToSender, @NonNull MaterialButton buttonUpdateOrder,
      @NonNull LinearLayout buttonsContainer, @NonNull TextView deliveredButton,
      @NonNull ViewPager2 pager, @NonNull TabLayout tabLayout, @NonNull TextView textViewBubble,
      @NonNull TextView textViewTitle, @NonNull LinearLayout toolbar, @NonNull TextView unAccept,
      @NonNull View viewTabLayoutBottomLine) {
    this.rootView = rootView;
    this.acceptOrder = acceptOrder;
    this.buttonBack = buttonBack;
    this.buttonReturnToSender = buttonReturnToSender;
    this.buttonUpdateOrder = buttonUpdateOrder;
    this.buttonsContainer = buttonsContainer;
    this.deliveredButton = deliveredButton;
    this.pager = pager;
    this.tabLayout = tabLayout;
    this.textViewBubble = textViewBubble;
    this.textViewTitle = textViewTitle;
    this.toolbar = toolbar;
    this.unAccept = unAccept;
    this.viewTabLayoutBottomLine = viewTabLayoutBottomLine;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the ConstraintLayout given to bind, the top of the tree; all bound fields lie below
    // it.
    return rootView;
  }

  @NonNull
  public static ActivityNewOrderInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNewOrderInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent, when given, supplies layout parameters; attachToRoot stays false so that attaching
    // is decided by attachToParent below.
    View root = inflater.inflate(R.layout.activity_new_order_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityNewOrderInfoBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    // id always holds the lookup in progress, so when a break leaves this block, id names the view
    // that was not found.
    missingId: {
      id = R.id.accept_order;
      TextView acceptOrder = ViewBindings.findChildViewById(rootView, id);
      if (acceptOrder == null) {
        break missingId;
      }

      id = R.id.button_back;
      ImageButton buttonBack = ViewBindings.findChildViewById(rootView, id);
      if (buttonBack == null) {
        break missingId;
      }

      id = R.id.button_return_to_sender;
      MaterialButton buttonReturnToSender = ViewBindings.findChildViewById(rootView, id);
      if (buttonReturnToSender == null) {
        break missingId;
      }

      id = R.id.button_update_order;
      MaterialButton buttonUpdateOrder = ViewBindings.findChildViewById(rootView, id);
      if (buttonUpdateOrder == null) {
        break missingId;
      }

      id = R.id.buttons_container;
      LinearLayout buttonsContainer = ViewBindings.findChildViewById(rootView, id);
      if (buttonsContainer == null) {
        break missingId;
      }

      id = R.id.delivered_button;
      TextView deliveredButton = ViewBindings.findChildViewById(rootView, id);
      if (deliveredButton == null) {
        break missingId;
      }

      // For example, a layout lacking both R.id.pager and R.id.tab_layout stops here at the
      // seventh check and reports only pager.
      id = R.id.pager;
      ViewPager2 pager = ViewBindings.findChildViewById(rootView, id);
      if (pager == null) {
        break missingId;
      }

      id = R.id.tab_layout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.text_view_bubble;
      TextView textViewBubble = ViewBindings.findChildViewById(rootView, id);
      if (textViewBubble == null) {
        break missingId;
      }

      id = R.id.text_view_title;
      TextView textViewTitle = ViewBindings.findChildViewById(rootView, id);
      if (textViewTitle == null) {
        break missingId;
      }

      id = R.id.toolbar;
      LinearLayout toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.un_accept;
      TextView unAccept = ViewBindings.findChildViewById(rootView, id);
      if (unAccept == null) {
        break missingId;
      }

      id = R.id.view_tab_layout_bottom_line;
      // Looked up last; reaching the return below means none of the thirteen ids was missing.
      View viewTabLayoutBottomLine = ViewBindings.findChildViewById(rootView, id);
      if (viewTabLayoutBottomLine == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the top view is not a ConstraintLayout; it runs
      // only after every child was found.
      return new ActivityNewOrderInfoBinding((ConstraintLayout) rootView, acceptOrder, buttonBack,
          buttonReturnToSender, buttonUpdateOrder, buttonsContainer, deliveredButton, pager,
          tabLayout, textViewBubble, textViewTitle, toolbar, unAccept, viewTabLayoutBottomLine);
    }
    // getResourceName yields the full package:type/entry name used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
