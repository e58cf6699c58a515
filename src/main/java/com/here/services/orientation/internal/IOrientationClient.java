/*
 * Defines the Binder contract for subscribing to and unsubscribing from orientation updates, with
 * both ends of the transport. Stub is the receiving end: onTransact checks the interface token,
 * picks the method by call code, runs the local subscribe or unsubscribe, then writes a
 * no-exception header and the int status. Proxy is the sending end; it writes the same layout into
 * a Parcel and reads the reply back in the same order. asInterface returns the local object when
 * the binder lives in this process and a Proxy otherwise, while Default returns a null binder and
 * zero from both calls.
 */
package com.here.services.orientation.internal;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * An interface to the OrientationService.
 */
public interface IOrientationClient extends IInterface {
    public abstract static class Stub extends Binder implements IOrientationClient {
        /**
         * Call codes are offsets from FIRST_CALL_TRANSACTION, and Stub and Proxy must use the same
         * values or calls reach the wrong method.
         */
        static final int TRANSACTION_subscribe = android.os.IBinder.FIRST_CALL_TRANSACTION + 0;
        static final int TRANSACTION_unsubscribe = android.os.IBinder.FIRST_CALL_TRANSACTION + 1;

        public Stub() {
            // Registers this object under DESCRIPTOR, so queryLocalInterface on its binder returns
            // it within the same process.
            attachInterface(this, DESCRIPTOR);
        }

        public static IOrientationClient asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            // For a binder in this process this yields the Stub itself, so calls skip parcel
            // marshalling altogether.
            IInterface iface = obj.queryLocalInterface(DESCRIPTOR);
            if (iface != null && iface instanceof IOrientationClient) {
                return (IOrientationClient) iface;
            }
            return new Proxy(obj);
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
                throws RemoteException {
            // Only application call codes carry an interface token to check; system codes such as
            // INTERFACE_TRANSACTION are let through without it.
            if (code >= FIRST_CALL_TRANSACTION && code <= LAST_CALL_TRANSACTION) {
                data.enforceInterface(DESCRIPTOR);
            }

            switch (code) {
                case INTERFACE_TRANSACTION: {
                    reply.writeString(DESCRIPTOR);
                    return true;
                }
                case TRANSACTION_subscribe: {
                    // The listener arrives as a binder and is wrapped by
                    // OrientationListener.Stub.asInterface, so callbacks travel back through a
                    // Proxy when the caller is in another process.
                    int _result = subscribe(
                            OrientationListener.Stub.asInterface(data.readStrongBinder()));
                    // The reply layout is the exception header followed by the int status, and
                    // Proxy reads the two in that order.
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_unsubscribe: {
                    int _result = unsubscribe();
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                default:
                    return super.onTransact(code, data, reply, flags);
            }
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        private static class Proxy implements IOrientationClient {
            private IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            public String getInterfaceDescriptor() {
                return DESCRIPTOR;
            }

            @Override
            public int subscribe(OrientationListener listener) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeStrongInterface(listener);
                    mRemote.transact(Stub.TRANSACTION_subscribe, data, reply, 0);
                    // Rethrows any exception the remote side wrote into the reply header before
                    // the status is read.
                    reply.readException();
                    return reply.readInt();
                } finally {
                    // Both parcels go back to the pool even when transact or readException throws.
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public int unsubscribe() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_unsubscribe, data, reply, 0);
                    reply.readException();
                    return reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }

    public static final String DESCRIPTOR = "com.here.services.orientation.internal.IOrientationClient";

    public int subscribe(OrientationListener listener) throws RemoteException;
    public int unsubscribe() throws RemoteException;

    /**
     * Fallback implementation that talks to no service: it has no binder and returns 0 from both
     * calls.
     */
    class Default implements IOrientationClient {
        @Override
        public IBinder asBinder() {
            return null;
        }

        @Override
        public int subscribe(OrientationListener listener) throws RemoteException {
            return 0;
        }

        @Override
        public int unsubscribe() throws RemoteException {
            return 0;
        }
    }
}
