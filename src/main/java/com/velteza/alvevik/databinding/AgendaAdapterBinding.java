/*
 * Wraps the agenda_adapter layout, a RelativeLayout root holding three TextViews, two ImageViews,
 * two LinearLayouts and two CheckBoxes. inflate turns the layout into views and passes the root to
 * bind, which can also be called directly on a root inflated earlier. bind finds each child below
 * the root by id, in the order written, and calls the private constructor only after every lookup
 * succeeds. The first id not found is reported by name in a NullPointerException.
 */
package com.velteza.alvevik.databinding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.velteza.alvevik.R;

public final class AgendaAdapterBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView agendaAdapterGrabber;

  @NonNull
  public final TextView agendaAdapterTextAddress;

  @NonNull
  public final TextView agendaAdapterTextAlias;

  @NonNull
  public final LinearLayout agendaAdapterVisitedDepartedLinearLayout;

  @NonNull
  public final LinearLayout agendaItemsMenuLinearLayout;

  @NonNull
  public final ImageView agendaListItemNavigationImageView;

  @NonNull
  public final TextView agendaSequenceNumberTextView;

  @NonNull
  public final CheckBox doneCheckBox;

  @NonNull
  public final CheckBox visitedCheckBox;

  /**
   * Inflates with no parent, so layout_ attributes on the root element are ignored. The
   * three-argument overload with the target ViewGroup keeps them.
   */
  @NonNull
  public static AgendaAdapterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AgendaAdapterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // inflate is told not to attach, so it returns the layout's root. Attaching happens just below
    // and only when asked, which requires parent to be non-null.
    View root = inflater.inflate(R.layout.agenda_adapter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Returns the root typed as RelativeLayout, narrowing the View return type declared by
   * ViewBinding.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Called only from bind, with every argument already checked for null.
   */
  private AgendaAdapterBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView agendaAdapterGrabber, @NonNull TextView agendaAdapterTextAddress,
      @NonNull TextView agendaAdapterTextAlias,
      @NonNull LinearLayout agendaAdapterVisitedDepartedLinearLayout,
      @NonNull LinearLayout agendaItemsMenuLinearLayout,
      @NonNull ImageView agendaListItemNavigationImageView,
      @NonNull TextView agendaSequenceNumberTextView, @NonNull CheckBox doneCheckBox,
      @NonNull CheckBox visitedCheckBox) {
    this.rootView = rootView;
    this.agendaAdapterGrabber = agendaAdapterGrabber;
    this.agendaAdapterTextAddress = agendaAdapterTextAddress;
    this.agendaAdapterTextAlias = agendaAdapterTextAlias;
    this.agendaAdapterVisitedDepartedLinearLayout = agendaAdapterVisitedDepartedLinearLayout;
    this.agendaItemsMenuLinearLayout = agendaItemsMenuLinearLayout;
    this.agendaListItemNavigationImageView = agendaListItemNavigationImageView;
    this.agendaSequenceNumberTextView = agendaSequenceNumberTextView;
    this.doneCheckBox = doneCheckBox;
    this.visitedCheckBox = visitedCheckBox;
  }

  @NonNull
  public static AgendaAdapterBinding bind(@NonNull View rootView) {
    // id is overwritten before each lookup, so when a lookup breaks out, id still names the view
    // that was not found.
    int id;
    missingId: {
      id = R.id.agenda_adapter_grabber;
      ImageView agendaAdapterGrabber = ViewBindings.findChildViewById(rootView, id);
      if (agendaAdapterGrabber == null) {
        break missingId;
      }

      id = R.id.agenda_adapter_text_address;
      TextView agendaAdapterTextAddress = ViewBindings.findChildViewById(rootView, id);
      if (agendaAdapterTextAddress == null) {
        break missingId;
      }

      id = R.id.agenda_adapter_text_alias;
      TextView agendaAdapterTextAlias = ViewBindings.findChildViewById(rootView, id);
      if (agendaAdapterTextAlias == null) {
        break missingId;
      }

      id = R.id.agenda_adapter_visited_departed_linear_layout;
      // The generic lookup is cast to LinearLayout on assignment. A view with this id but another
      // class throws ClassCastException rather than taking the missing-id path.
      LinearLayout agendaAdapterVisitedDepartedLinearLayout = ViewBindings.findChildViewById(rootView, id);
      if (agendaAdapterVisitedDepartedLinearLayout == null) {
        break missingId;
      }

      id = R.id.agenda_items_menu_linear_layout;
      LinearLayout agendaItemsMenuLinearLayout = ViewBindings.findChildViewById(rootView, id);
      if (agendaItemsMenuLinearLayout == null) {
        break missingId;
      }

      id = R.id.agenda_list_item_navigation_image_view;
      ImageView agendaListItemNavigationImageView = ViewBindings.findChildViewById(rootView, id);
      if (agendaListItemNavigationImageView == null) {
        break missingId;
      }

      id = R.id.agenda_sequence_number_text_view;
      TextView agendaSequenceNumberTextView = ViewBindings.findChildViewById(rootView, id);
      if (agendaSequenceNumberTextView == null) {
        break missingId;
      }

      id = R.id.done_check_box;
      // If both CheckBoxes are absent, only done_check_box is reported, since the lookups stop at
      // the first null.
      CheckBox doneCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (doneCheckBox == null) {
        break missingId;
      }

      id = R.id.visited_check_box;
      CheckBox visitedCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (visitedCheckBox == null) {
        break missingId;
      }

      // Reached only when all lookups found views. The unchecked cast requires the layout's root
      // element to be a RelativeLayout.
      return new AgendaAdapterBinding((RelativeLayout) rootView, agendaAdapterGrabber,
          agendaAdapterTextAddress, agendaAdapterTextAlias,
          agendaAdapterVisitedDepartedLinearLayout, agendaItemsMenuLinearLayout,
          agendaListItemNavigationImageView, agendaSequenceNumberTextView, doneCheckBox,
          visitedCheckBox);
    }
    // getResourceName gives the package:type/entry name of the failed id, so the message shows a
    // name rather than a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
