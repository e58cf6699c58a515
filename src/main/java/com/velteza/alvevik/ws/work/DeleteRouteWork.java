/*
 * Work subclass whose only behaviour is returning the fixed work ID 20.
 */
package com.velteza.alvevik.ws.work;

public class DeleteRouteWork extends Work {

	private static final long serialVersionUID = -8424631275698549766L;

	@Override
	protected int getWorkID() {
		return 20;
	}
}
