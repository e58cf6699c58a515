/*
 * Declares a RuntimeException subclass with no message or cause, told apart only by its type.
 */
package com.velteza.multipackagedelivery.data.repository.unloading

class NoPricesForCustomer : RuntimeException()
