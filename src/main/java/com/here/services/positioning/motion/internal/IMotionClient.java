/*
 * Defines the binder interface for subscribing and unsubscribing a MotionListener. Stub receives
 * transactions on the service side and dispatches them to subscribe or unsubscribe, while Proxy
 * packs the same calls into Parcels on the client side. Both sides must agree on the DESCRIPTOR
 * token, the two transaction codes and the order of parcel writes and reads, so these change
 * together. Each call returns an int status that is read back from the reply. Default is an inert
 * implementation that answers 0 and has no binder.
 */
package com.here.services.positioning.motion.internal;

import android.os.IBinder;
import android.os.RemoteException;

public interface IMotionClient extends android.os.IInterface {
    /**
     * Interface token written first in every request and checked by Stub before any user
     * transaction; it is also returned for INTERFACE_TRANSACTION.
     */
    String DESCRIPTOR = "com.here.services.positioning.motion.internal.IMotionClient";

    public int subscribe(MotionListener listener) throws RemoteException;

    public int unsubscribe(MotionListener listener) throws RemoteException;

    /**
     * Local-side IPC implementation stub class.
     */
    public static abstract class Stub extends android.os.Binder implements IMotionClient {
        /**
         * Construct the stub at attach it to the interface.
         */
        public Stub() {
            // Registering this object under DESCRIPTOR lets queryLocalInterface find it, so
            // callers in the same process get this object back from asInterface instead of a
            // Proxy.
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * Cast an IBinder object into an com.here.services.positioning.motion.internal.IMotionClient
         * interface,
         * generating a proxy if needed.
         */
        public static IMotionClient asInterface(android.os.IBinder obj) {
            if ((obj == null)) {
                return null;
            }
            // When obj lives in this process, the stub itself is returned and calls stay plain
            // Java calls with no marshalling; otherwise a Proxy wraps the remote binder.
            android.os.IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (((iin != null) && (iin instanceof IMotionClient))) {
                return ((IMotionClient) iin);
            }
            return new Proxy(obj);
        }

        @Override
        public android.os.IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, android.os.Parcel data, android.os.Parcel reply, int flags) throws android.os.RemoteException {
            // Every user transaction code is checked against the interface token
            if (code >= android.os.IBinder.FIRST_CALL_TRANSACTION && code <= android.os.IBinder.LAST_CALL_TRANSACTION) {
                // enforceInterface reads the token and throws SecurityException if it is not
                // DESCRIPTOR, so a request written for another interface never reaches the switch.
                data.enforceInterface(DESCRIPTOR);
            }
            switch (code) {
                case INTERFACE_TRANSACTION: {
                    reply.writeString(DESCRIPTOR);
                    return true;
                }
                case TRANSACTION_subscribe: {
                    MotionListener _arg0;
                    // The listener arrives as a strong binder; asInterface turns it back into a
                    // callable MotionListener, which is a Proxy unless the listener lives in this
                    // process.
                    _arg0 = MotionListener.Stub.asInterface(data.readStrongBinder());
                    int _result = this.subscribe(_arg0);
                    // writeNoException has to come before the result, because Proxy calls
                    // readException before readInt.
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_unsubscribe: {
                    MotionListener _arg0;
                    _arg0 = MotionListener.Stub.asInterface(data.readStrongBinder());
                    int _result = this.unsubscribe(_arg0);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
            }
            // Codes not handled here fall back to Binder's default handling.
            return super.onTransact(code, data, reply, flags);
        }

        /**
         * Codes are offsets from FIRST_CALL_TRANSACTION: subscribe is +0 and unsubscribe is +1.
         * Proxy sends these same constants and Stub switches on them.
         */
        static final int TRANSACTION_subscribe = (android.os.IBinder.FIRST_CALL_TRANSACTION + 0);
        static final int TRANSACTION_unsubscribe = (android.os.IBinder.FIRST_CALL_TRANSACTION + 1);

        /**
         * Proxy implementation for this IPC interface.
         */
        private static class Proxy implements IMotionClient {
            /**
             * Instantiates a new IMotionClient with the specified remote.
             */
            Proxy(android.os.IBinder remote) {
                mRemote = remote;
            }

            @Override
            public android.os.IBinder asBinder() {
                return mRemote;
            }

            public java.lang.String getInterfaceDescriptor() {
                return DESCRIPTOR;
            }

            @Override
            public int subscribe(MotionListener listener) throws RemoteException {
                // Parcels are taken from a pool and are returned in the finally block even when
                // transact or readException throws.
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeStrongInterface(listener);
                    // Flags of 0 make this a blocking call: the thread waits for the service's
                    // reply before it reads the status.
                    mRemote.transact(Stub.TRANSACTION_subscribe, _data, _reply, 0);
                    // readException rethrows any exception that the remote side wrote into the
                    // reply, before the int result is read.
                    _reply.readException();
                    _result = _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public int unsubscribe(MotionListener listener) throws RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeStrongInterface(listener);
                    mRemote.transact(Stub.TRANSACTION_unsubscribe, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            private android.os.IBinder mRemote;
        }
    }

    /**
     * Does nothing and returns 0 for both calls; asBinder is null, so this object cannot be sent
     * over binder.
     */
    class Default implements IMotionClient {

        @Override
        public int subscribe(MotionListener listener) throws RemoteException {
            return 0;
        }

        @Override
        public int unsubscribe(MotionListener listener) throws RemoteException {
            return 0;
        }

        @Override
        public IBinder asBinder() {
            return null;
        }
    }
}
