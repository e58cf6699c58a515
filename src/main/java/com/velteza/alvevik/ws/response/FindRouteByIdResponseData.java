/*
 * Holds a route found by id, its addresses and a found flag, and turns them into a
 * ScannedPackageInfo for a scanned barcode. The route supplies the schedule text and route name.
 * When the address list is non-empty, the barcode is set and then looked up in the route's
 * barcode-to-address-id map, which supplies the matching address's name, sequence and tracking
 * number.
 */
package com.velteza.alvevik.ws.response;

import com.velteza.alvevik.data.Address;
import com.velteza.alvevik.data.Route;
import com.velteza.alvevik.data.ScannedPackageInfo;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Map;

/**
 * Response data class for a route looked up by its id.
 */
public class FindRouteByIdResponseData implements AbstractResponseData {
	
	private static final long serialVersionUID = -4278703058710935512L;
	
	ArrayList<Address> addresses;
	Route route;
	/**
	 * Starts as true, so a miss has to be marked with setRouteFound(false).
	 */
	boolean isRouteFound = true;

	public ArrayList<Address> getAddresses() {
		return addresses;
	}

	public Route getRoute() {
		return route;
	}

	public boolean isRouteFound() {
		return isRouteFound;
	}

	public void setAddresses(ArrayList<Address> addresses) {
		this.addresses = addresses;
	}

	public void setRoute(Route route) {
		this.route = route;
	}

	public void setRouteFound(boolean isRouteFound) {
		this.isRouteFound = isRouteFound;
	}

	public ScannedPackageInfo toScannedPackageInfo(String barcode) {
		// New formatters are made on each call with the default locale, so the 12-hour time's
		// AM/PM marker follows the device locale.
		SimpleDateFormat routeScheduleFormat = new SimpleDateFormat("MM/dd/yyyy");
		SimpleDateFormat scheduleTimeFormat = new SimpleDateFormat("hh:mm a");

		ScannedPackageInfo resultScannedPackage = new ScannedPackageInfo();

		if (route != null) {
			String scheduledTimeText = route.getFormattedRouteScheduleDate(routeScheduleFormat) + " " + route.getFormattedScheduleTime(scheduleTimeFormat);
			resultScannedPackage.setScheduledFor(scheduledTimeText);
			resultScannedPackage.setRouteName(route.getRouteName());
		}

		// Without addresses the barcode is not set, and the result carries at most the route's
		// schedule and name.
		if (addresses != null && !addresses.isEmpty()) {
			resultScannedPackage.setBarcode(barcode);

			Map<String, Long> barcodeCustomDataMap = route != null ? route.getBarcodeCustomDataMap() : null;

			// A barcode that is not in the map, or an id that matches no address, leaves the
			// destination, sequence and tracking fields unset.
			if (route != null && barcodeCustomDataMap.containsKey(barcode)) {
				Long customDataAddressId = barcodeCustomDataMap.get(barcode);
				Address address = route.findAddressByAddressID(customDataAddressId);
				if (address != null) {

					String destinationAddress = address.getName();
					resultScannedPackage.setDestinationAddress(destinationAddress);

					resultScannedPackage.setSequenceNumber(address.getSequence());

					String trackingNumber = address.getTrackingNumber();
					resultScannedPackage.setTrackingNumber(trackingNumber);
				}
			}
		}

		return resultScannedPackage;
	}
}
