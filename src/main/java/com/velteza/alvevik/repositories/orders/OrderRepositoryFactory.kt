package com.velteza.alvevik.repositories.orders

import logging.AppLogger
object OrderRepositoryFactory {
    private const val TAG = "OrderRepositoryFactory"
    
    /**
     * Create the appropriate OrderRepository instance.
     *
     * @param newOrdersApiEnabled If true, use V5 API; otherwise V4 API
     * @return OrderRepository implementation (V5ApiOrderRepositoryImpl or V4ApiOrderRepositoryImp)
     */
    fun create(newOrdersApiEnabled: Boolean): OrderRepository {
        AppLogger.tag(TAG)
            .log("Creating new api order repo $newOrdersApiEnabled")

        // The flag alone decides: true gives the V5 implementation, false the V4 one, and each
        // call builds a new instance.
        return  if (newOrdersApiEnabled) {
            V5ApiOrderRepositoryImpl()
        } else V4ApiOrderRepositoryImp()
    }
}
