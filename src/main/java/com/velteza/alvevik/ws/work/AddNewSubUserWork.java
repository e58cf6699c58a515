/*
 * Work subclass whose only behaviour is returning the fixed work ID 53.
 */
package com.velteza.alvevik.ws.work;

public class AddNewSubUserWork extends Work{

	private static final long serialVersionUID = -1835097510744368105L;

	@Override
	protected int getWorkID() {
		return 53;
	}
}
