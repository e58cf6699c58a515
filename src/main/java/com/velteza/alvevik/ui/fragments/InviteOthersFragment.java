/*
 * Screen for inviting people by email. On creation it shows an empty list at once and asks the
 * parent activity for suggestions (work 72). The reply replaces the list and records addresses
 * that were already invited. Each list shown also triggers work 74 for its emails, and sending
 * triggers work 73. The user can add typed emails to the front of the list and send either the
 * selected entries or all of them. Every request registers the fragment as an observer, and every
 * reply handler unregisters it. A successful send closes the screen.
 */
package com.velteza.alvevik.ui.fragments;

import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.velteza.alvevik.R;
import com.velteza.alvevik.adapters.InviteeAdapter;
import com.velteza.alvevik.data.Invitee;
import com.velteza.alvevik.data.InviteeList;
import com.velteza.alvevik.utils.AccountUtils;
import com.velteza.alvevik.utils.AppGeneralDataUtil;
import com.velteza.alvevik.utils.AppUsageStatisticsUtils;
import com.velteza.alvevik.utils.TextUtil;
import com.velteza.alvevik.utils.UIUtils;
import com.velteza.alvevik.ws.request.InvitationRequestData;
import com.velteza.alvevik.ws.response.AbstractServerResponse;
import com.velteza.alvevik.ws.response.InvitationSuggesstionResponse;
import com.velteza.alvevik.ws.response.SendInvitationResponseData;
import com.velteza.alvevik.ws.response.ServerResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * Also listens for row checkbox clicks from InviteeAdapter, to keep each Invitee's selected flag
 * in step with its checkbox.
 */
public class InviteOthersFragment extends MainFragment  implements InviteeAdapter.InviteeSelectorCheckBoxListener {

    private ListView inviteesListView;
    private Button inviteSelectedButton;
    private Button inviteAllButton;
    private TextView peopleYouMayKnowTextView;
    private TextView addYourFriendsHereTextView;
    private EditText newInviteeEmailEditText;
    private Button addEmailButton;
    private LinearLayout emailEditTextContainerLinearLayout;

    private InviteeAdapter inviteeAdapter;

