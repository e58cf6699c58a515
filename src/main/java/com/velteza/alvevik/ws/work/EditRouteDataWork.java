/*
 * Work subclass whose only behaviour is returning the fixed work ID 95.
 */
package com.velteza.alvevik.ws.work;

public class EditRouteDataWork extends Work {
	
	private static final long serialVersionUID = -1432670164296521985L;

	@Override
	protected int getWorkID() {
		return 95;
	}
}
