/*
 * Each billing type carries a fixed integer code, and UNKNOWN is -1.
 */
package com.velteza.multipackagedelivery.api.model

enum class BillingType(val intValue: Int) {
    UNKNOWN(-1),
    CREDIT(1),
    CASH(2)
}
