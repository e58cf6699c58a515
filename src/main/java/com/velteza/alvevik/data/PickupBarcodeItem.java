/*
 * Records one barcode scan at a stop, with position, order and route ids, scan type and times, and
 * presents it as a pending item waiting for upload. The two constructors differ only in the label
 * code type, workflow id, action name and action uuid; the shorter one leaves those four null.
 */
package com.velteza.alvevik.data;

import com.velteza.alvevik.R;
import com.velteza.alvevik.application.RouteForMeApplication;

import java.util.Objects;

public class PickupBarcodeItem implements PendingDataItem
{
	private String barcode;

	private Double lat;

	private Double lng;

	private String order_uuid;

	private Long route_destination_id;

	private String route_id;

	private String scan_type;

	/**
	 * scanned_at is a string while the two timestamps are Long values, and only timestamp_date
	 * feeds getDataModificationTimestamp.
	 */
	private String scanned_at;

	private Long timestamp_date;

	private Long timestamp_utc;

	/**
	 * This field and the three after it are set only by the longer constructor.
	 */
	private String labelCodeType;

	private String workflowId;

	private String actionName;

	private String actionUuid;

	public PickupBarcodeItem(String barcode, Double lat, Double lng,
	                         String order_uuid, Long route_destination_id,
	                         String route_id, String scan_type, String scanned_at,
	                         Long timestamp_date, Long timestamp_utc)
	{
		this.barcode = barcode;
		this.lat = lat;
		this.lng = lng;
		this.order_uuid = order_uuid;
		this.route_destination_id = route_destination_id;
		this.route_id = route_id;
		this.scan_type = scan_type;
		this.scanned_at = scanned_at;
		this.timestamp_date = timestamp_date;
		this.timestamp_utc = timestamp_utc;
	}

	public PickupBarcodeItem(String barcode,
	                         Double lat,
	                         Double lng,
	                         String order_uuid,
	                         Long route_destination_id,
	                         String route_id,
	                         String scan_type,
	                         String scanned_at,
	                         Long timestamp_date,
	                         Long timestamp_utc,
	                         String labelCodeType,
	                         String workflowId,
	                         String actionName,
	                         String actionUuid)
	{
		this.barcode = barcode;
		this.lat = lat;
		this.lng = lng;
		this.order_uuid = order_uuid;
		this.route_destination_id = route_destination_id;
		this.route_id = route_id;
		this.scan_type = scan_type;
		this.scanned_at = scanned_at;
		this.timestamp_date = timestamp_date;
		this.timestamp_utc = timestamp_utc;
		this.labelCodeType = labelCodeType;
		this.workflowId = workflowId;
		this.actionName = actionName;
		this.actionUuid = actionUuid;
	}

	public String getActionName()
	{
		return actionName;
	}

	public String getActionUuid()
	{
		return actionUuid;
	}

	public String getBarcode()
	{
		return barcode;
	}

	/**
	 * Unboxes timestamp_date, so an item built with a null timestamp_date throws
	 * NullPointerException here.
	 */
	@Override
	public long getDataModificationTimestamp()
	{
		return timestamp_date;
	}

	public String getLabelCodeType()
	{
		return labelCodeType;
	}

	public Double getLat()
	{
		return lat;
	}

	public Double getLng()
	{
		return lng;
	}

	public String getOrder_uuid()
	{
		return order_uuid;
	}

	/**
	 * Uses the localized pickup string as the title when scan_type is "picked_up" and actionName
	 * otherwise; Objects.equals sends a null scan_type to actionName. The title and then the
	 * barcode fill the template placeholders.
	 */
	@Override
	public String getPendingDataDescription()
	{
		String actionTitle =
				Objects.equals(scan_type, "picked_up") ?
						RouteForMeApplication.getInstance().getString(R.string.pickup) :
						actionName;
		return RouteForMeApplication.getInstance().getString(R.string.pricing_description_template_pickup,
		                                                     actionTitle,
		                                                     barcode);
	}

	@Override
	public int getPendingDataIconDrawableResourceId()
	{
		return R.drawable.ic_barcode_pickup;
	}

	public Long getRoute_destination_id()
	{
		return route_destination_id;
	}

	public String getRoute_id()
	{
		return route_id;
	}

	public String getScan_type()
	{
		return scan_type;
	}

	public String getScanned_at()
	{
		return scanned_at;
	}

	public Long getTimestamp_date()
	{
		return timestamp_date;
	}

	public Long getTimestamp_utc()
	{
		return timestamp_utc;
	}

	public String getWorkflowId()
	{
		return workflowId;
	}
}
