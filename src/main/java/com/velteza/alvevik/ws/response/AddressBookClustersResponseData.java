/*
 * Holds address clusters decoded from JSON and regroups them into a fixed grid laid over the map
 * area of the request that produced them. setAddressBookClusteringRequestData must run before
 * getClusterizedClusterItems, because the grid bounds come from that request data.
 * AddressBookCluster pairs a point with an address count and also serves as a map clustering item,
 * and AddressBookClusterDetails holds the point.
 */
package com.velteza.alvevik.ws.response;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.maps.android.clustering.ClusterItem;
import com.velteza.alvevik.ws.request.AddressBookClusteringRequestData;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import com.google.gson.annotations.SerializedName;
/**
 * Address book clusters response data class.
 */
public class AddressBookClustersResponseData implements AbstractResponseData{

	@SerializedName("clusters")
	private List<AddressBookCluster> clusterItems;

	@SerializedName("total")
	private long total;

	/**
	 * Transient, so it is neither read from JSON nor kept by Java serialization, and it is null
	 * after deserialization until it is set again.
	 */
	private transient AddressBookClusteringRequestData addressBookClusteringRequestData;

	public List<AddressBookCluster> getClusterItems() {
		return clusterItems;
	}

	/**
	 * Merges the clusters into a grid of mapColumnsCount x mapRowsCount cells
	 * laid over the requested bounds and returns the non-empty cells.
	 */
	public List<AddressBookCluster> getClusterizedClusterItems(int mapColumnsCount, int mapRowsCount) {
		List<AddressBookCluster> result = new ArrayList<>();
		// Returns early with an empty list, so when there are no clusters the request data is
		// never read.
		if (clusterItems == null || clusterItems.isEmpty()) {
			return result;
		}
		// Both counts must be at least 1, otherwise there is no cell to add a cluster to.
		AddressBookCluster[][] clusterMap = new AddressBookCluster[mapColumnsCount][mapRowsCount];

		LatLngBounds bounds = addressBookClusteringRequestData.getLatLngBounds();
		// With a zero span the index divisions below give infinity or NaN, and the int cast plus
		// the clamps still land each cluster in a border cell.
		double heightLat = Math.abs(bounds.northeast.latitude - bounds.southwest.latitude);
		double widthLon = Math.abs(bounds.northeast.longitude - bounds.southwest.longitude);

		for (int i = 0; i < mapColumnsCount; i++) {
			// Cell centers sit at odd half-steps. With 4 columns over a width of 2.0, column 0 is
			// at +0.25 and column 3 at +1.75 from bounds.southwest.longitude.
			double markerLongitude = bounds.southwest.longitude + (i * 2.0 + 1.0) * widthLon / (mapColumnsCount * 2.0);
			for (int j = 0; j < mapRowsCount; j++) {
				// Rows count away from bounds.northeast.latitude, so row 0 is the cell next to bounds.northeast.latitude.
				double markerLatitude = bounds.northeast.latitude - (j * 2.0 + 1.0) * heightLat / (mapRowsCount * 2.0);
				clusterMap[i][j] = new AddressBookCluster(markerLatitude, markerLongitude);
			}
		}

		for (AddressBookCluster cluster : clusterItems) {
			// Offsets are measured from the west edge and from the north edge, so each one grows
			// with its grid index.
			double clusterLongitude = AddressBookClusterDetails.longitudeOf(AddressBookCluster.detailsOf(cluster)) - bounds.southwest.longitude;
			double clusterLatitude = bounds.northeast.latitude - AddressBookClusterDetails.latitudeOf(AddressBookCluster.detailsOf(cluster));

			// With 4 columns over a width of 2.0, an offset of 1.3 gives (int)(5.2 / 2.0) = 2. The
			// cast truncates toward zero.
			int columnIndex = (int) ((clusterLongitude * mapColumnsCount) / widthLon);
			int rawIndex = (int) ((clusterLatitude * mapRowsCount) / heightLat);

			// Points on or past an edge, or outside the bounds, are clamped into the nearest
			// border cell instead of being dropped.
			if (columnIndex >= mapColumnsCount) columnIndex = mapColumnsCount - 1;
			if (rawIndex >= mapRowsCount) rawIndex = mapRowsCount - 1;
			if (columnIndex < 0) columnIndex = 0;
			if (rawIndex < 0) rawIndex = 0;

			// Every cell was filled by the loops above, so this lookup never finds a null cell.
			clusterMap[columnIndex][rawIndex].add(cluster);
		}

		for (int i = 0; i < mapColumnsCount; i++) {
			for (int j = 0; j < mapRowsCount; j++) {
				AddressBookCluster cluster = clusterMap[i][j];
				// Cells that received no clusters, or only clusters with a zero count, are left
				// out of the result.
				if (AddressBookCluster.countOf(cluster) > 0) result.add(cluster);
			}
		}

		return result;
	}

