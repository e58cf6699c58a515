/*
 * Holds one custom order field as an id, label and value, filled by Gson from the
 * order_custom_field_* keys; a getter returns null when its key was absent.
 */
package com.velteza.alvevik.data;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class OrderCustomUserFields implements Serializable
{
	@SerializedName("order_custom_field_id")
	private Long customFieldId;
	@SerializedName("order_custom_field_label")
	private String customFieldLabel;
	@SerializedName("order_custom_field_value")
	private String customFieldValue;

	public Long getCustomFieldId()
	{
		return customFieldId;
	}

	public String getCustomFieldLabel()
	{
		return customFieldLabel;
	}

	public String getCustomFieldValue()
	{
		return customFieldValue;
	}
}
