/*
 * Builds the body of an address book clustering query from a map viewport. The constructor turns
 * the LatLngBounds into a bounding-box filter and the precision into a clustering config. Gson
 * writes these as "filter" holding "bounding_box", and "clustering" holding "precision". The
 * bounds and the output string are transient and stay local for the caller to read back.
 */
package com.velteza.alvevik.ws.request;

import com.google.android.gms.maps.model.LatLngBounds;

import java.io.Serializable;

import com.google.gson.annotations.SerializedName;
public class AddressBookClusteringRequestData implements AbstractRequestData
{
    @SerializedName("filter")
    private AddressBookClusterFilter addressBookClusterFilter;

    @SerializedName("clustering")
    private ClusteringConfig clusteringConfig;

    // Kept locally; not sent with the request data.
    private transient LatLngBounds latLngBounds;

    private transient String output;

    /**
     * latLngBounds must be non-null, because AddressBookClusterFilter reads its corners straight
     * away.
     */
    public AddressBookClusteringRequestData(String output, int precision, LatLngBounds latLngBounds)
    {
        this.latLngBounds = latLngBounds;
        this.output = output;

        addressBookClusterFilter = new AddressBookClusterFilter(latLngBounds);

        clusteringConfig = new ClusteringConfig(precision);
    }

    public LatLngBounds getLatLngBounds()
    {
        return latLngBounds;
    }

    public String getOutput()
    {
        return output;
    }

    /**
     * The nested types implement Serializable because the outer request is Serializable and holds
     * them in non-transient fields.
     */
    private static class AddressBookClusterFilter implements Serializable
    {
        @SerializedName("bounding_box")
        private BoundingBox boundingBox;

        /**
         * Maps the corners to edges: top and right come from northeast, left and bottom from
         * southwest. Bounds from (10, 20) to (30, 40) give top 30, left 20, bottom 10 and right
         * 40.
         */
        public AddressBookClusterFilter(LatLngBounds latLngBounds)
        {
            double top = latLngBounds.northeast.latitude;
            double left = latLngBounds.southwest.longitude;
            double bottom = latLngBounds.southwest.latitude;
            double right = latLngBounds.northeast.longitude;

            this.boundingBox = new BoundingBox(top, left, bottom, right);
        }
    }

    private static class ClusteringConfig implements Serializable
    {
        @SerializedName("precision")
        private int precision;

        public ClusteringConfig(int precision)
        {
            this.precision = precision;
        }
    }

    private static class BoundingBox implements Serializable
    {
        @SerializedName("top")
        private double top;

        @SerializedName("left")
        private double left;

        @SerializedName("bottom")
        private double bottom;

        @SerializedName("right")
        private double right;

        public BoundingBox(double top, double left, double bottom, double right)
        {
            this.top = top;
            this.left = left;
            this.bottom = bottom;
            this.right = right;
        }
    }
}
