package com.velteza.alvevik.testing;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Looper;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.tasks.Tasks;

import java.lang.reflect.Proxy;
import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.Executor;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stand-in for the fused location provider of the device's Google Play services (the host's part,
 * named in robolectric.properties with DevicePlayServices): the client library binds to Play
 * services' location service, which the host lacks, so its requests never answer. On a device the
 * provider answers from the device's own location: this one reads the device's GPS from its
 * LocationManager (what a test sets on it), its last fix at once and each new fix as it comes.
 */
@Implements(LocationServices.class)
public class DeviceFusedLocation {

    /** The device's location updates, by the app's callback that asked for them. */
    private static final Map<LocationCallback, LocationListener> UPDATES = Collections.synchronizedMap(new WeakHashMap<>());

    @Implementation
    protected static FusedLocationProviderClient getFusedLocationProviderClient(Context context) {
        LocationManager device = context.getApplicationContext().getSystemService(LocationManager.class);
        return (FusedLocationProviderClient) Proxy.newProxyInstance(DeviceFusedLocation.class.getClassLoader(),
                new Class<?>[] {FusedLocationProviderClient.class}, (proxy, method, args) -> {
                    switch (method.getName()) {
                        case "getLastLocation":
                        case "getCurrentLocation":
                            return Tasks.forResult(device.getLastKnownLocation(LocationManager.GPS_PROVIDER));
                        case "requestLocationUpdates":
                            if (args.length == 3 && args[2] instanceof LocationCallback callback) {
                                Executor executor = args[1] instanceof Executor e ? e : new android.os.Handler((Looper) args[2])::post;
                                LocationListener listener = location -> executor.execute(() ->
                                        callback.onLocationResult(LocationResult.create(Collections.singletonList(location))));
                                UPDATES.put(callback, listener);
                                long interval = ((LocationRequest) args[0]).getIntervalMillis();
                                device.requestLocationUpdates(LocationManager.GPS_PROVIDER, interval, 0f, listener, Looper.getMainLooper());
                                Location last = device.getLastKnownLocation(LocationManager.GPS_PROVIDER);
                                if (last != null) {
                                    listener.onLocationChanged(last);
                                }
                                return Tasks.forResult(null);
                            }
                            break;
                        case "removeLocationUpdates":
                            LocationListener listener = UPDATES.remove(args[0]);
                            if (listener != null) {
                                device.removeUpdates(listener);
                            }
                            return Tasks.forResult(null);
                        case "hashCode":
                            return System.identityHashCode(proxy);
                        case "equals":
                            return proxy == args[0];
                        case "toString":
                            return "DeviceFusedLocation";
                        default:
                            break;
                    }
                    throw new UnsupportedOperationException(method.getName() + " is not answered by the device's fused provider");
                });
    }
}
