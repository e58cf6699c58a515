/*
 * Work subclass whose only behaviour is returning the fixed work ID 23.
 */
package com.velteza.alvevik.ws.work;

public class EditAddressBookContactWork extends Work {

	private static final long serialVersionUID = 4546931489180882751L;

	@Override
	protected int getWorkID() {
		return 23;
	}
}
