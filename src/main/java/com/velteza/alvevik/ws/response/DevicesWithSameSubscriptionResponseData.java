/*
 * A JSON array of device auth details decodes directly into this list.
 */
package com.velteza.alvevik.ws.response;

import com.velteza.alvevik.data.DeviceAuthDetails;

import java.util.ArrayList;

public class DevicesWithSameSubscriptionResponseData extends ArrayList<DeviceAuthDetails> implements AbstractResponseData {


}
