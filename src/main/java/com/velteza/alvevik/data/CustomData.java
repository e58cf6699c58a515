/*
 * A Gson-mapped payload carrying one flag that asks for the notes popup to open.
 */
package com.velteza.alvevik.data;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class CustomData implements Serializable {
	private static final long serialVersionUID = 3655222145796832148L;

	/**
	 * If the JSON key is missing, this field stays false.
	 */
	@SerializedName("custom_trigger_open_notes_dialog")
	private boolean shouldOpenNotesPopup;

	public boolean shouldOpenNotesPopup() {
		return shouldOpenNotesPopup;
	}
}
