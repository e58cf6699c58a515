/*
 * Single-value enum naming the action of the current address's main button.
 */
package com.velteza.alvevik.feature.route.api.address

enum class CurrentAddressMainButtonAction {
    ADDRESS_INFO
}
