package com.velteza.alvevik.retrofit.model;

/**
 * One barcode attached to a stop, as the address-barcodes endpoint lists it. Field names are the
 * JSON keys.
 */
public class SearchBarcodeResponseData {

    private String barcode;

    private Double lat;

    private Double lng;

    private String order_id;

    private Long route_destination_id;

    private String route_id;

    private String scan_type;

    private String scanned_at;

    private Long timestamp_date;

    private Long timestamp_utc;

    public String getBarcode() {
        return barcode;
    }

    public Double getLat() {
        return lat;
    }

    public Double getLng() {
        return lng;
    }

    public String getOrder_id() {
        return order_id;
    }

    public Long getRoute_destination_id() {
        return route_destination_id;
    }

    public String getRoute_id() {
        return route_id;
    }

    public String getScan_type() {
        return scan_type;
    }

    public String getScanned_at() {
        return scanned_at;
    }

    public Long getTimestamp_date() {
        return timestamp_date;
    }

    public Long getTimestamp_utc() {
        return timestamp_utc;
    }

}
