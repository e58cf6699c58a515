/*
 * Intent extra key names for route data; each value equals its constant's name, so keys stay
 * distinct.
 */
package com.velteza.alvevik.constants

object RouteIntentKeys {
    const val INTENT_KEY_ADDRESS_LIST = "INTENT_KEY_ADDRESS_LIST"
    const val INTENT_KEY_NO_ROUTE_CREATED_NOTIFICATION_ID =
        "INTENT_KEY_NO_ROUTE_CREATED_NOTIFICATION_ID"
    const val INTENT_KEY_NO_ROUTE_CREATED_ALTERNATE_ID =
        "INTENT_KEY_NO_ROUTE_CREATED_ALTERNATE_ID"
}
