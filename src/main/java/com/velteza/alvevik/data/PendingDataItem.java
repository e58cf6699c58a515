package com.velteza.alvevik.data;

/**
 * Implemented by Note and PickupBarcodeItem so both can be listed with a timestamp, description
 * and icon.
 */
public interface PendingDataItem
{
	/**
	 * Returns date/time when item was modified in unix timestamp format
	 */
	long getDataModificationTimestamp();

	/**
	 * Returns short description text of item
	 */
	String getPendingDataDescription();

	/**
	 * Returns item's icon image resource
	 */
	int getPendingDataIconDrawableResourceId();
}
