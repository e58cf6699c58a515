/*
 * Work subclass whose only behaviour is returning the fixed work ID 75.
 */
package com.velteza.alvevik.ws.work;

public class AddOrderWork extends Work {

	@Override
	protected int getWorkID() {
		return 75;
	}
}
