/*
 * Declares an empty class with no constructor parameters, members or body.
 */
package com.velteza.multipackagedelivery.data.repository

class MultiPackageDeliveryRepository
