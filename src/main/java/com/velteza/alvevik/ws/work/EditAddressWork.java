/*
 * Work subclass whose only behaviour is returning the fixed work ID 35.
 */
package com.velteza.alvevik.ws.work;

public class EditAddressWork extends Work {
	
	private static final long serialVersionUID = 238388864171617164L;

	@Override
	protected int getWorkID() {
		return 35;
	}
}
