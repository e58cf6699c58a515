/*
 * Work subclass whose only behaviour is returning the fixed work ID 99.
 */
package com.velteza.alvevik.ws.work;

public class EditOrderWork extends Work{

	@Override
	protected int getWorkID() {
		return 99;
	}

}
