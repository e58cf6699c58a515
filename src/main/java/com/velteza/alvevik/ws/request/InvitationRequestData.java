/*
 * Holds a list of invitees and hands it on as one string built by
 * TextUtil.listToCommaSeparatedString.
 */
package com.velteza.alvevik.ws.request;

import com.velteza.alvevik.utils.TextUtil;

import java.util.List;

public class InvitationRequestData implements AbstractRequestData {
	private List<String> inviteesToBeMarkedList;

	public InvitationRequestData(final List<String> inviteesToBeMarkedList) {
		this.inviteesToBeMarkedList = inviteesToBeMarkedList;
	}

	public String getCommaSeparatedInviteeList() {
		return TextUtil.listToCommaSeparatedString(inviteesToBeMarkedList);
	}
}
