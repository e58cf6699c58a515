/*
 * Work subclass whose only behaviour is returning the fixed work ID 15.
 */
package com.velteza.alvevik.ws.work;

public class AddNoteWork extends Work {

	private static final long serialVersionUID = -5553649707578728975L;

	@Override
	protected int getWorkID() {
		return 15;
	}
}
