/*
 * Work subclass whose only behaviour is returning the fixed work ID 66.
 */
package com.velteza.alvevik.ws.work;

public class ExportRouteWork extends Work {

	@Override
	protected int getWorkID() {
		return 66;
	}
}
