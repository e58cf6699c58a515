package com.velteza.alvevik.testing;

import static org.robolectric.util.reflector.Reflector.reflector;

import android.content.Context;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

/**
 * Stand-in for the device's Google Play services, which the host lacks (the host's part, named in
 * robolectric.properties with DevicePushRegistration): on a device a test gives them
 * ({@link #installed}), the availability check finds them installed and up to date; elsewhere the
 * check runs as it comes.
 */
@Implements(GoogleApiAvailability.class)
public class DevicePlayServices {

    /** Whether this test's device has Play services; a test that gives them takes them back at its end. */
    public static boolean installed;

    @RealObject
    private GoogleApiAvailability availability;

    @Implementation
    protected int isGooglePlayServicesAvailable(Context context) {
        return installed ? ConnectionResult.SUCCESS
                : reflector(AvailabilityReflector.class, availability).isGooglePlayServicesAvailable(context);
    }

    @ForType(GoogleApiAvailability.class)
    interface AvailabilityReflector {
        @Direct
        int isGooglePlayServicesAvailable(Context context);
    }
}
