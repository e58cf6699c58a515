/*
 * Work subclass whose only behaviour is returning the fixed work ID 22.
 */
package com.velteza.alvevik.ws.work;

public class AddAddressBookContactWork extends Work {

	private static final long serialVersionUID = -7824072515437677379L;

	@Override
	protected int getWorkID() {
		return 22;
	}
}
