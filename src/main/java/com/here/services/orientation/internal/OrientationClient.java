/*
 * Runs the client side of a bound connection to the orientation service and passes subscribe and
 * unsubscribe calls over it. connect binds with an Intent whose action selects orientation; the
 * Connection callback turns the returned binder into an IOrientationClient and stores it in
 * mClient before reporting onConnected, or it unbinds and reports onConnectionFailed. mConnection
 * and mClient are shared state guarded by the instance lock, and subscribe and unsubscribe return
 * GeneralError until a successful connection has set mClient. When the service disconnects,
 * mClient is cleared and the whole connection is dropped, so a later connect binds afresh.
 */
package com.here.services.orientation.internal;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;

import com.here.odnp.util.Log;
import com.here.posclient.Status;
import com.here.services.internal.Manager;
import com.here.services.internal.ServiceNotFoundException;
import com.here.services.internal.ServiceUtil;

public class OrientationClient implements Manager {

    private static final String TAG = "services.orientation.internal.OrientationClient";
    private final Context mContext;
    private IOrientationClient mClient;
    private Connection mConnection;


    public static OrientationClient open(Context context) {
        return new OrientationClient(context);
    }

    private OrientationClient(Context context) {
        mContext = context;
    }

    @Override
    public void connect(ConnectionListener cl) {
        bindService(cl);
    }

    private synchronized void bindService(ConnectionListener cl) {
        // try bind service if connection is not already opened
        if( mConnection == null ) {

            try {
                final Intent intent = ServiceUtil.getServiceInfo(mContext).getIntent();
                intent.setAction("com.here.services.Orientation");

                mConnection = new Connection(cl);
                // A false return from bindService becomes a RuntimeException, so it takes the same
                // failure path as a service that cannot be found.
                if (!mContext.bindService(intent, mConnection, Context.BIND_IMPORTANT)) {
                    throw new RuntimeException();
                }

            } catch (RuntimeException|ServiceNotFoundException e) {
                // Clearing mConnection lets a later connect try the bind again.
                mConnection = null;
                cl.onConnectionFailed();
            }
        }
        else {
            // The listener hears onConnected at once whenever a connection object exists, even if
            // onServiceConnected has not arrived yet; until it does, mClient stays null and
            // subscribe returns GeneralError.
            cl.onConnected();
        }
    }

    @Override
    public synchronized void disconnect() {
        try {
            if( mConnection != null ) {
                mContext.unbindService(mConnection);
            }

        } catch( Exception e ) {
            Log.e(TAG, "disconnect: failed to unbind service", e);
        } finally {
            // Both fields are cleared in finally, so a failed unbind still leaves the client
            // disconnected and able to bind again.
            mConnection = null;
            mClient = null;
        }
    }

    public synchronized Status subscribe(OrientationListener listener) {
        try {
            // Reads mClient into a local once; a null client (before connecting or after
            // disconnecting) and a RemoteException both end in GeneralError.
            final IOrientationClient client = mClient;
            Log.i(TAG, "subscribe: client=" + client);
            if( client != null ) {
                // The service replies with an int, which Status.fromInt turns back into a Status.
                return Status.fromInt(client.subscribe(listener));
            }
        } catch( RemoteException e ) {
            Log.e(TAG, "subscribe: RemoteException", e);
        }
        return Status.GeneralError;
    }

    public synchronized Status unsubscribe() {
        try {
            final IOrientationClient client = mClient;
            Log.i(TAG, "unsubscribe: client=" + client);
            if( client != null ) {
                return Status.fromInt(client.unsubscribe());
            }
        } catch( RemoteException e ) {
            Log.e(TAG, "unsubscribe: RemoteException", e);
        }
        return Status.GeneralError;
    }

    /**
     * Callback for one bind attempt, holding the listener passed to connect and the interface that
     * bind produced.
     */
    class Connection implements ServiceConnection {

        final ConnectionListener mListener;
        private IOrientationClient mService;


        Connection(ConnectionListener listener) {
            mListener = listener;
        }

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            try {
                // A binder that ServiceUtil reports as not available is sent down the same failure
                // path as a RemoteException.
                if( ServiceUtil.isServiceNotAvailableBinder(service) )
                    throw new RemoteException("service is not available");

                // convert binder to interface
                mService = IOrientationClient.Stub.asInterface(service);

                // mClient is set before the listener hears onConnected, so a subscribe made from
                // inside that callback finds the client.
                handleServiceConnected(mService);

                if( mListener != null ) {
                    mListener.onConnected();
                }
            } catch( RemoteException err ) {
                // Takes the outer lock because mConnection belongs to OrientationClient; the null
                // check avoids a second unbind when disconnect has already run.
                synchronized (OrientationClient.this) {
                    if( mConnection != null ) {
                        mContext.unbindService(this);
                        mConnection = null;
                    }
                }

                if( mListener != null ) {
                    mListener.onConnectionFailed();
                }
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            // Acts only after a successful connection, and at most once, because mService is null
            // if onServiceConnected failed or this already ran.
            if( mService != null ) {

                handleServiceDisconnected(mService);
                mService = null;

                if( mListener != null ) {
                    mListener.onDisconnected();
                }
            }
        }
    }

    private synchronized void handleServiceConnected(IOrientationClient client) {
        mClient = client;
    }

    private synchronized void handleServiceDisconnected(IOrientationClient client) {
        // Clears mClient only if it still refers to this connection's interface.
        if( client != null && client.equals(mClient) ) {
            mClient = null;
        }

        // Unbinds and resets mConnection, so the next connect starts a new bind.
        disconnect();
    }
}
