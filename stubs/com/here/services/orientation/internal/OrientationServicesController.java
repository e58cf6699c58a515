// Stand-in for the map SDK (not served by any registry): written from the app's calls only.
package com.here.services.orientation.internal;

import com.here.services.internal.Manager;
import com.here.services.internal.ServiceController;

/** Connects the orientation service for an api client. */
public class OrientationServicesController implements ServiceController {
    public static final String API = "com.here.services.orientation";

    private final OrientationClient client;

    public OrientationServicesController(OrientationClient client) {
        this.client = client;
    }

    @Override
    public void connect(final ConnectionListener listener) {
        client.connect(new Manager.ConnectionListener() {
            @Override
            public void onConnected() {
                listener.onServiceConnected(API);
            }

            @Override
            public void onConnectionFailed() {
                listener.onServiceConnectionFailed(API);
            }

            @Override
            public void onDisconnected() {
                listener.onServiceDisconnect(API);
            }
        });
    }

    @Override
    public void disconnect() {
        client.disconnect();
    }

    public OrientationClient getOrientationClient() {
        return client;
    }
}
