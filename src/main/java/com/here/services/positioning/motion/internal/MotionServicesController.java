/*
 * Wraps one MotionClient as a ServiceController. It translates the client's connect, failure and
 * disconnect callbacks into ServiceController events tagged with MotionServices.API, and it
 * exposes the client for subscription calls.
 */
package com.here.services.positioning.motion.internal;

import com.here.services.internal.Manager;
import com.here.services.internal.ServiceController;
import com.here.services.positioning.motion.MotionServices;

public class MotionServicesController implements ServiceController {

    private final MotionClient mClient;

    public MotionServicesController(MotionClient client) {
        mClient = client;
    }

    @Override
    public void connect(final ConnectionListener listener) {

        // The adapter forwards each callback to listener without a null check, so connect needs a
        // non-null listener.
        mClient.connect(new Manager.ConnectionListener() {

            @Override
            public void onConnected() {
                listener.onServiceConnected(MotionServices.API);
            }

            @Override
            public void onConnectionFailed() {
                listener.onServiceConnectionFailed(MotionServices.API);
            }

            @Override
            public void onDisconnected() {
                listener.onServiceDisconnect(MotionServices.API);
            }
        });
    }

    @Override
    public void disconnect() {
        mClient.disconnect();
    }

    public MotionClient getMotionClient() {
        return mClient;
    }
}
