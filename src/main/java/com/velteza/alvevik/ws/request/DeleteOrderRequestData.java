package com.velteza.alvevik.ws.request;

import java.util.ArrayList;
import java.util.List;

import kb.c_2;

public class DeleteOrderRequestData implements AbstractRequestData
{
    @c_2("order_ids")
    private List<Long> ordersToBeDeletedList;

    /**
     * The list always holds exactly one id. A null argument is added as a null element.
     */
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
