/*
 * Holds invitee suggestions read from the data key and, on request, splits them into invitees
 * still to invite and invitees already invited. filterOutInvitedAndInvalidInvitees must run before
 * the two split-list getters, which return null until then.
 */
package com.velteza.alvevik.ws.response;

import android.text.TextUtils;

import com.velteza.alvevik.data.Invitee;
import com.velteza.alvevik.data.InviteeList;
import com.velteza.alvevik.utils.TextUtil;

import com.google.gson.annotations.SerializedName;
public class InvitationSuggesstionResponse implements AbstractResponseData {

    @SerializedName("data")
    private InviteeList inviteeList;

    ////////////////////////////////////////////////////////////////
    private InviteeList toBeInvitedList;
    /**
     * Stays null until filterOutInvitedAndInvalidInvitees runs.
     */
    private InviteeList alreadyInvitedList;

    public InviteeList getInviteeList() {
        return inviteeList;
    }

    /**
     * Rebuilds both lists on every call, so repeated calls don't duplicate entries. A null or
     * empty inviteeList leaves both lists empty rather than null.
     */
    public void filterOutInvitedAndInvalidInvitees() {
        toBeInvitedList = new InviteeList();
        alreadyInvitedList = new InviteeList();

        if (inviteeList != null && !inviteeList.isEmpty()) {
            toBeInvitedList.clear();
            alreadyInvitedList.clear();

            String email;

            for (Invitee invitee : inviteeList) {
                email = invitee.getEmail();
                // An invitee with an empty or invalid email goes into neither list. For example,
                // an invited invitee with a blank email lands in no list.
                if (!TextUtils.isEmpty(email) && TextUtil.isValidEmail(email)) {
                    if (invitee.isInvited()) alreadyInvitedList.add(invitee);
                    else toBeInvitedList.add(invitee);
                }
            }
        }
    }

    public InviteeList getToBeInvitedList() {
        return toBeInvitedList;
    }

    public InviteeList getAlreadyInvitedList() {
        return alreadyInvitedList;
    }

    /**
     * Marks every parsed invitee selected, whether or not it is already invited; a null or empty
     * list is a no-op.
     */
    public void selectInviteesByDefault() {
        if (inviteeList != null && !inviteeList.isEmpty()) {
            for (Invitee invitee : inviteeList) {
                invitee.setSelected(true);
            }
        }
    }

}
