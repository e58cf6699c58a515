/*
 * Defines the binder callback through which the motion service pushes state updates to a client as
 * two ints: the motion state and a confidence. Proxy sends each update as a one-way transaction,
 * so the sender does not wait and gets no reply. Stub unpacks the two ints in the same order and
 * calls onMotionStateUpdate. Default is an empty implementation with no binder.
 */
package com.here.services.positioning.motion.internal;

import android.os.IBinder;
import android.os.RemoteException;

public interface MotionListener extends android.os.IInterface {
    String DESCRIPTOR = "com.here.services.positioning.motion.internal.MotionListener";

    public void onMotionStateUpdate(int motionState, int confidence) throws RemoteException;

    /**
     * Local-side IPC implementation stub class.
     */
    public static abstract class Stub extends android.os.Binder implements MotionListener {
        /**
         * Construct the stub at attach it to the interface.
         */
        public Stub() {
            // Registering under DESCRIPTOR lets asInterface return this object directly to callers
            // in the same process.
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * Cast an IBinder object into an com.here.services.positioning.motion.internal.MotionListener
         * interface,
         * generating a proxy if needed.
         */
        public static com.here.services.positioning.motion.internal.MotionListener asInterface(
                android.os.IBinder obj) {
            if ((obj == null)) {
                return null;
            }
            // A listener living in this process is returned as itself; a remote one is wrapped in
            // a Proxy.
            android.os.IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (((iin != null) && (iin instanceof com.here.services.positioning.motion.internal.MotionListener))) {
                return ((com.here.services.positioning.motion.internal.MotionListener) iin);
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
                // The token must equal DESCRIPTOR, or enforceInterface throws SecurityException
                // before any argument is read.
                data.enforceInterface(DESCRIPTOR);
            }
            switch (code) {
                case INTERFACE_TRANSACTION: {
                    reply.writeString(DESCRIPTOR);
                    return true;
                }
                case TRANSACTION_onMotionStateUpdate: {
                    int _arg0;
                    // Ints are read in the order Proxy writes them: motionState first, then
                    // confidence.
                    _arg0 = data.readInt();
                    int _arg1;
                    _arg1 = data.readInt();
                    this.onMotionStateUpdate(_arg0, _arg1);
                    // No reply is written, because the caller sends this one-way and reads nothing
                    // back.
                    return true;
                }
            }
            return super.onTransact(code, data, reply, flags);
        }

        /**
         * The only user code, FIRST_CALL_TRANSACTION + 0; Proxy and Stub must use the same value.
         */
        static final int TRANSACTION_onMotionStateUpdate = (android.os.IBinder.FIRST_CALL_TRANSACTION + 0);

        /**
         * Proxy implementation for this IPC interface.
         */
        private static class Proxy implements MotionListener {
            /**
             * Instantiates a new MotionListener with the specified remote.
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
            public void onMotionStateUpdate(int motionState, int confidence) throws RemoteException {
                // Only a data parcel is obtained, since a one-way call has no reply to read.
                android.os.Parcel _data = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(motionState);
                    _data.writeInt(confidence);
                    // With FLAG_ONEWAY, transact returns once the data is sent, so exceptions
                    // thrown by the receiver's handler do not reach this caller.
                    mRemote.transact(Stub.TRANSACTION_onMotionStateUpdate, _data, null, android.os.IBinder.FLAG_ONEWAY);
                } finally {
                    _data.recycle();
                }
            }

            private android.os.IBinder mRemote;
        }
    }

    /**
     * Ignores every update; asBinder is null.
     */
    class Default implements MotionListener {

        @Override
        public void onMotionStateUpdate(int motionState, int confidence) throws RemoteException {

        }

        @Override
        public IBinder asBinder() {
            return null;
        }
    }
}