    /**
     * Filled from the work 72 reply. Typed emails are checked against it with exact string
     * equality, so differing letter case is not caught.
     */
    private List<String> alreadyInvitedEmails = new ArrayList<>();
    private LinearLayout inviteButtonsContainerLinearLayout;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState
    ) {
        // Inflated with a null parent, so layout parameters from the container are not applied to
        // the root view.
        View rootView = inflater.inflate(R.layout.invite_others, null);

        initViews(rootView);

        // Cleared on each view creation so addresses from an earlier view are not reused before
        // the new suggestion reply arrives.
        alreadyInvitedEmails = new ArrayList<>();

        // Creates an adapter straight away, so the buttons and list work before the suggestion
        // reply arrives. An empty list triggers no work 74 request.
        showSuggestedInvitees(new ArrayList<Invitee>());

        requestSuggestedInvitees();

        trackScreen();

        // Marks the screen as shown once a view is created, whatever the later replies are.
        AccountUtils.markInvitationScreenAsShown();

        return rootView;
    }

    @Override
    public void initViews(View rootView) {

        inviteesListView = (ListView) rootView.findViewById(R.id.inviteesListView);
        inviteSelectedButton = (Button) rootView.findViewById(R.id.inviteSelectedButton);
        inviteAllButton = (Button) rootView.findViewById(R.id.inviteAllButton);
        peopleYouMayKnowTextView = (TextView) rootView.findViewById(R.id.peopleYouMayKnowTextView);
        addYourFriendsHereTextView = (TextView) rootView.findViewById(R.id.addYourFriendsHereTextView);
        newInviteeEmailEditText = (EditText) rootView.findViewById(R.id.newInviteeEmailEditText);

        addEmailButton = (Button) rootView.findViewById(R.id.addEmailButton);
        emailEditTextContainerLinearLayout = (LinearLayout) rootView.findViewById(R
                .id.emailEditTextContainerLinearLayout);

        inviteButtonsContainerLinearLayout = (LinearLayout) rootView
                .findViewById(R.id.inviteButtonsContainerLinearLayout);

        //apply max height on the text of inviteSelectedButton and inviteAllButton
        UIUtils.applyMaxHeightOnTextViews(inviteSelectedButton, inviteAllButton, null);

        setButtonClickListeners();
    }

    private void setButtonClickListeners() {
        addEmailButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addEmailToInviteeList();
            }
        });

        inviteSelectedButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button is disabled while nothing is selected, so this toast only covers a
                // null or empty list that still gets through.
                List<Invitee> selectedInviteeList = inviteeAdapter.getSelectedInviteeList();

                if (selectedInviteeList==null || selectedInviteeList.isEmpty()) {

                    Toast.makeText(getContext(), R.string.select_atleast_one_item_to_send_invite,
                            Toast.LENGTH_LONG).show();

                } else {

                    sendInvitation(selectedInviteeList);

                    // Stored for the statistics event recorded when a successful work 73 reply
                    // arrives.
                    numberOfPersonsInvited = selectedInviteeList.size();
                }

            }
        });

        inviteAllButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends every listed invitee whatever its checkbox state. sendInvitation makes no
                // request when the list yields no emails, but the count is still stored.
                List<Invitee> inviteeList = inviteeAdapter.getInviteeList();

                sendInvitation(inviteeList);

                numberOfPersonsInvited = inviteeList.size();
            }
        });
    }

    /**
     * Number of invitees in the last send, read only by the work 73 success handler.
     */
    private int numberOfPersonsInvited;

    /**
     * Checks run in order: empty, badly formed, already invited, already listed. The first check
     * that fails shows its toast and stops. Example: typing an address present in
     * alreadyInvitedEmails gives the "already invited" toast and the list is left unchanged.
     */
    private void addEmailToInviteeList() {
        String emailToAdd = newInviteeEmailEditText.getText().toString();

        if (TextUtils.isEmpty(emailToAdd)) {

            Toast.makeText(getContext(),R.string.error_empty_email,
                    Toast.LENGTH_LONG).show();

            return;
        }

        if (!TextUtil.isValidEmail(emailToAdd)) {

            Toast.makeText(getContext(), R.string.error_invalid_email,
                    Toast.LENGTH_LONG).show();

            return;
        }

        if (alreadyInvitedEmails.contains(emailToAdd)) {

            Toast.makeText(getContext(), R.string.error_email_already_invited,
                    Toast.LENGTH_LONG).show();

            return;
        }

        // Only the current adapter is checked; a new suggestion reply replaces the adapter and
        // drops any emails added by hand.
        if (inviteeAdapter.isEmailAlreadyInInviteeList(emailToAdd)) {

            Toast.makeText(getContext(), R.string.error_email_already_in_list,
                    Toast.LENGTH_LONG).show();

            return;
        }

        Invitee invitee = new Invitee();
        invitee.setEmail(emailToAdd);
        // A typed email starts selected, so Invite Selected becomes enabled straight away.
        invitee.setSelected(true);

        inviteeAdapter.addNewInviteeToFrontOfTheList(invitee);
        newInviteeEmailEditText.setText("");

        updateViewStates();
    }

    /**
     * Layout, texts, button visibility and enabled states are all derived from the current
     * adapter, so this must run after every change to the adapter's contents.
     */
    private void updateViewStates() {
        setEmailEditTextPosition();

        configureTextViews();

        setInviteButtonsVisibility();

        updateInviteButtonStates();
    }

    /**
     * An empty list centres the email entry box and clears its ABOVE anchor. A non-empty list
     * un-centres it and anchors it above the invite buttons.
     */
    private void setEmailEditTextPosition() {
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)emailEditTextContainerLinearLayout
                .getLayoutParams();

        if (inviteeAdapter.isEmpty()) {
            // -1 is the value RelativeLayout uses for true on a verb rule, and 0 on ABOVE removes
            // the anchor.
            layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT,-1);
            layoutParams.addRule(RelativeLayout.ABOVE,0);
        } else {
            layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT,0);
            layoutParams.addRule(RelativeLayout.ABOVE,R.id.inviteButtonsContainerLinearLayout);
        }

        // Setting the params again makes the changed rules take effect in the layout.
        emailEditTextContainerLinearLayout.setLayoutParams(layoutParams);

        emailEditTextContainerLinearLayout.setVisibility(View.VISIBLE);
    }

    /**
     * An empty list hides the suggestions header and shows an italic prompt; a non-empty list
     * shows the header and a bold prompt for adding more.
     */
    private void configureTextViews() {

        if (inviteeAdapter.isEmpty()) {
            peopleYouMayKnowTextView.setVisibility(View.GONE);
            addYourFriendsHereTextView.setText(R.string.add_your_friends_here);
            addYourFriendsHereTextView.setTypeface(null, Typeface.ITALIC);
        } else {
            peopleYouMayKnowTextView.setVisibility(View.VISIBLE);
            addYourFriendsHereTextView.setText(R.string.add_your_more_friends_here);
            addYourFriendsHereTextView.setTypeface(null, Typeface.BOLD);
        }
    }

    /**
     * The invite buttons only make sense when there is at least one invitee.
     */
    private void setInviteButtonsVisibility() {
        List<Invitee> inviteeList = inviteeAdapter.getInviteeList();

        inviteButtonsContainerLinearLayout.setVisibility(inviteeList.isEmpty() ? View.GONE :
                View.VISIBLE);
    }

    /**
     * Invite Selected needs at least one checked row; Invite All needs at least one row.
     */
    private void updateInviteButtonStates() {
        List<Invitee> inviteeList = inviteeAdapter.getInviteeList();
        List<Invitee> selectedInviteeList = inviteeAdapter.getSelectedInviteeList();

        inviteSelectedButton.setEnabled(!selectedInviteeList.isEmpty());
        inviteAllButton.setEnabled(!inviteeList.isEmpty());
    }

    /**
     * Wraps the invitees in an InviteeList only to get their email strings.
     */
    private void sendInvitation(List<Invitee> inviteeList) {
        InviteeList list = new InviteeList();

        list.addAll(inviteeList);

        List<String> emailList = list.getEmailList();

        // With no emails no request is made and no observer is registered.
        if (!emailList.isEmpty()) {

            InvitationRequestData invitationRequestData = new InvitationRequestData(emailList);

            // Registered before doWork so the work 73 reply reaches onOkResponseResult here.
            mParentActivity.registerFragmentObserver(this);

            mParentActivity.doWork(73, invitationRequestData,
                    true);
        }
    }

    @Override
    public void onNoInetResponseResult(AbstractServerResponse abstractServerResponse) {
        // Each failure handler unregisters the observer, matching the registration made before
        // each doWork call.
        super.onNoInetResponseResult(abstractServerResponse);

        unregisterRequestFragmentObserver();

        // Only a failed suggestion request changes the screen, falling back to an empty list. A
        // failed send or work 74 request leaves the screen as it is.
        switch (abstractServerResponse.getWorkID()) {
            case 72:
                showSuggestedInvitees(null);
                break;
        }
    }

    @Override
    public void onErrorResponseResult(AbstractServerResponse abstractServerResponse) {
        super.onErrorResponseResult(abstractServerResponse);

        unregisterRequestFragmentObserver();

        switch (abstractServerResponse.getWorkID()) {
            case 72:
                showSuggestedInvitees(null);
                break;
        }
    }

    @Override
    public void onOkResponseResult(ServerResponse serverResponse) {
        // Unregisters before handling, so each reply ends the observation started by its request.
        unregisterRequestFragmentObserver();

        switch (serverResponse.getWorkID()) {
            // Replaces the adapter with the server's list, then stores the already-invited emails
            // used by the duplicate check.
            case 72:
                InvitationSuggesstionResponse invitationSuggesstionResponse =
                        (InvitationSuggesstionResponse) serverResponse.getData();

                showSuggestedInvitees(invitationSuggesstionResponse.getToBeInvitedList());

                alreadyInvitedEmails =
                        invitationSuggesstionResponse.getAlreadyInvitedList().getEmailList();
                break;

            // Work 73 reply. Success is the exact string "true"; any other status, including null,
            // counts as failure.
            case 73:
                SendInvitationResponseData sendInvitationResponseData = (SendInvitationResponseData)
                        serverResponse.getData();

                if ("true"
                        .equals(sendInvitationResponseData.getStatus())) {

                    AppGeneralDataUtil.markTriggerAsConsumed("KEY_INVITATION_SENT");

                    Toast.makeText(getContext(), R.string.invitation_sent_succesfully,
                            Toast.LENGTH_LONG).show();

                    // Closes the screen before recording the statistic with the count stored when
                    // the send was made.
                    closeFragment();

                    AppUsageStatisticsUtils.recordEventWithUserDetails(
                            "Invitation Sent Successfully",
                            numberOfPersonsInvited);
                } else {

                    // On failure the first server message is shown when there is one; otherwise a
                    // generic failure text is shown.
                    List<String> messages = sendInvitationResponseData.getMessages();

                    if (messages==null || messages.isEmpty()) {

                        Toast.makeText(getContext(), R.string.invitation_failed, Toast.LENGTH_LONG)
                                .show();

                        AppUsageStatisticsUtils.recordEventWithUserDetails(
                                "Invitation Sending Failed",
                                "No error message from server");

                    } else {
                        String errorMessage = messages.get(0);
                        Toast.makeText(getContext(), errorMessage, Toast.LENGTH_LONG).show();

                        AppUsageStatisticsUtils.recordEventWithUserDetails(
                                "Invitation Sending Failed",
                                errorMessage);
                    }
                }
                break;
        }
    }

    /**
     * Null-checked because a reply may arrive when no parent activity is attached.
     */
    private void unregisterRequestFragmentObserver() {
        if (mParentActivity != null) {
            mParentActivity.unregisterFragmentObserver(this);
        }
    }

    private void requestSuggestedInvitees() {
        mParentActivity.registerFragmentObserver(this);

        // Work 72 is requested with false as its flag, while the send passes true.
        mParentActivity.doWork(72, false);
    }

    /**
     * Builds a new adapter each time, so earlier selections and typed emails are discarded. A null
     * list, from a failed request, becomes an empty list.
     */
    private void showSuggestedInvitees(List<Invitee> inviteeList) {

        if (inviteeList==null) {
            inviteeList = new InviteeList();
        }

        inviteeAdapter = new InviteeAdapter(getContext(), R.layout.invitee_list_item_layout,
                inviteeList,this);

        inviteesListView.setAdapter(inviteeAdapter);

        inviteesListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // A row tap toggles the row's checkbox and then copies its state into the Invitee,
                // so the model matches what is drawn.
                CheckBox checkbox = (CheckBox) view.findViewById(R.id.inviteeSelectorCheckBox);

                checkbox.setChecked(!checkbox.isChecked());

                ((Invitee) inviteeAdapter.getItem(position)).setSelected(checkbox.isChecked());

                updateInviteButtonStates();
            }
        });

        // Recomputes layout and buttons for the new adapter before the list is reported as shown.
        updateViewStates();

        // Reports every email now in the list with work 74. No reply case handles work 74, so only
        // the observer is unregistered.
        markSuggesstedInviteesAsShown(inviteeAdapter.getInviteeList());
    }

    private void markSuggesstedInviteesAsShown(List<Invitee> updatedInviteeList) {
        InviteeList list = new InviteeList();

        list.addAll(updatedInviteeList);

        List<String> emailList = list.getEmailList();

        if (!emailList.isEmpty()) {

            InvitationRequestData invitationRequestData = new InvitationRequestData(emailList);

            // Registered here too, so the reply to work 74 still reaches this fragment and
            // unregisters it.
            mParentActivity.registerFragmentObserver(this);

            mParentActivity.doWork(74,
                    invitationRequestData, false);
        }
    }

    /**
     * Same model update as a row tap, for when the checkbox itself is clicked. The button states
     * follow at once.
     */
    @Override public void onSelectorCheckBoxClicked(int position, CheckBox compoundButton) {
        ((Invitee) inviteeAdapter.getItem(position))
                .setSelected(compoundButton.isChecked());

        updateInviteButtonStates();
    }
}
