package com.velteza.alvevik.ws.response;

import kb.c_2;

public class Actions {
	
	@c_2("id")
	int id = 0;
	
	/**
	 * Boxed and returned as is. It starts as false, but callers unboxing it should allow for null.
	 */
	@c_2("mandatory")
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
