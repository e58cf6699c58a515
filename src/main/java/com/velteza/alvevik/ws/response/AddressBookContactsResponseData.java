/*
 * Gson target for an address book contact page: the JSON 'results' array fills the contact list
 * and 'total' a separate long count. A missing 'results' leaves the list null.
 */
package com.velteza.alvevik.ws.response;

import com.velteza.alvevik.data.AddressBookContact;

import java.util.List;

import com.google.gson.annotations.SerializedName;
public class AddressBookContactsResponseData implements AbstractResponseData {
	
	@SerializedName("results")
	private List<AddressBookContact> addressBookContactList;
	
	@SerializedName("total")
	private long total;

	public List<AddressBookContact> getAddressBookContactList() {
		return addressBookContactList;
	}

	public long getTotal() {
		return total;
	}
	

}
