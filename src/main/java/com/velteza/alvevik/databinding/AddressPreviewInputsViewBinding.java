/*
 * Wraps the address_preview_inputs_view layout, a LinearLayout root whose descendants include a
 * NestedScrollView, AddressInputField inputs, TextViews, MaterialButtons, an ImageButton, a
 * SwitchCompat, dividers, an ImageView inside a FrameLayout, and ConstraintLayout helpers (three
 * Groups and a Barrier). The inflate overloads inflate the layout and pass its root to bind, and
 * bind can also wrap a root inflated elsewhere. bind resolves the fields one id at a time and
 * builds the binding only when all were found, so each public field is non-null for the binding's
 * whole life. The first absent id stops the search and is reported by name in a
 * NullPointerException.
 */
package com.velteza.alvevik.databinding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.Group;
import androidx.core.widget.NestedScrollView;

import com.google.android.material.button.MaterialButton;
import com.velteza.alvevik.R;
import com.velteza.alvevik.views.AddressInputField;

public final class AddressPreviewInputsViewBinding implements ViewBinding {
  /**
   * Private, so the root is reached only through getRoot, which returns it already typed as
   * LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * AddressInputField comes from this app's views package. bind only checks that a view with this
   * id exists and can be cast to this class.
   */
  @NonNull
  public final AddressInputField address2Title;

  @NonNull
  public final View address2TitleDivider;

  @NonNull
  public final AddressInputField addressAlias;

  @NonNull
  public final View addressAliasDivider;

  @NonNull
  public final TextView addressCityZip;

  @NonNull
  public final TextView addressTitle;

  /**
   * A ConstraintLayout Barrier takes its position from the views it references and draws nothing
   * itself.
   */
  @NonNull
  public final Barrier addressTitleCityBarrier;

  @NonNull
  public final ImageButton optionsButton;

  @NonNull
  public final AddressInputField phoneNumber;

  @NonNull
  public final View phoneNumberDivider;

  /**
   * A ConstraintLayout Group pushes its visibility onto every view it references. Setting a
   * member's visibility directly can therefore be undone when the Group next updates.
   */
  @NonNull
  public final Group phoneNumberGroup;

  @NonNull
  public final TextView priority;

  @NonNull
  public final View priorityDivider;

  @NonNull
  public final SwitchCompat prioritySwitch;

  @NonNull
  public final ImageView resizer;

  @NonNull
  public final FrameLayout resizerContainer;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final TextView serviceTime;

  @NonNull
  public final MaterialButton serviceTimeButton;

  @NonNull
  public final View serviceTimeDivider;

  /**
   * The Group rule above applies here too: the visibility of the views this Group references
   * follows the Group.
   */
  @NonNull
  public final Group serviceTimeGroup;

  @NonNull
  public final MaterialButton setEndButton;

  @NonNull
  public final MaterialButton setStartButton;

  @NonNull
  public final TextView stopType;

  @NonNull
  public final View stopTypeAnchorView;

  @NonNull
  public final View stopTypeDivider;

  /**
   * The Group rule above applies here too: the visibility of the views this Group references
   * follows the Group.
   */
  @NonNull
  public final Group stopTypeGroup;

  @NonNull
  public final TextView stopTypeSpinner;

  @NonNull
  public final TextView timeWindow;

