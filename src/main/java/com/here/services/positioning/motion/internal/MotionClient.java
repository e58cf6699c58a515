package com.here.services.positioning.motion.internal;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;

import com.here.odnp.util.Log;
import com.here.posclient.Status;
import com.here.services.internal.Manager;
import com.here.services.internal.ServiceUtil;

/**
 * Client for the Motion service.
 * <p>
 * Use this class to subscribe and unsubscribe motion state updates. <b>Note:</b> You must connect
 * this client to and from Motion service invoking {@link #connect(Manager.ConnectionListener)} and
 * {@link #disconnect()}.
 * </p>
 */
public class MotionClient implements Manager {
    private static final String TAG = "services.positioning.internal.MotionClient";
    private final Context mContext;
    private IMotionClient mClient;
    private Connection mConnection;

    private MotionClient(Context context) {
        mContext = context;
    }

    /**
     * Binds at most once. While a Connection exists, a repeat call reports onConnected at once,
     * even if the service has not yet delivered its binder.
     */
    private synchronized void bindService(ConnectionListener connectionListener) {
        Log.v(TAG, "bindService");
        if (mConnection == null) {
            try {
                Intent intent = ServiceUtil.getServiceInfo(mContext).getIntent();
                intent.setAction("com.here.services.Motion");
                // mConnection is set before binding so the callbacks can check it; on failure it
                // is reset so a later connect can retry.
                mConnection = new Connection(connectionListener);
                // A false result is turned into an exception so it takes the same failure path as
                // a thrown error.
                if (!mContext.bindService(intent, mConnection, Context.BIND_IMPORTANT)) {
                    throw new RuntimeException();
                }
            } catch (Exception e) {
                Log.e(TAG, "bindService: error: %s", e);
                mConnection = null;
                if (connectionListener != null) {
                    // The failure callback runs synchronously inside connect, with this object's
                    // lock held.
                    connectionListener.onConnectionFailed();
                }
            }
        } else {
            if (connectionListener != null) {
                connectionListener.onConnected();
            }
        }
    }

    private synchronized void handleServiceConnected(IMotionClient client) {
        Log.v(TAG, "handleServiceConnected");
        mClient = client;
    }

    private synchronized void handleServiceDisconnected(IMotionClient client) {
        // mClient is only cleared if it is the binder that went away, so a newer connection is
        // left in place; the binding is released either way.
        if (client != null && client.equals(mClient)) {
            mClient = null;
        }
        disconnect();
    }

    /**
     * Only creates the object; nothing is bound until connect is called.
     */
    public static MotionClient open(Context context) {
        Log.v(TAG, "MotionClient.open");
        return new MotionClient(context);
    }

    @Override
    public void connect(ConnectionListener connectionListener) {
        bindService(connectionListener);
    }

    @Override
    public synchronized void disconnect() {
        try {
            if (mConnection != null) {
                mContext.unbindService(mConnection);
            }
        } catch (Exception e) {
            // unbindService throws if the connection is no longer registered; that case is logged
            // and ignored.
            Log.w(TAG, "disconnect: unbindService error, service already disconnected?");
        } finally {
            // Cleared even when unbinding fails, so the next connect binds afresh.
            mConnection = null;
            mClient = null;
        }
    }

    /**
     * Subscribes for Motion state updates.
     *
     * @param listener A instance of {@link MotionListener} for receiving motion updates.
     *
     * @return {@link Status} Returns one of the following:
     * <ul>
     *     <li>{@link Status#Ok Status.Ok} - If the Motion state updates are allocated
     *     successfully.</li>
     *     <li>{@link Status#GeneralError Status.GeneralError} - If the controller was not ready
     *     or was a listener remote management error (Client is not connected with Motion service
     *     or transfer error due to connection loss etc.) </li>
     * </ul>
     */
    public synchronized Status subscribe(MotionListener listener) {
        try {
            // mClient stays null until onServiceConnected; both that case and a RemoteException
            // give GeneralError.
            if (mClient != null) {
                return Status.fromInt(mClient.subscribe(listener));
            }
        } catch (RemoteException e) {
            Log.e(TAG, "subscribe: error: %s", Log.getStackTraceString(e));
        }
        return Status.GeneralError;
    }

    /**
     * Unsubscribes for Motion state updates that were previously subscribed.
     *
     * @param listener A instance of {@link MotionListener} , which was subscribed previously for
     * receiving motion updates.
     *
     * @return {@link Status} Returns one of the following:
     * <ul>
     *     <li>{@link Status#Ok Status.Ok} - If the Motion state updates are unsubscribed
     *     successfully.</li>
     *     <li>{@link Status#GeneralError Status.GeneralError} - If the controller was not ready
     *     or was a listener remote management error (Client is not connected with Motion service
     *     or transfer error due to connection loss etc.) </li>
     * </ul>
     */
    public synchronized Status unsubscribe(MotionListener listener) {
        try {
            if (mClient != null) {
                return Status.fromInt(mClient.unsubscribe(listener));
            }
        } catch (RemoteException e) {
            Log.e(TAG, "unsubscribe: error: %s", Log.getStackTraceString(e));
        }
        return Status.GeneralError;
    }

    class Connection implements ServiceConnection {
        final ConnectionListener mListener;
        private IMotionClient mService;

        Connection(ConnectionListener listener) {
            mListener = listener;
        }

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            try {
                // A placeholder binder from ServiceUtil is treated as a failed connection.
                if (ServiceUtil.isServiceNotAvailableBinder(service)) {
                    throw new RemoteException("service is not available");
                }
                Log.v(TAG, "onServiceConnected: %s", service.getInterfaceDescriptor());
                IMotionClient client = IMotionClient.Stub.asInterface(service);
                mService = client;
                handleServiceConnected(client);
                if (mListener != null) {
                    mListener.onConnected();
                }
            } catch (RemoteException e) {
                Log.e(TAG, "onServiceConnected: error: %s", e);
                // Locks the outer client because it guards mConnection; unbinds only if this
                // connection is still registered.
                synchronized (MotionClient.this) {
                    if (mConnection != null) {
                        mContext.unbindService(this);
                        mConnection = null;
                    }
                }
                if (mListener != null) {
                    mListener.onConnectionFailed();
                }
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            Log.v(TAG, "onServiceDisconnected: %s", mService);
            IMotionClient client = mService;
            // Acts only after a successful connect and clears mService, so onDisconnected fires at
            // most once per connection.
            if (client != null) {
                handleServiceDisconnected(client);
                mService = null;
                if (mListener != null) {
                    mListener.onDisconnected();
                }
            }
        }
    }
}
