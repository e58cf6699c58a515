/*
 * Unchecked exception that carries a maxQuantity value for whoever catches it.
 */
package com.velteza.multipackagedelivery.data.usecase.unloading

class MaxQuantityExceeded(val maxQuantity: Int): RuntimeException()
