/*
 * Gives product identifiers their own type, stored as a plain String underneath.
 */
package com.velteza.multipackagedelivery.api.model

@JvmInline
value class ProductId(val value: String)