  /**
   * Inflates with no parent and no attaching. The caller must add getRoot() to a hierarchy itself.
   */
  @NonNull
  public static AddressPreviewInputsViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AddressPreviewInputsViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater apply the root's layout_ attributes
    // for that parent. It still returns the layout's own root, which bind needs as a LinearLayout.
    View root = inflater.inflate(R.layout.address_preview_inputs_view, parent, false);
    // attachToParent true requires parent to be non-null, since the root is attached with
    // parent.addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  private AddressPreviewInputsViewBinding(@NonNull LinearLayout rootView,
      @NonNull AddressInputField address2Title, @NonNull View address2TitleDivider,
      @NonNull AddressInputField addressAlias, @NonNull View addressAliasDivider,
      @NonNull TextView addressCityZip, @NonNull TextView addressTitle,
      @NonNull Barrier addressTitleCityBarrier, @NonNull ImageButton optionsButton,
      @NonNull AddressInputField phoneNumber, @NonNull View phoneNumberDivider,
      @NonNull Group phoneNumberGroup, @NonNull TextView priority, @NonNull View priorityDivider,
      @NonNull SwitchCompat prioritySwitch, @NonNull ImageView resizer,
      @NonNull FrameLayout resizerContainer, @NonNull NestedScrollView scrollView,
      @NonNull TextView serviceTime, @NonNull MaterialButton serviceTimeButton,
      @NonNull View serviceTimeDivider, @NonNull Group serviceTimeGroup,
      @NonNull MaterialButton setEndButton, @NonNull MaterialButton setStartButton,
      @NonNull TextView stopType, @NonNull View stopTypeAnchorView,
      @NonNull View stopTypeDivider, @NonNull Group stopTypeGroup,
      @NonNull TextView stopTypeSpinner, @NonNull TextView timeWindow) {
    this.rootView = rootView;
    this.address2Title = address2Title;
    this.address2TitleDivider = address2TitleDivider;
    this.addressAlias = addressAlias;
    this.addressAliasDivider = addressAliasDivider;
    this.addressCityZip = addressCityZip;
    this.addressTitle = addressTitle;
    this.addressTitleCityBarrier = addressTitleCityBarrier;
    this.optionsButton = optionsButton;
    this.phoneNumber = phoneNumber;
    this.phoneNumberDivider = phoneNumberDivider;
    this.phoneNumberGroup = phoneNumberGroup;
    this.priority = priority;
    this.priorityDivider = priorityDivider;
    this.prioritySwitch = prioritySwitch;
    this.resizer = resizer;
    this.resizerContainer = resizerContainer;
    this.scrollView = scrollView;
    this.serviceTime = serviceTime;
    this.serviceTimeButton = serviceTimeButton;
    this.serviceTimeDivider = serviceTimeDivider;
    this.serviceTimeGroup = serviceTimeGroup;
    this.setEndButton = setEndButton;
    this.setStartButton = setStartButton;
    this.stopType = stopType;
    this.stopTypeAnchorView = stopTypeAnchorView;
    this.stopTypeDivider = stopTypeDivider;
    this.stopTypeGroup = stopTypeGroup;
    this.stopTypeSpinner = stopTypeSpinner;
    this.timeWindow = timeWindow;
  }

  @NonNull
  public static AddressPreviewInputsViewBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress. It is the only state that survives a break, and the
    // throw uses it to name the missing view.
    int id;
    missingId: {
      id = R.id.address2_title;
      // findChildViewById searches the root's descendants, not the root, and its generic result is
      // cast to AddressInputField right here. A matching id on a view of another class fails with
      // ClassCastException.
      AddressInputField address2Title = ViewBindings.findChildViewById(rootView, id);
      if (address2Title == null) {
        break missingId;
      }

      id = R.id.address2_title_divider;
      View address2TitleDivider = ViewBindings.findChildViewById(rootView, id);
      if (address2TitleDivider == null) {
        break missingId;
      }

      id = R.id.address_alias;
      AddressInputField addressAlias = ViewBindings.findChildViewById(rootView, id);
      if (addressAlias == null) {
        break missingId;
      }

      id = R.id.address_alias_divider;
      View addressAliasDivider = ViewBindings.findChildViewById(rootView, id);
      if (addressAliasDivider == null) {
        break missingId;
      }

      id = R.id.address_city_zip;
      TextView addressCityZip = ViewBindings.findChildViewById(rootView, id);
      if (addressCityZip == null) {
        break missingId;
      }

      id = R.id.address_title;
      TextView addressTitle = ViewBindings.findChildViewById(rootView, id);
      if (addressTitle == null) {
        break missingId;
      }

      id = R.id.address_title_city_barrier;
      // The Barrier and the Groups are views with ids in the hierarchy. They go through the same
      // lookup and the same missing-id failure as the visible widgets.
      Barrier addressTitleCityBarrier = ViewBindings.findChildViewById(rootView, id);
      if (addressTitleCityBarrier == null) {
        break missingId;
      }

      id = R.id.options_button;
      ImageButton optionsButton = ViewBindings.findChildViewById(rootView, id);
      if (optionsButton == null) {
        break missingId;
      }

      id = R.id.phone_number;
      AddressInputField phoneNumber = ViewBindings.findChildViewById(rootView, id);
      if (phoneNumber == null) {
        break missingId;
      }

      id = R.id.phone_number_divider;
      View phoneNumberDivider = ViewBindings.findChildViewById(rootView, id);
      if (phoneNumberDivider == null) {
        break missingId;
      }

      id = R.id.phone_number_group;
      Group phoneNumberGroup = ViewBindings.findChildViewById(rootView, id);
      if (phoneNumberGroup == null) {
        break missingId;
      }

      id = R.id.priority;
      TextView priority = ViewBindings.findChildViewById(rootView, id);
      if (priority == null) {
        break missingId;
      }

      id = R.id.priority_divider;
      View priorityDivider = ViewBindings.findChildViewById(rootView, id);
      if (priorityDivider == null) {
        break missingId;
      }

      id = R.id.priority_switch;
      SwitchCompat prioritySwitch = ViewBindings.findChildViewById(rootView, id);
      if (prioritySwitch == null) {
        break missingId;
      }

      id = R.id.resizer;
      ImageView resizer = ViewBindings.findChildViewById(rootView, id);
      if (resizer == null) {
        break missingId;
      }

      id = R.id.resizer_container;
      FrameLayout resizerContainer = ViewBindings.findChildViewById(rootView, id);
      if (resizerContainer == null) {
        break missingId;
      }

      id = R.id.scroll_view;
      // The order of lookups decides which id is reported when several are absent. For example, if
      // both scroll_view and time_window are missing, the message names scroll_view, because it is
      // checked first.
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.service_time;
      TextView serviceTime = ViewBindings.findChildViewById(rootView, id);
      if (serviceTime == null) {
        break missingId;
      }

      id = R.id.service_time_button;
      MaterialButton serviceTimeButton = ViewBindings.findChildViewById(rootView, id);
      if (serviceTimeButton == null) {
        break missingId;
      }

      id = R.id.service_time_divider;
      View serviceTimeDivider = ViewBindings.findChildViewById(rootView, id);
      if (serviceTimeDivider == null) {
        break missingId;
      }

      id = R.id.service_time_group;
      Group serviceTimeGroup = ViewBindings.findChildViewById(rootView, id);
      if (serviceTimeGroup == null) {
        break missingId;
      }

      id = R.id.set_end_button;
      MaterialButton setEndButton = ViewBindings.findChildViewById(rootView, id);
      if (setEndButton == null) {
        break missingId;
      }

      id = R.id.set_start_button;
      MaterialButton setStartButton = ViewBindings.findChildViewById(rootView, id);
      if (setStartButton == null) {
        break missingId;
      }

      id = R.id.stop_type;
      TextView stopType = ViewBindings.findChildViewById(rootView, id);
      if (stopType == null) {
        break missingId;
      }

      id = R.id.stop_type_anchor_view;
      View stopTypeAnchorView = ViewBindings.findChildViewById(rootView, id);
      if (stopTypeAnchorView == null) {
        break missingId;
      }

      id = R.id.stop_type_divider;
      View stopTypeDivider = ViewBindings.findChildViewById(rootView, id);
      if (stopTypeDivider == null) {
        break missingId;
      }

      id = R.id.stop_type_group;
      Group stopTypeGroup = ViewBindings.findChildViewById(rootView, id);
      if (stopTypeGroup == null) {
        break missingId;
      }

      id = R.id.stop_type_spinner;
      TextView stopTypeSpinner = ViewBindings.findChildViewById(rootView, id);
      if (stopTypeSpinner == null) {
        break missingId;
      }

      id = R.id.time_window;
      TextView timeWindow = ViewBindings.findChildViewById(rootView, id);
      if (timeWindow == null) {
        break missingId;
      }

      // Reached only when no lookup broke out. The root is cast without a check, so a layout whose
      // top element is not a LinearLayout throws ClassCastException here.
      return new AddressPreviewInputsViewBinding((LinearLayout) rootView, address2Title,
          address2TitleDivider, addressAlias, addressAliasDivider, addressCityZip, addressTitle,
          addressTitleCityBarrier, optionsButton, phoneNumber, phoneNumberDivider, phoneNumberGroup,
          priority, priorityDivider, prioritySwitch, resizer, resizerContainer, scrollView,
          serviceTime, serviceTimeButton, serviceTimeDivider, serviceTimeGroup, setEndButton,
          setStartButton, stopType, stopTypeAnchorView, stopTypeDivider, stopTypeGroup,
          stopTypeSpinner, timeWindow);
    }
    // getResourceName maps the integer held by id to its package:type/entry name, and concat
    // appends that name to the fixed prefix of the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
