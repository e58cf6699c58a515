/*
 * Work subclass whose only behaviour is returning the fixed work ID 92.
 */
package com.velteza.alvevik.ws.work;

public class GenericRequestWork extends Work {

	@Override
	protected int getWorkID() {
		return 92;
	}

}
