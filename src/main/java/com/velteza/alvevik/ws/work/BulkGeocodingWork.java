/*
 * Work subclass whose only behaviour is returning the fixed work ID 46.
 */
package com.velteza.alvevik.ws.work;

public class BulkGeocodingWork extends Work {

	private static final long serialVersionUID = 5895138466155367312L;

	@Override
	protected int getWorkID() {
		return 46;
	}

}
