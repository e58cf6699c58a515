/*
 * Marks a route that has no nonzero contact ids to load.
 */
package com.velteza.multipackagedelivery

internal class NoContactId : RuntimeException("No contact ids in the route")
