/*
 * Work subclass whose only behaviour is returning the fixed work ID 19.
 */
package com.velteza.alvevik.ws.work;

public class DeleteAddressWork extends Work {

	private static final long serialVersionUID = -2404432118929857839L;

	@Override
	protected int getWorkID() {
		return 19;
	}
}
