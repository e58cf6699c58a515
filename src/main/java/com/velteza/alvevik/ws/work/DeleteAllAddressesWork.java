/*
 * Work subclass whose only behaviour is returning the fixed work ID 32.
 */
package com.velteza.alvevik.ws.work;

public class DeleteAllAddressesWork extends Work {

	private static final long serialVersionUID = 8886500002469354496L;

	@Override
	protected int getWorkID() {
		return 32;
	}
}
