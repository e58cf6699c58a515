/*
 * Work subclass whose only behaviour is returning the fixed work ID 21.
 */
package com.velteza.alvevik.ws.work;

public class GetAddressBookContacts extends Work {

	private static final long serialVersionUID = -7253232238074942331L;

	@Override
	protected int getWorkID() {
		return 21;
	}
}
