/*
 * Callback contract for a server call: onOkHandler receives a successful ServerResponse, while
 * error and no-connection outcomes arrive as an AbstractServerResponse.
 */
package com.velteza.alvevik.ws.interfaces;

import com.velteza.alvevik.ws.response.AbstractServerResponse;
import com.velteza.alvevik.ws.response.ServerResponse;

public interface ResponseListener
{
    void onOkHandler(ServerResponse response);

    void onErrorHandler(AbstractServerResponse abstractServerResponse);

    void onNoInetHandler(AbstractServerResponse abstractServerResponse);
}
