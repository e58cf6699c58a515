/*
 * Binds the invite screen's layout to typed fields: its buttons, the email entry field, labels,
 * two LinearLayout containers and a ListView. Both inflate overloads build the tree from
 * R.layout.fragment_invite_others and pass the root to bind. bind finds each required child, casts
 * it and builds the instance. The constructor is private and is called only from bind, so every
 * instance has all nine view fields set.
 */
package com.velteza.alvevik.databinding;

import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.velteza.alvevik.R;

public final class FragmentInviteOthersBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button addEmailButton;

  @NonNull
  public final EditText addEmailEditText;

  @NonNull
  public final TextView addYourFriendsHereTextView;

  @NonNull
  public final LinearLayout emailEditTextContainerLinearLayout;

  @NonNull
  public final Button inviteAllButton;

  @NonNull
  public final LinearLayout inviteFooterButtonsLinearLayout;

  @NonNull
  public final Button inviteSelectedButton;

  @NonNull
  public final ListView inviteesListView;

  @NonNull
  public final TextView peopleYouMayKnowTextView;

  /**
   * Three parameters are Buttons and two are LinearLayouts, so the argument order in bind must
   * match this list; a swap would compile and silently bind the wrong views.
   */
  private FragmentInviteOthersBinding(@NonNull RelativeLayout rootView,
      @NonNull Button addEmailButton, @NonNull EditText addEmailEditText,
      @NonNull TextView addYourFriendsHereTextView,
      @NonNull LinearLayout emailEditTextContainerLinearLayout, @NonNull Button inviteAllButton,
      @NonNull LinearLayout inviteFooterButtonsLinearLayout, @NonNull Button inviteSelectedButton,
      @NonNull ListView inviteesListView, @NonNull TextView peopleYouMayKnowTextView) {
    this.rootView = rootView;
    this.addEmailButton = addEmailButton;
    this.addEmailEditText = addEmailEditText;
    this.addYourFriendsHereTextView = addYourFriendsHereTextView;
    this.emailEditTextContainerLinearLayout = emailEditTextContainerLinearLayout;
    this.inviteAllButton = inviteAllButton;
    this.inviteFooterButtonsLinearLayout = inviteFooterButtonsLinearLayout;
    this.inviteSelectedButton = inviteSelectedButton;
    this.inviteesListView = inviteesListView;
    this.peopleYouMayKnowTextView = peopleYouMayKnowTextView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Narrowed return type of the ViewBinding root. It is the same instance that was passed
    // to bind.
    return rootView;
  }

  @NonNull
  public static FragmentInviteOthersBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root's layout_ attributes from the XML are ignored, and nothing is
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentInviteOthersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with parent supplies its layout parameters, and attachment is left to the addView
    // below; attachToParent true with a null parent throws NullPointerException there.
    View root = inflater.inflate(R.layout.fragment_invite_others, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentInviteOthersBinding bind(@NonNull View rootView) {
    // A missing required view breaks out with its id for the error message.
    int id;
    // The checks run in the order below, and the first absent view ends the block. For example, if
    // add_email_edit_text and invitees_list_view are both missing, only add_email_edit_text is
    // named, because it is checked earlier.
    missingId: {
      id = R.id.add_email_button;
      // Each cast expects the layout to declare that id on the matching widget class; any other
      // class throws ClassCastException instead of the missing-view error below.
      Button addEmailButton = (Button) ViewBindings.findChildViewById(rootView, id);
      if (addEmailButton == null) {
        break missingId;
      }

      id = R.id.add_email_edit_text;
      EditText addEmailEditText = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (addEmailEditText == null) {
        break missingId;
      }

      id = R.id.add_your_friends_here_text_view;
      TextView addYourFriendsHereTextView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (addYourFriendsHereTextView == null) {
        break missingId;
      }

      id = R.id.email_edit_text_container_linear_layout;
      LinearLayout emailEditTextContainerLinearLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (emailEditTextContainerLinearLayout == null) {
        break missingId;
      }

      id = R.id.invite_all_button;
      Button inviteAllButton = (Button) ViewBindings.findChildViewById(rootView, id);
      if (inviteAllButton == null) {
        break missingId;
      }

      id = R.id.invite_footer_buttons_linear_layout;
      LinearLayout inviteFooterButtonsLinearLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (inviteFooterButtonsLinearLayout == null) {
        break missingId;
      }

      id = R.id.invite_selected_button;
      Button inviteSelectedButton = (Button) ViewBindings.findChildViewById(rootView, id);
      if (inviteSelectedButton == null) {
        break missingId;
      }

      id = R.id.invitees_list_view;
      ListView inviteesListView = (ListView) ViewBindings.findChildViewById(rootView, id);
      if (inviteesListView == null) {
        break missingId;
      }

      id = R.id.people_you_may_know_text_view;
      TextView peopleYouMayKnowTextView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (peopleYouMayKnowTextView == null) {
        break missingId;
      }

      // The root must be a RelativeLayout, matching the field type that getRoot returns, or this
      // cast throws ClassCastException.
      return new FragmentInviteOthersBinding((RelativeLayout) rootView, addEmailButton,
          addEmailEditText, addYourFriendsHereTextView, emailEditTextContainerLinearLayout,
          inviteAllButton, inviteFooterButtonsLinearLayout, inviteSelectedButton, inviteesListView,
          peopleYouMayKnowTextView);
    }
    // getResourceName gives the full "package:type/entry" form. For example, a missing
    // add_email_button is reported as "com.velteza.alvevik:id/add_email_button".
    String missingId = rootView.getResources().getResourceName(id);
    // Failing here names the exact view, so a broken layout does not leave a null field to surface
    // later.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
