/*
 * Records one queued change to a route destination, chosen by operationId: mark visited, mark
 * departed, or change its status. As a PendingDataItem it also supplies a modification timestamp
 * parsed from devTime, plus a localized description and an icon for the queued change. Visited and
 * departed are ints, and the description treats exactly 1 as set and any other value as unset.
 */
package com.velteza.alvevik.ws.request;

import android.content.Context;
import android.text.TextUtils;

import com.velteza.alvevik.R;
import com.velteza.alvevik.application.RouteForMeApplication;
import com.velteza.alvevik.data.PendingDataItem;
import com.velteza.alvevik.utils.Formatters;
import com.velteza.alvevik.utils.TextUtil;

public class MarkDestinationRequestData implements AbstractRequestData, PendingDataItem {
	private static final String ENCODED_DATA_DELIMITER = ";";
	/**
	 * These codes drive the description and icon switches; an unlisted code yields a null
	 * description and the default send-status icon.
	 */
	public static final int OPERATION_CHANGE_ADDRESS_STATUS = 2;
	public static final int OPERATION_MARK_AS_DEPARTED = 1;
	public static final int OPERATION_MARK_AS_VISITED = 0;
	private static final long serialVersionUID = 2738741043386119536L;

	private String additionalStatus;
	private long addressID;
	private String destinationName;
	private int isDeparted;
	private int isVisited;
	private String routeName;
	/**
	 * Device latitude, longitude, speed and time go with the mark; devTime is the formatted string
	 * that getDataModificationTimestamp parses.
	 */
	private double devLat;
	private double devLon;
	private double devSpeed;
	private String devTime;
	private int operationId;
	private long tableID;
	private String routeID;

	public MarkDestinationRequestData() {
	}

	public String getAdditionalStatus() {
		return additionalStatus;
	}

	public long getAddressID() {
		return addressID;
	}

	@Override
	public long getDataModificationTimestamp() {
		// A null or empty devTime gives 0 without parsing; otherwise
		// Formatters.getUnixTimestampOfFormattedDate converts it.
		final long timestamp;
		if (!TextUtils.isEmpty(devTime)) {
			timestamp = Formatters.getUnixTimestampOfFormattedDate(devTime);
		} else {
			timestamp = 0;
		}
		return timestamp;
	}

	public int getDeparted() {
		return isDeparted;
	}

	public String getDestinationName() {
		return destinationName;
	}

	public double getDevLat() {
		return devLat;
	}

	public double getDevLon() {
		return devLon;
	}

	public double getDevSpeed() {
		return devSpeed;
	}

	public String getDevTime() {
		return devTime;
	}

	/**
	 * Joins four fields with ';' in fixed order: routeID "R1", addressID 42, visited 1 and
	 * departed 0 give "R1;42;1;0", and a null routeID shows as "null".
	 */
	public String getEncodedData() {
		return routeID + ENCODED_DATA_DELIMITER + addressID + ENCODED_DATA_DELIMITER + isVisited + ENCODED_DATA_DELIMITER + isDeparted;
	}

	public int getOperationId() {
		return operationId;
	}

	@Override
	public String getPendingDataDescription() {
		String pendingDataDescription = null;

		// Takes the application-wide context from RouteForMeApplication, so no caller context is
		// needed.
		final Context applicationContext = RouteForMeApplication.getInstance();
		// Returns null for any operationId outside the three codes; TextUtil.getNonNullText
		// substitutes null names before formatting.
		switch (operationId) {
		case OPERATION_MARK_AS_VISITED:
			// isVisited of 1 picks the visited message and any other value the unvisited one; both
			// take the destination and route names.
			pendingDataDescription = applicationContext.getString(isVisited == 1 ? R.string.message_address_mark_visited
					: R.string.message_address_mark_unvisited, TextUtil.getNonNullText(destinationName), TextUtil.getNonNullText(routeName));
			break;
		case OPERATION_MARK_AS_DEPARTED:
			pendingDataDescription = applicationContext.getString(isDeparted == 1 ? R.string.message_address_mark_departed
					: R.string.message_address_mark_undeparted, TextUtil.getNonNullText(destinationName), TextUtil.getNonNullText(routeName));
			break;
		case OPERATION_CHANGE_ADDRESS_STATUS:
			// Status changes format the destination with the additional status instead of the
			// route name.
			pendingDataDescription = applicationContext.getString(R.string.message_address_mark_status_with_additional_status,
					TextUtil.getNonNullText(destinationName), TextUtil.getNonNullText(additionalStatus));
			break;
		}

		return pendingDataDescription;
	}

	@Override
	public int getPendingDataIconDrawableResourceId() {
		final int pendingDataIconResourceId;

		// Visited and status-change operations share the visit icon; departed and any unknown code
		// fall to the send-status icon.
		switch (operationId) {
		case OPERATION_MARK_AS_VISITED:
		case OPERATION_CHANGE_ADDRESS_STATUS:
			pendingDataIconResourceId = R.drawable.status_visit;
			break;
		default:
			pendingDataIconResourceId = R.drawable.ic_send_status_white_24dp;
		}

		return pendingDataIconResourceId;
	}

	public String getRouteID() {
		return routeID;
	}

	public String getRouteName() {
		return routeName;
	}

	public long getTableID() {
		return tableID;
	}

	public int getVisited() {
		return isVisited;
	}

	public void setAdditionalStatus(String additionalStatus) {
		this.additionalStatus = additionalStatus;
	}

	public void setAddressID(long addressID) {
		this.addressID = addressID;
	}

	public void setDeparted(int isDeparted) {
		this.isDeparted = isDeparted;
	}

	public void setDestinationName(String destinationName) {
		this.destinationName = destinationName;
	}

	public void setDevLat(double devLat) {
		this.devLat = devLat;
	}

	public void setDevLon(double devLon) {
		this.devLon = devLon;
	}

	public void setDevSpeed(double devSpeed) {
		this.devSpeed = devSpeed;
	}

	public void setDevTime(String devTime) {
		this.devTime = devTime;
	}

	public void setOperationId(int operationId) {
		this.operationId = operationId;
	}

	public void setRouteID(String routeID) {
		this.routeID = routeID;
	}

	public void setRouteName(String routeName) {
		this.routeName = routeName;
	}

	public void setTableID(long tableID) {
		this.tableID = tableID;
	}

	public void setVisited(int isVisited) {
		this.isVisited = isVisited;
	}
}
