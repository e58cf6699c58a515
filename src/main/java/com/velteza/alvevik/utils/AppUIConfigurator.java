/*
 * Two global mutable flags switch long-press and visited/departed actions; both default on.
 */
package com.velteza.alvevik.utils;

public class AppUIConfigurator {
	
	public static boolean isLongPressEnabled = true;
	
	public static boolean isVisitedDepartedEnabled = true;
}
