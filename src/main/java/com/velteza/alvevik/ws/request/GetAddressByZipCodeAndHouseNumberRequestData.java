/*
 * Carries the inputs for a paged address lookup by zip code and house number. Strings start null
 * and limit and offset start at 0 until their setters run. The getters hand back exactly what was
 * stored, with no checks.
 */
package com.velteza.alvevik.ws.request;

public class GetAddressByZipCodeAndHouseNumberRequestData implements AbstractRequestData {
	private static final long serialVersionUID = 5832723797290666794L;

	private String houseNumber;
	private int limit;
	private int offset;
	private String zipCode;

	public String getHouseNumber() {
		return houseNumber;
	}

	public int getLimit() {
		return limit;
	}

	public int getOffset() {
		return offset;
	}

	public String getZipCode() {
		return zipCode;
	}

	public void setHouseNumber(String houseNumber) {
		this.houseNumber = houseNumber;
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
