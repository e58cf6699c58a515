/*
 * Callbacks an order list fires when a row is selected or its phone menu is clicked.
 */
package com.velteza.alvevik.ui.listeners;

import com.velteza.alvevik.ws.request.OrderRequestResponseData;

public interface OrderMenuListener {
    void onOrderSelected(int position);

    void onPhoneMenuClicked(OrderRequestResponseData orderRequestResponseData);
}
