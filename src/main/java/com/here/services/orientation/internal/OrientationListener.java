/*
 * Defines the Binder callback that carries orientation updates to a subscriber, with a receiving
 * Stub, a sending Proxy and a Default that does nothing. The one call is one-way: Proxy writes the
 * interface token and the Orientation, then transacts with FLAG_ONEWAY and no reply parcel, so the
 * sender does not wait and gets no result. The nested _Parcel helpers encode an Orientation that
 * may be null as an int presence flag followed by its own parcel data.
 */
package com.here.services.orientation.internal;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

import com.here.posclient.Orientation;

/**
 * An interface used to listen for orientation updates.
 */
public interface OrientationListener extends IInterface {
    public abstract static class Stub extends Binder implements OrientationListener {
        /**
         * The only call code, and Stub and Proxy must agree on it.
         */
        static final int TRANSACTION_onOrientationChanged = android.os.IBinder.FIRST_CALL_TRANSACTION + 0;

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static OrientationListener asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            // Returns the Stub itself for a listener in the same process, so no parceling happens.
            IInterface iface = obj.queryLocalInterface(DESCRIPTOR);
            if (iface != null && iface instanceof OrientationListener) {
                return (OrientationListener) iface;
            }
            return new Proxy(obj);
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
                throws RemoteException {
            // Only application call codes carry an interface token; system codes are let through
            // without a check.
            if (code >= FIRST_CALL_TRANSACTION && code <= LAST_CALL_TRANSACTION) {
                data.enforceInterface(DESCRIPTOR);
            }

            switch (code) {
                case INTERFACE_TRANSACTION: {
                    reply.writeString(DESCRIPTOR);
                    return true;
                }
                case TRANSACTION_onOrientationChanged: {
                    // No reply is written, because the sender transacts one-way with no reply
                    // parcel.
                    onOrientationChanged(_Parcel.readTypedObject(data, Orientation.CREATOR));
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

        private static class Proxy implements OrientationListener {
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
            public void onOrientationChanged(Orientation orientation) throws RemoteException {
                Parcel data = Parcel.obtain();

                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    _Parcel.writeTypedObject(data, orientation, 0);
                    // A null reply parcel is passed because one-way transactions return nothing,
                    // and exceptions thrown by the receiver do not come back to this caller.
                    mRemote.transact(Stub.TRANSACTION_onOrientationChanged, data, null,
                            IBinder.FLAG_ONEWAY);
                } finally {
                    data.recycle();
                }
            }
        }
    }

    public static final String DESCRIPTOR = "com.here.services.orientation.internal.OrientationListener";

    public void onOrientationChanged(Orientation orientation) throws RemoteException;

    static class _Parcel {
        private static <T extends Parcelable> void writeTypedObject(Parcel parcel, T value,
                int parcelableFlags) {
            if (value != null) {
                // Writes 1 and then the object's own data, or just 0 for null; a null Orientation
                // therefore takes one int and reads back as null.
                parcel.writeInt(1);
                value.writeToParcel(parcel, parcelableFlags);
            } else {
                parcel.writeInt(0);
            }
        }

        private static <T> T readTypedObject(Parcel parcel, Parcelable.Creator<T> c) {
            // Any non-zero flag means object data follows, which the creator then reads.
            if (parcel.readInt() != 0) {
                return c.createFromParcel(parcel);
            } else {
                return null;
            }
        }
    }

    /**
     * No-op listener with no binder, which ignores every update.
     */
    class Default implements OrientationListener {
        @Override
        public IBinder asBinder() {
            return null;
        }

        @Override
        public void onOrientationChanged(Orientation orientation) throws RemoteException {}
    }
}
