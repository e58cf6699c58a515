package com.velteza.alvevik.services.pusher_notification.data;

/**
 * Payload of an orders-removed event: the uuids of the deleted orders.
 */
public class OrderDeletedData
{
    private String[] order_uuids;

    public String[] getOrderUuids()
    {
        return order_uuids;
    }
}