	public long getTotal() {
		return total;
	}

	public void setAddressBookClusteringRequestData(
			AddressBookClusteringRequestData addressBookClusteringRequestData) {
		this.addressBookClusteringRequestData = addressBookClusteringRequestData;
	}

	/**
	 * Gson-mapped cluster in which 'cluster' holds the point and 'address_count' the number of
	 * addresses. getPosition gives the point to the maps clustering library, while the title and
	 * snippet are empty and the z-index is 0.
	 */
	public static final class AddressBookCluster implements Serializable, ClusterItem {

		@SerializedName("cluster")
		private AddressBookClusterDetails addressBookClusterDetails;

		@SerializedName("address_count")
		private int addressCount = 0;

		/**
		 * Builds an empty grid cell whose count starts at 0.
		 */
		public AddressBookCluster(double latitude, double longitude) {
			addressBookClusterDetails = new AddressBookClusterDetails(latitude, longitude);
		}

		static AddressBookClusterDetails detailsOf(AddressBookCluster addressBookCluster) {
			return addressBookCluster.addressBookClusterDetails;
		}

		static int countOf(AddressBookCluster addressBookCluster) {
			return addressBookCluster.addressCount;
		}

		/**
		 * Adds only the other cluster's count and leaves this cluster's point unchanged.
		 */
		public void add(AddressBookCluster otherAddressBookCluster) {
			this.addressCount += otherAddressBookCluster.addressCount;
		}

		public AddressBookClusterDetails getAddressBookClusterDetails() {
			return addressBookClusterDetails;
		}

		public int getAddressCount() {
			return addressCount;
		}

		/**
		 * Builds a new LatLng from the stored point on each call.
		 */
		@Override
		public LatLng getPosition() {
			return new LatLng(AddressBookClusterDetails.latitudeOf(addressBookClusterDetails),
					AddressBookClusterDetails.longitudeOf(addressBookClusterDetails));
		}

		@Override
		public String getTitle() {
			return "";
		}

		@Override
		public String getSnippet() {
			return "";
		}

		@Override
		public Float getZIndex() {
			return 0f;
		}
	}

	/**
	 * The point is decoded from the JSON keys 'lat' and 'lng'.
	 */
	public static final class AddressBookClusterDetails implements Serializable{

		@SerializedName("lat")
		private double latitude;

		@SerializedName("lng")
		private double longitude;

		public AddressBookClusterDetails(double latitude, double longitude) {
			this.latitude = latitude;
			this.longitude = longitude;
		}

		static double latitudeOf(AddressBookClusterDetails clusterDetails) {
			return clusterDetails.latitude;
		}

		static double longitudeOf(AddressBookClusterDetails clusterDetails) {
			return clusterDetails.longitude;
		}

		public double getLatitude() {
			return latitude;
		}

		public double getLongitude() {
			return longitude;
		}
	}


}
