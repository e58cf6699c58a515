// Stand-in for the map SDK (not served by any registry): written from the app's calls only.
package com.here.services.internal;

/** A client-side connection to a bound service. */
public interface Manager {
    interface ConnectionListener {
        void onConnected();

        void onConnectionFailed();

        void onDisconnected();
    }

    void connect(ConnectionListener listener);

    void disconnect();
}
