/*
 * Work subclass whose only behaviour is returning the fixed work ID 40.
 */
package com.velteza.alvevik.ws.work;

public class EditRouteStartEndTimeWork extends Work {

	private static final long serialVersionUID = 6259521034162209891L;

	@Override
	protected int getWorkID() {
		return 40;
	}
}
