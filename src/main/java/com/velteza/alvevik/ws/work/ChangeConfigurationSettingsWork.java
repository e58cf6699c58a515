/*
 * Work subclass whose only behaviour is returning the fixed work ID 68.
 */
package com.velteza.alvevik.ws.work;

public class ChangeConfigurationSettingsWork extends Work{

	@Override
	protected int getWorkID() {
		return 68;
	}

}
