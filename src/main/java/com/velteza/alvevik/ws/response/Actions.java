/*
 * Gson-mapped action with an id and a mandatory flag; Gson uses the default constructor, so a
 * missing key keeps 0 or false.
 */
package com.velteza.alvevik.ws.response;

import com.google.gson.annotations.SerializedName;
public class Actions {
	
	@SerializedName("id")
	int id = 0;
	
	@SerializedName("mandatory")
	Boolean mandatory=false;
	
	public int getId() {
		return id;
	}
	
	public Boolean isMandatory() {
		return mandatory;
	}

	@Override
	public String toString() {
		return "Actions{" +
				"id=" + id +
				", mandatory=" + mandatory +
				'}';
	}
}
