package com.velteza.alvevik.utils;

import android.util.Log;

/**
 * Implements a simple logging for testing and debugging purposes.
 */
public class MyLog {

	/**
	 * While this is false, info and error never write anything.
	 */
	private static final boolean logON = false;

	/**
	 * Simple logging function. Writes a message with a tag to the log using the '.i' function.
	 * 
	 * @param tag the element that initiates the log
	 * @param str the message to write to the log
	 */
	public static void info(String tag, String str) {
		if (logON) {
			Log.i(tag, str);
		}
	}
	
	/**
	 * Writes an error message with a tag to the log using the '.e' function.
	 * 
	 * @param tag the element that initiates the log
	 * @param str the message to write to the log
	 */
	public static void error(String tag, String str) {
		if (logON) {
			Log.e(tag, str);
		}
	}

}
