/*
 * Holds an order's coordinates, curbside coordinates, status and address details, and turns the
 * numeric status into a color and a display text by looking up resources named after it. Every
 * field is a nullable object set through a plain setter.
 */
package com.velteza.alvevik.data;

import android.text.TextUtils;

import com.velteza.alvevik.utils.TextUtil;

import java.io.Serializable;

public class OrderInfo implements Serializable
{
	private Double latitude;

	private Double longitude;

	/**
	 * Curbside coordinates are separate from the order coordinates, and either pair may be null on
	 * its own.
	 */
	private Double curbsideLatitude;

	private Double curbsideLongitude;

	private Integer lastStatus;

	private String subStatus;

	private String orderUuid;

	private String barcode;

	private String scheduledDate;

	private String addressFirst;

	public String getFullOrderAddress()
	{
		return fullOrderAddress;
	}

	public void setFullOrderAddress(String fullOrderAddress)
	{
		this.fullOrderAddress = fullOrderAddress;
	}

	private String fullOrderAddress;

	public String getSubStatus()
	{
		return subStatus;
	}

	public void setSubStatus(String subStatus)
	{
		this.subStatus = subStatus;
	}

	public String getAddressFirst()
	{
		return addressFirst;
	}

	public void setAddressFirst(String addressFirst)
	{
		this.addressFirst = addressFirst;
	}

	public String getBarcode()
	{
		return barcode;
	}

	public void setBarcode(String barcode)
	{
		this.barcode = barcode;
	}

	public Double getCurbsideLatitude()
	{
		return curbsideLatitude;
	}

	public void setCurbsideLatitude(Double curbsideLatitude)
	{
		this.curbsideLatitude = curbsideLatitude;
	}

	public Double getCurbsideLongitude()
	{
		return curbsideLongitude;
	}

	public void setCurbsideLongitude(Double curbsideLongitude)
	{
		this.curbsideLongitude = curbsideLongitude;
	}

	public Integer getLastStatus()
	{
		return lastStatus;
	}

	public void setLastStatus(Integer lastStatus)
	{
		this.lastStatus = lastStatus;
	}

	public Double getLatitude()
	{
		return latitude;
	}

	public void setLatitude(Double latitude)
	{
		this.latitude = latitude;
	}

	public Double getLongitude()
	{
		return longitude;
	}

	public void setLongitude(Double longitude)
	{
		this.longitude = longitude;
	}

	/**
	 * Looks up the color resource named "order_status_" plus the status, e.g. status 3 gives
	 * "order_status_3"; a null status becomes "order_status_null" through string concatenation.
	 */
	public int getOrderStatusColor()
	{
		return TextUtil.getColorResourceByName("order_status_" + lastStatus);
	}

	public String getOrderUuid()
	{
		return orderUuid;
	}

	public void setOrderUuid(String orderUuid)
	{
		this.orderUuid = orderUuid;
	}

	public String getScheduledDate()
	{
		return scheduledDate;
	}

	public void setScheduledDate(String scheduledDate)
	{
		this.scheduledDate = scheduledDate;
	}

	/**
	 * Starts with the string resource of the same "order_status_" name, then appends the
	 * sub-status in parentheses unless it is empty or a single space, e.g. sub-status "late" adds
	 * " (late)".
	 */
	public String getStatusDescription()
	{
		StringBuilder builder = new StringBuilder();
		String statusName = "order_status_" + lastStatus;
		builder.append(TextUtil.getStringResourceByName(statusName));
		if (!TextUtils.isEmpty(subStatus) && !" ".equalsIgnoreCase(subStatus))
		{
			builder.append(" (").append(subStatus).append(")");
		}
		return builder.toString();
	}
}
