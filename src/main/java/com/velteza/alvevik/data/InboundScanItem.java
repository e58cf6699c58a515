/*
 * Records one inbound barcode scan with its location and time, so it can be listed as pending data
 * through the PendingDataItem methods.
 */
package com.velteza.alvevik.data;

import com.velteza.alvevik.R;
import com.velteza.alvevik.application.RouteForMeApplication;

public class InboundScanItem implements PendingDataItem {

    private String barcode;
    private Double lat;
    private Double lng;
    private Long timestamp;

    public InboundScanItem(String barcode, Double lat, Double lng, Long timestamp) {
        this.barcode = barcode;
        this.lat = lat;
        this.lng = lng;
        this.timestamp = timestamp;
    }

    public String getBarcode() {
        return barcode;
    }

    /**
     * timestamp is unboxed here, so an item built with a null timestamp throws when this is
     * called.
     */
    @Override
    public long getDataModificationTimestamp() {
        return timestamp;
    }

    public Double getLat() {
        return lat;
    }

    public Double getLng() {
        return lng;
    }

    /**
     * Builds the description from the localized inbound-scan label, a space and the barcode; a
     * null barcode appears as the text "null".
     */
    @Override
    public String getPendingDataDescription() {
        return RouteForMeApplication.getInstance().getString(R.string.inbound_scan_with_barcode)
                + " " + barcode;
    }

    @Override
    public int getPendingDataIconDrawableResourceId() {
        return R.drawable.ic_inbound_scan_24dp;
    }

    public Long getTimestamp() {
        return timestamp;
    }
}
