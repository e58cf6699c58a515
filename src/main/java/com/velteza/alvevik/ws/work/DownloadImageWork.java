/*
 * Work subclass whose only behaviour is returning the fixed work ID 26.
 */
package com.velteza.alvevik.ws.work;

public class DownloadImageWork extends Work{

	
	private static final long serialVersionUID = 1517379917604765801L;

	@Override
	protected int getWorkID() {
		return 26;
	}

}
