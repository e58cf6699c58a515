package com.velteza.alvevik.ws.response;

import com.velteza.alvevik.data.AddressBookContact;

import java.util.List;

import kb.c_2;

public class AddressBookContactsResponseData implements AbstractResponseData {
	
	@c_2("results")
	private List<AddressBookContact> addressBookContactList;
	
	/**
	 * Getters return the fields directly, so the list may be null.
	 */
	@c_2("total")
	private long total;

	public List<AddressBookContact> getAddressBookContactList() {
		return addressBookContactList;
	}

	public long getTotal() {
		return total;
	}
	

}
