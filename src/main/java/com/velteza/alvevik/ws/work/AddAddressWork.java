/*
 * Work subclass whose only behaviour is returning the fixed work ID 17.
 */
package com.velteza.alvevik.ws.work;

public class AddAddressWork extends Work {

	private static final long serialVersionUID = -3076039755109982095L;

	@Override
	protected int getWorkID() {
		return 17;
	}
}
