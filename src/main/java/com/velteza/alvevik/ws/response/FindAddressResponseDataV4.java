/*
 * Plain holder for an address search reply, made of a result count, a status string and a list of
 * address hints.
 */
package com.velteza.alvevik.ws.response;

import java.util.ArrayList;
import java.util.List;

/**
 * Find address response data class.
 */
public class FindAddressResponseDataV4 {

	Integer results;
	String status;
	
	/**
	 * Starts as an empty list, so it can be iterated before anything is set, although setAddresses
	 * can still replace it with null.
	 */
	List<AddressHint> addresses = new ArrayList<AddressHint>();
	
	public List<AddressHint> getAddresses() {
		return addresses;
	}
	public Integer getResults() {
		return results;
	}
	public String getStatus() {
		return status;
	}
	public void setAddresses(List<AddressHint> addresses) {
		this.addresses = addresses;
	}
	public void setResults(Integer results) {
		this.results = results;
	}
	public void setStatus(String status) {
		this.status = status;
	}
	
}
