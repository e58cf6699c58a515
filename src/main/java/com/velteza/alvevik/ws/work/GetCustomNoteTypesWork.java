/*
 * Work subclass whose only behaviour is returning the fixed work ID 69.
 */
package com.velteza.alvevik.ws.work;

public class GetCustomNoteTypesWork extends Work{

	@Override
	protected int getWorkID() {
		return 69;
	}

}
