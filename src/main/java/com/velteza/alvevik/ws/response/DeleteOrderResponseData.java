package com.velteza.alvevik.ws.response;

import kb.c_2;

/**
 * DeleteOrder response data class.
 */

public class DeleteOrderResponseData implements AbstractResponseData{
	
	/**
	 * Primitive, so it reads false when never set.
	 */
	@c_2("status")
	private boolean status;
	
	public boolean getStatus(){
		return status;
	}
	
	

}
