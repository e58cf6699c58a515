/*
 * Shared constant values: a default service time and stop type for addresses, a purchase request
 * code and a scan type string.
 */
package com.velteza.alvevik.utils;

import com.velteza.alvevik.data.AddressStopType;

public class Constants {
    public static final int DEFAULT_ADDRESS_SERVICE_TIME = 300;
    public static final AddressStopType DEFAULT_ADDRESS_STOP_TYPE = AddressStopType.DELIVERY;

    public static final int REQUEST_PURCHASE = 12542;
    public static final String SCAN_TYPE_PICKED_UP = "picked_up";
}
