package com.velteza.alvevik.testing;

import android.content.Context;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stand-in for the device's Google Play services, which the host lacks (the host's part, named in a
 * push test's @Config with DevicePushRegistration): the availability check finds them installed
 * and up to date.
 */
@Implements(GoogleApiAvailability.class)
public class DevicePlayServices {

    @Implementation
    protected int isGooglePlayServicesAvailable(Context context) {
        return ConnectionResult.SUCCESS;
    }
}
