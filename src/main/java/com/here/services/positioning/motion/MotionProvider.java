/*
 * Adapts public motion listeners to the binder-based motion client. Each call looks up the
 * MotionClient through the service controller obtained for the given API client, then forwards a
 * per-listener ListenerBridge to it. Bridges are kept in a map keyed by listener, so subscribing
 * the same listener twice reuses one bridge, and unsubscribing hands back the same bridge object
 * that was subscribed. Incoming updates reach the bridge as plain integers and are turned into
 * MotionState values before they reach the listener.
 */
package com.here.services.positioning.motion;

import android.content.Context;
import android.os.RemoteException;

import com.here.odnp.util.Log;
import com.here.posclient.Status;
import com.here.services.HereLocationApiClient;
import com.here.services.internal.ServiceController;
import com.here.services.positioning.motion.internal.MotionClient;
import com.here.services.positioning.motion.internal.MotionListener;
import com.here.services.positioning.motion.internal.MotionServicesController;

import java.util.HashMap;
import java.util.Map;

/**
 * Implementation for MotionApi.
 */
public class MotionProvider implements MotionApi {
    private static final String TAG = "services.positioning.motion.MotionProvider";
    private final ServiceController.Provider<MotionServicesController> mProvider;
    /**
     * Maps each subscribed listener to its bridge; every read and write holds the map's own lock.
     */
    private final Map<Listener, ListenerBridge> mBridges = new HashMap<>();

    public MotionProvider(Context context,
            ServiceController.Provider<MotionServicesController> provider) {
        if (provider == null) {
            throw new IllegalArgumentException("provider is null");
        }
        mProvider = provider;
    }

    /**
     * Never throws: a null apiClient, a null controller and any exception from the provider are
     * all logged and yield null, which callers treat as not connected.
     */
    private MotionClient getClient(HereLocationApiClient apiClient) {
        try {
            if (apiClient == null) {
                Log.e(TAG, "getClient: apiClient is null");
                return null;
            }
            MotionServicesController controller = mProvider.getController(apiClient);
            if (controller == null) {
                Log.e(TAG, "getClient: controller is null");
                return null;
            }
            return controller.getMotionClient();
        } catch (Exception e) {
            Log.e(TAG, "getClient: error: %s", e);
            return null;
        }
    }

    @Override
    public Status subscribe(HereLocationApiClient apiClient, Listener listener) {
        MotionClient client = getClient(apiClient);
        if (client == null) {
            // A missing client is reported as a usage error, unlike the GeneralError that
            // MotionClient returns when it is not bound.
            return Status.UsageError;
        }
        ListenerBridge bridge;
        // Lookup and insert run under one lock, so two concurrent subscribes of the same listener
        // end up sharing a single bridge.
        synchronized (mBridges) {
            bridge = mBridges.get(listener);
            if (bridge == null) {
                bridge = new ListenerBridge(listener);
                mBridges.put(listener, bridge);
            }
        }
        return client.subscribe(bridge);
    }

    @Override
    public void unsubscribe(HereLocationApiClient apiClient, Listener listener) {
        MotionClient client = getClient(apiClient);
        if (client != null) {
            ListenerBridge bridge;
            synchronized (mBridges) {
                // Removing the entry returns the exact binder object that was subscribed, so the
                // service receives the same listener it stored.
                bridge = mBridges.remove(listener);
            }
            // When the listener has no stored bridge, a fresh bridge wrapping it is passed so that
            // the call still reaches the client.
            client.unsubscribe(bridge != null ? bridge : new ListenerBridge(listener));
        }
    }

    /**
     * Binder callback object handed to the service; it holds the public listener and converts each
     * raw update for it.
     */
    static class ListenerBridge extends MotionListener.Stub {
        final Listener mListener;

        ListenerBridge(Listener listener) {
            mListener = listener;
        }

        @Override
        public void onMotionStateUpdate(int motionState, int confidence) throws RemoteException {
            if (mListener == null) {
                return;
            }
            // motionState is used as an ordinal into MotionState, so 0 selects the first declared
            // constant.
            MotionState state = MotionState.values()[motionState];
            mListener.onMotionStateUpdate(state, confidence);
        }
    }
}
