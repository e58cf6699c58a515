/*
 * Describes moving one destination within a route: the route id, the source and target destination
 * ids with their sequence numbers, and a flag for whether the moved address is the departure one.
 * Fields stay null, 0 or false until their setters run, and values are stored as given.
 */
package com.velteza.alvevik.ws.request;

public class MoveAddressRequestData implements AbstractRequestData {
	private static final long serialVersionUID = -1799976745656702395L;

	private String fromDestinationID;
	private int fromSequenceNumber;
	private boolean isDepartureAddressMoved;

	private String routeID;

	private String toDestinationID;
	private int toSequenceNumber;

	public String getFromDestinationID() {
		return fromDestinationID;
	}

	public int getFromSequenceNumber() {
		return fromSequenceNumber;
	}

	public String getRouteID() {
		return routeID;
	}

	public String getToDestinationID() {
		return toDestinationID;
	}

	public int getToSequenceNumber() {
		return toSequenceNumber;
	}

	public boolean isDepartureAddressMoved() {
		return isDepartureAddressMoved;
	}

	/**
	 * Sets isDepartureAddressMoved, although the setter name drops the "Moved" that the getter
	 * keeps; search for both names when renaming.
	 */
	public void setDepartureAddress(boolean isDepartureAddressMoved) {
		this.isDepartureAddressMoved = isDepartureAddressMoved;
	}

	public void setFromDestinationID(String fromDestinationID) {
		this.fromDestinationID = fromDestinationID;
	}

	public void setFromSequenceNumber(int fromSequenceNumber) {
		this.fromSequenceNumber = fromSequenceNumber;
	}

	public void setRouteID(String routeID) {
		this.routeID = routeID;
	}

	public void setToDestinationID(String toDestinationID) {
		this.toDestinationID = toDestinationID;
	}

	public void setToSequenceNumber(int toSequenceNumber) {
		this.toSequenceNumber = toSequenceNumber;
	}
}
