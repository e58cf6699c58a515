/*
 * Work subclass whose only behaviour is returning the fixed work ID 81.
 */
package com.velteza.alvevik.ws.work;

public class DeviceIdAuthenticationWork extends Work {

	@Override
	protected int getWorkID() {
		return 81;
	}
}
