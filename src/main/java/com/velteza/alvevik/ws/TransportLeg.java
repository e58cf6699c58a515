/*
 * Each leg carries the AuthHttpClient value that analytics reports for it, fixed at construction
 * and read back through httpClient().
 */
package com.velteza.alvevik.ws;

import com.velteza.alvevik.core.network.auth.analytics.AuthHttpClient;

/**
 * The transport a DataGate request goes out on, with the client name credential analytics report.
 */
public enum TransportLeg {
    RETROFIT_TUNNEL(AuthHttpClient.RETROFIT),
    APACHE_FALLBACK(AuthHttpClient.APACHE_FALLBACK),
    OKHTTP_DIRECT(AuthHttpClient.DATAGATE);

    private final AuthHttpClient httpClient;

    TransportLeg(AuthHttpClient httpClient) {
        this.httpClient = httpClient;
    }

    /**
     * true gives RETROFIT_TUNNEL and false gives APACHE_FALLBACK; OKHTTP_DIRECT is never returned
     * here.
     */
    public static TransportLeg forRetrofitAllowed(boolean retrofitAllowed) {
        return retrofitAllowed ? RETROFIT_TUNNEL : APACHE_FALLBACK;
    }

    public boolean isRetrofitTunnel() {
        return this == RETROFIT_TUNNEL;
    }

    public AuthHttpClient httpClient() {
        return httpClient;
    }
}
