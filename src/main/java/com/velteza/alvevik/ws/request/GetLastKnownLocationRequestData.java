/*
 * Asks for a member's location; the constructor sets the period to "last_known", and setPeriod can
 * replace it afterwards.
 */
package com.velteza.alvevik.ws.request;

public class GetLastKnownLocationRequestData implements AbstractRequestData {
	private String memberId;
	private String period;

	public GetLastKnownLocationRequestData(final String memberId) {
		this.memberId = memberId;
		period = "last_known";
	}

	public String getMemberId() {
		return memberId;
	}

	public String getPeriod() {
		return period;
	}

	public void setPeriod(String period) {
		this.period = period;
	}

}
