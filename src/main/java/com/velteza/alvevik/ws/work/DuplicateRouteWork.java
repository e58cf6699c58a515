/*
 * Work subclass whose only behaviour is returning the fixed work ID 48.
 */
package com.velteza.alvevik.ws.work;

public class DuplicateRouteWork extends Work {

	private static final long serialVersionUID = 2415794796477775496L;

	@Override
	protected int getWorkID() {
		return 48;
	}

}
