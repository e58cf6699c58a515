/*
 * Serves the motion binder interface on top of one motion session, created from the position
 * client manager when the instance is built. It keeps at most one ListenerBridge at a time. The
 * first subscribe registers that bridge with the session, later subscribes only swap the listener
 * it forwards to, and unsubscribe or unBind remove it. Session updates pass through the bridge to
 * the remote MotionListener, and every call answers Status.Ok.
 */
package com.here.services.positioning.motion.internal;

import android.content.Intent;
import android.os.RemoteException;

import com.here.odnp.posclient.IPosClientManager;
import com.here.odnp.posclient.motion.IMotionSession;
import com.here.odnp.util.Log;
import com.here.posclient.Status;
import com.here.services.internal.IBoundService;

/**
 * Implementation for IMotionClient of a use case.
 */
public class MotionClientService extends IMotionClient.Stub implements IBoundService {
    private static final String TAG = "services.positioning.motion.internal.MotionClientService";

    private final IMotionSession mSession;
    private ListenerBridge mListenerBridge;

    public MotionClientService(IPosClientManager posClientManager, Intent intent) {
        if (posClientManager == null) {
            throw new IllegalArgumentException("posClientManager is null");
        }
        // The session is created once here and is used for the whole life of this instance.
        mSession = posClientManager.createMotionSession();
        Log.v(TAG, "MotionClientService: " + mSession);
    }

    @Override
    public void unBind() {
        Log.v(TAG, "unBind");
        // The bridge is unsubscribed from the session before its reference is cleared.
        if (mListenerBridge != null) {
            mSession.unsubscribe(mListenerBridge);
        }
        mListenerBridge = null;
    }

    @Override
    public int subscribe(MotionListener listener) throws RemoteException {
        Log.v(TAG, "subscribe");
        // A second subscribe replaces the target listener in place without touching the session,
        // so the previous listener stops getting updates and the session never holds more than one
        // bridge from this instance.
        if (mListenerBridge != null) {
            mListenerBridge.mListener = listener;
            return Status.Ok.toInt();
        }
        mListenerBridge = new ListenerBridge(listener);
        mSession.subscribe(mListenerBridge);
        return Status.Ok.toInt();
    }

    @Override
    public int unsubscribe(MotionListener listener) throws RemoteException {
        Log.v(TAG, "unsubscribe");
        // Only the listener the bridge currently holds, compared by reference, can unsubscribe;
        // any other listener is ignored and still gets Status.Ok.
        if (mListenerBridge != null && mListenerBridge.mListener == listener) {
            mSession.unsubscribe(mListenerBridge);
            // Discards the listener reference
            mListenerBridge = null;
        }
        return Status.Ok.toInt();
    }

    private static class ListenerBridge implements com.here.posclient.motion.MotionListener {

        /**
         * Not final: subscribe replaces it, and a failed callback clears it.
         */
        private MotionListener mListener;

        ListenerBridge(MotionListener listener) {
            mListener = listener;
        }

        @Override
        public void onMotionStateUpdate(int motionState, int confidence) {
            Log.i(TAG, "onMotionStateUpdate: motion=" + motionState + ", confidence="
                    + confidence);
            if (mListener != null) {
                try {
                    mListener.onMotionStateUpdate(motionState, confidence);
                } catch (RemoteException e) {
                    // A RemoteException, for example when the listener's process has died, drops
                    // the listener so that later updates are skipped, while the bridge stays
                    // subscribed to the session.
                    mListener = null;
                }
            }
        }
    }
}
