/*
 * Serves the service side of IOrientationClient by turning incoming Binder calls into operations
 * on a single orientation session, which the position client manager creates when this object is
 * built. subscribe wraps the remote listener so that session updates are sent back across Binder,
 * and both calls turn the session's status into an int for the reply. unBind unsubscribes the
 * session when the binding ends.
 */
package com.here.services.orientation.internal;

import android.content.Intent;
import android.os.RemoteException;

import com.here.odnp.posclient.IPosClientManager;
import com.here.odnp.posclient.orientation.IOrientationSession;
import com.here.odnp.util.Log;
import com.here.posclient.Orientation;
import com.here.services.internal.IBoundService;

public class OrientationClientService extends IOrientationClient.Stub implements IBoundService {

    private final IOrientationSession mSession;
    private static final String TAG = "services.orientation.internal.OrientationClientService";

    public OrientationClientService(IPosClientManager posClientManager, Intent service) {
        if(posClientManager == null)
            throw new IllegalArgumentException("posClientManager is null");

        // The session is created once here and used by every later call on this object.
        mSession = posClientManager.createOrientationSession();
    }

    @Override
    public int subscribe(OrientationListener listener) throws RemoteException {
        Log.i(TAG, "subscribe");
        return mSession.subscribe(new ListenerBridge(listener)).toInt();
    }

    @Override
    public int unsubscribe() throws RemoteException {
        Log.i(TAG, "unsubscribe");
        return mSession.unsubscribe().toInt();
    }

    @Override
    public void unBind() {
        mSession.unsubscribe();
    }

    /**
     * Adapts the session's listener type to the Binder listener and logs heading, pitch and roll
     * for each update.
     */
    private static class ListenerBridge implements com.here.posclient.orientation.OrientationListener {

        private OrientationListener mListener;

        ListenerBridge(OrientationListener listener) {
            mListener = listener;
        }

        @Override
        public void onOrientationChanged(Orientation orientation) {
            try {
                Log.i(TAG, "ListenerBridge.onOrientationChanged: heading=" + orientation.heading + " pitch=" + orientation.pitch + " roll=" + orientation.roll);
                if (mListener != null) {
                    mListener.onOrientationChanged(orientation);
                }
            }
            catch (RemoteException e)
            {
                Log.e(TAG, "ListenerBridge.onOrientationChanged: RemoteException");
                // After a RemoteException the listener is dropped, so the null check makes later
                // updates do nothing instead of failing again.
                mListener = null;
            }
        }
    }
}
