// Stand-in for the map SDK (not served by any registry): written from the app's calls only.
package com.here.services.internal;

import com.here.services.HereLocationApiClient;

/** Connects one service API (named by its API string) for an api client. */
public interface ServiceController {
    interface ConnectionListener {
        void onServiceConnected(String api);

        void onServiceConnectionFailed(String api);

        void onServiceDisconnect(String api);
    }

    interface Provider<T extends ServiceController> {
        T getController(HereLocationApiClient client);
    }

    void connect(ConnectionListener listener);

    void disconnect();
}
