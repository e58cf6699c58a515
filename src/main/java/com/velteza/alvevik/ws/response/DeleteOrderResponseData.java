/*
 * Carries the 'status' flag of an order delete reply, which is false when the key is absent.
 */
package com.velteza.alvevik.ws.response;

import com.google.gson.annotations.SerializedName;
/**
 * DeleteOrder response data class.
 */

public class DeleteOrderResponseData implements AbstractResponseData{
	
	@SerializedName("status")
	private boolean status;
	
	public boolean getStatus(){
		return status;
	}
	
	

}
