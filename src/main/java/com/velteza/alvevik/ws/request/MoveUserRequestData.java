/*
 * Names a member and an owner member for a move-user request; both ids start null and are stored
 * exactly as set.
 */
package com.velteza.alvevik.ws.request;

public class MoveUserRequestData implements AbstractRequestData {
	private String memberId;
	private String ownerMemberId;

	public String getMemberId() {
		return memberId;
	}

	public String getOwnerMemberId() {
		return ownerMemberId;
	}

	public void setMemberId(String memberId) {
		this.memberId = memberId;
	}

	public void setOwnerMemberId(String ownerMemberId) {
		this.ownerMemberId = ownerMemberId;
	}

}
