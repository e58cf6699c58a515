/*
 * Requests the deletion of orders, sent as order_ids. The constructor always starts the list with
 * exactly one id, and a null id is stored as a null element.
 */
package com.velteza.alvevik.ws.request;

import java.util.ArrayList;
import java.util.List;

import com.google.gson.annotations.SerializedName;
public class DeleteOrderRequestData implements AbstractRequestData
{
    @SerializedName("order_ids")
    private List<Long> ordersToBeDeletedList;

    public DeleteOrderRequestData(Long orderId)
    {
        ordersToBeDeletedList = new ArrayList<Long>();
        ordersToBeDeletedList.add(orderId);
    }

    public List<Long> getOrdersToBeDeletedList()
    {
        return ordersToBeDeletedList;
    }

}
