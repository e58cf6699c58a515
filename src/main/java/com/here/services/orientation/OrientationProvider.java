/*
 * Lets API callers subscribe to orientation updates by finding the services controller for a given
 * HereLocationApiClient and passing the call to its OrientationClient. subscribe wraps the
 * caller's listener in a Binder stub so the remote service can call back into this process;
 * unsubscribe passes the call on without the listener. When no controller or client is found, both
 * calls return Status.UsageError instead of throwing.
 */
package com.here.services.orientation;

import android.content.Context;
import android.os.RemoteException;

import com.here.posclient.Orientation;
import com.here.posclient.Status;
import com.here.services.HereLocationApiClient;
import com.here.services.internal.ServiceController;
import com.here.services.orientation.internal.OrientationClient;
import com.here.services.orientation.internal.OrientationListener;
import com.here.services.orientation.internal.OrientationServicesController;

public class OrientationProvider implements OrientationApi {

    private static final String TAG = "services.orientation.OrientationProvider";
    private final ServiceController.Provider<OrientationServicesController> mProvider;

    public OrientationProvider(Context context,
            ServiceController.Provider<OrientationServicesController> provider)
    {
        // A null provider is rejected here, so getClient can use mProvider without checking it.
        if (provider == null)
            throw new IllegalArgumentException("provider is null");

        mProvider = provider;
    }

    @Override
    public Status subscribe(HereLocationApiClient client, OrientationListener listener) {
        OrientationClient cl = getClient(client);
        if (cl == null)
            return Status.UsageError;

        // Each call creates a new bridge, so every subscribe hands the service a separate Binder
        // object.
        return cl.subscribe(new ListenerBridge(listener));
    }

    @Override
    public Status unsubscribe(HereLocationApiClient mLocationApiClient, OrientationListener listener) {
        OrientationClient client = getClient(mLocationApiClient);
        if (client == null)
            return Status.UsageError;

        return client.unsubscribe();
    }

    /**
     * Returns null when the provider has no controller for this client; callers turn any null
     * result into Status.UsageError.
     */
    OrientationClient getClient(HereLocationApiClient client) {
        OrientationServicesController controller = mProvider.getController(client);
        if (controller == null)
            return null;

        return controller.getOrientationClient();
    }

    /**
     * Wraps a caller-side listener in a Binder stub, so incoming onOrientationChanged transactions
     * reach the wrapped listener unchanged.
     */
    static class ListenerBridge extends OrientationListener.Stub {
        final OrientationListener mListener;

        ListenerBridge(OrientationListener listener) {
            mListener = listener;
        }

        @Override
        public void onOrientationChanged(Orientation orientation) throws RemoteException {
            mListener.onOrientationChanged(orientation);
        }
    }
}
