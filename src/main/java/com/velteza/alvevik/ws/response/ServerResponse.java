package com.velteza.alvevik.ws.response;

import com.velteza.alvevik.ws.request.AbstractRequestData;

/**
 * The model for a mapped response, together with the request data that produced it.
 *
 */
public class ServerResponse extends AbstractServerResponse {

    private static final long serialVersionUID = 7682554646607836423L;

    /**
     * Holds the concrete response type. Callers cast it to the class they expect.
     */
    private AbstractResponseData data;

    /**
     * May be null, as noted on setRequestData.
     */
    private AbstractRequestData requestData;

    //-------------------------------------------------------------------------

    /**
     * Return the service inflated response data
     *
     * @return The service response inflated data
     */
    public AbstractResponseData getData() {
        // May be null if setData was never called.
        return data;
    }

    //-------------------------------------------------------------------------

    /**
     * Return the request data
     *
     * @return The service request data
     * @see #setRequestData(com.velteza.alvevik.ws.request.AbstractRequestData)
     */
    public AbstractRequestData getRequestData() {
        // Can return null when no request data was attached.
        return requestData;
    }

    //-------------------------------------------------------------------------

    /**
     * Set the inflated response data
     *
     * @param data Same as request
     */
    public void setData(AbstractResponseData data) {
        this.data = data;
    }

//-------------------------------------------------------------------------

    /**
     * Set the request data used to invoke this
     * service request invocation.
     * <p>May not be present
     *
     * @param requestData Request data to create the response
     */
    public void setRequestData(AbstractRequestData requestData) {
        // Optional. Responses can be built without it.
        this.requestData = requestData;
    }
}
