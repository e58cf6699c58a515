/*
 * Carries the id of the device to authenticate; the id is set once in the constructor.
 */
package com.velteza.alvevik.ws.request;

public class DeviceAuthenticationRequestData implements AbstractRequestData
{
    private String deviceId;

    public DeviceAuthenticationRequestData(String deviceId)
    {
        this.deviceId = deviceId;
    }

    public String getDeviceId()
    {
        return deviceId;
    }
}
