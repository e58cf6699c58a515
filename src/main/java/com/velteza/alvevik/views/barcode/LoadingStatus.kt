/*
 * A plain set of constants for loading-scan states; the shown code attaches no data or behavior to
 * them.
 */
package com.velteza.alvevik.views.barcode

enum class LoadingStatus {
    SCAN,
    SHOW_ADDRESS_INFO,
    NOT_FOUND_IN_OTHER_ROUTES,
    NOT_FOUND_WITH_SEARCH,
    NOT_FOUND,
    NOT_IN_ROUTE_BUT_IN_ORDERS,
    NOT_FOUND_IN_ORDERS,
    WRONG_ROUTE
}
