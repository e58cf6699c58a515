/*
 * Holds a route id and an email address, both set through setters and stored without validation;
 * each stays null until set.
 */
package com.velteza.alvevik.ws.request;

public class ShareRouteRequestData implements AbstractRequestData {

    private static final long serialVersionUID = 4053834310030916851L;

    private String email;
    private String routeID;

    public String getEmail() {
        return email;
    }

    public String getRouteID() {
        return routeID;
    }


    public void setEmail(String email) {
        this.email = email;
    }

    public void setRouteID(String routeID) {
        this.routeID = routeID;
    }

}
