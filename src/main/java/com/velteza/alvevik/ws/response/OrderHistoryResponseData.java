package com.velteza.alvevik.ws.response;

import java.util.List;

import json.ApiField;

public class OrderHistoryResponseData implements AbstractResponseData {

    /**
     * Stays null, not empty, when never set.
     */
    @ApiField("history")
    private List<OrderHistoryItem> orderHistoryItemList;

    public List<OrderHistoryItem> getOrderHistoryItemList() {
        return orderHistoryItemList;
    }
}
