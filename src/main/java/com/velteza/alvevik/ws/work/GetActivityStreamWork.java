/*
 * Work subclass whose only behaviour is returning the fixed work ID 47.
 */
package com.velteza.alvevik.ws.work;

public class GetActivityStreamWork extends Work {

	private static final long serialVersionUID = -2872864040337158739L;

	@Override
	protected int getWorkID() {
		return 47;
	}

}
