/*
 * Holds a zip code with limit and offset for a paged address lookup. The values stay null or 0
 * until set, and the getters return exactly what the setters stored.
 */
package com.velteza.alvevik.ws.request;

public class GetAddressByZipCodeRequestData implements AbstractRequestData {
	private static final long serialVersionUID = 3959529163606672996L;

	private int limit;
	private int offset;
	private String zipCode;

	public int getLimit() {
		return limit;
	}

	public int getOffset() {
		return offset;
	}

	public String getZipCode() {
		return zipCode;
	}

	public void setLimit(int limit) {
		this.limit = limit;
	}

	public void setOffset(int offset) {
		this.offset = offset;
	}

	public void setZipCode(String zipCode) {
		this.zipCode = zipCode;
	}

}
