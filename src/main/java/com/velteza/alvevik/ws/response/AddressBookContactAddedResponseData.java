package com.velteza.alvevik.ws.response;

/**
 * Response data class for an added address book contact.
 */
public class AddressBookContactAddedResponseData  implements AbstractResponseData{
	
	private static final long serialVersionUID = 1L;

	/**
	 * Filled through the setter; it reads 0 until set.
	 */
	private long addressServerId;

	public long getAddressServerId() {
		return addressServerId;
	}

	public void setAddressServerId(long addressServerId) {
		this.addressServerId = addressServerId;
	}

}
