/*
 * Payload of a route ownership change: the old and new member emails, the route id and name, info,
 * user_info and socket_id. The fields match the snake-case JSON keys, while most accessors use
 * camel-case names.
 */
package com.velteza.alvevik.services.pusher_notification.data;

public class OwnerChangedResponse
{
    private String info;
    private String user_info;
    private String old_member_email;
    private String new_member_email;
    private String route_id;
    private String route_name;
    private String socket_id;

    public String getInfo()
    {
        return info;
    }

    public String getUserInfo()
    {
        return user_info;
    }

    public String getOldMemberEmail()
    {
        return old_member_email;
    }

    public String getNewMemberEmail()
    {
        return new_member_email;
    }

    public String getRouteId()
    {
        return route_id;
    }

    public String getRouteName()
    {
        return route_name;
    }

    public String getSocket_id()
    {
        return socket_id;
    }

    public void setInfo(String info)
    {
        this.info = info;
    }

    public void setUserInfo(String user_info)
    {
        this.user_info = user_info;
    }

    public void setOldMemberEmail(String old_member_email)
    {
        this.old_member_email = old_member_email;
    }

    public void setNewMemberEmail(String new_member_email)
    {
        this.new_member_email = new_member_email;
    }

    /**
     * setRotueId and setRotueName write route_id and route_name, which are the fields read by
     * getRouteId and getRouteName.
     */
    public void setRotueId(String route_id)
    {
        this.route_id = route_id;
    }

    public void setRotueName(String route_name)
    {
        this.route_name = route_name;
    }

    public void setSocket_id(String socket_id)
    {
        this.socket_id = socket_id;
    }


}
