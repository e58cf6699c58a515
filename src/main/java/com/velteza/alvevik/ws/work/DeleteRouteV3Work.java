/*
 * Work subclass whose only behaviour is returning the fixed work ID 28.
 */
package com.velteza.alvevik.ws.work;

public class DeleteRouteV3Work extends Work {

    private static final long serialVersionUID = 9197404152903623140L;

	@Override
	protected int getWorkID() {
		return 28;
	}
}
