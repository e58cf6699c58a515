package com.velteza.alvevik.testing;

import android.os.Binder;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.internal.GetServiceRequest;
import com.google.android.gms.common.internal.IGmsCallbacks;
import com.google.android.gms.common.internal.IGmsServiceBroker;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResult;

/**
 * Stand-in for the location service of the device's Google Play services (the host's part; the test
 * Application registers it for the service's bind intent, as the store's billing service): the
 * location client library (GoogleApiClient with LocationServices.API, the settings client) binds it,
 * and without it the bind answers no service and the client fails to connect (API_UNAVAILABLE).
 * Its broker hands out the location service, which answers the location settings check as a device
 * whose location is on; the fused provider's calls are DeviceFusedLocation's.
 */
public class DeviceLocationService extends Binder implements IGmsServiceBroker {

    public static final String ACTION = "com.google.android.location.internal.GoogleLocationManagerService.START";
    public static final String SERVICE = "com.google.android.location.internal.GoogleLocationManagerService";

    private static final int CHECK_LOCATION_SETTINGS = 63;

    private final Binder locationService = new Binder() {
        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            if (code != CHECK_LOCATION_SETTINGS) {
                return super.onTransact(code, data, reply, flags);
            }
            data.enforceInterface("com.google.android.gms.location.internal.IGoogleLocationManagerService");
            if (data.readInt() != 0) {
                LocationSettingsRequest.CREATOR.createFromParcel(data);
            }
            IBinder callbacks = data.readStrongBinder();
            Parcel result = Parcel.obtain();
            result.writeInterfaceToken("com.google.android.gms.location.internal.ISettingsCallbacks");
            result.writeInt(1);
            new LocationSettingsResult(Status.RESULT_SUCCESS, null).writeToParcel(result, 0);
            callbacks.transact(1, result, null, FLAG_ONEWAY);
            result.recycle();
            reply.writeNoException();
            return true;
        }
    };

    public DeviceLocationService() {
        attachInterface(this, "com.google.android.gms.common.internal.IGmsServiceBroker");
        locationService.attachInterface(null, "com.google.android.gms.location.internal.IGoogleLocationManagerService");
    }

    @Override
    public void getService(IGmsCallbacks callbacks, GetServiceRequest request) throws RemoteException {
        callbacks.onPostInitComplete(ConnectionResult.SUCCESS, locationService, null);
    }

    @Override
    public IBinder asBinder() {
        return this;
    }
}
