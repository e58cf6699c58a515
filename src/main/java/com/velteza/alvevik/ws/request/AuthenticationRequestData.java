/*
 * A plain mutable holder with no serialization annotations; setters store values unchecked, so a
 * null or empty email or password reaches whatever reads it.
 */
package com.velteza.alvevik.ws.request;

/**
 * Email and password of an email sign-in request (work 2).
 */
public class AuthenticationRequestData implements AbstractRequestData {

    private String email;

    private String password;

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }
}
