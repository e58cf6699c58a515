/*
 * Work subclass whose only behaviour is returning the fixed work ID 58.
 */
package com.velteza.alvevik.ws.work;

public class AssignUserToRouteWork extends Work {

	@Override
	protected int getWorkID() {
		return 58;
	}

}
