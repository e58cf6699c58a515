/*
 * Work subclass whose only behaviour is returning the fixed work ID 54.
 */
package com.velteza.alvevik.ws.work;

public class EditUserWork extends Work{

	private static final long serialVersionUID = -7284383718807336495L;

	@Override
	protected int getWorkID() {
		return 54;
	}

}
