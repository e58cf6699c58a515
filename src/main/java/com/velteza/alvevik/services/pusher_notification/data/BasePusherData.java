/*
 * Base for realtime payloads that carry a socket_id; the field has no annotation, so it maps from
 * the JSON key of the same name.
 */
package com.velteza.alvevik.services.pusher_notification.data;

public class BasePusherData
{
    private String socket_id;

    public String getSocket_id()
    {
        return socket_id;
    }

    public void setSocket_id(String socket_id)
    {
        this.socket_id = socket_id;
    }
}
