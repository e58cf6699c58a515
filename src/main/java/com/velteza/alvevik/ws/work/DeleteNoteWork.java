/*
 * Work subclass whose only behaviour is returning the fixed work ID 31.
 */
package com.velteza.alvevik.ws.work;

public class DeleteNoteWork extends Work {
	
	private static final long serialVersionUID = -7278288725715513684L;

	@Override
	protected int getWorkID() {
		return 31;
	}
}
