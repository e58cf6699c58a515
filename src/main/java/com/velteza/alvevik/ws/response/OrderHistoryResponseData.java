/*
 * Wraps the history array of an order history response as a list of OrderHistoryItem. The list is
 * null when the key is absent.
 */
package com.velteza.alvevik.ws.response;

import java.util.List;

import com.google.gson.annotations.SerializedName;
public class OrderHistoryResponseData implements AbstractResponseData {

    @SerializedName("history")
    private List<OrderHistoryItem> orderHistoryItemList;

    public List<OrderHistoryItem> getOrderHistoryItemList() {
        return orderHistoryItemList;
    }
}
