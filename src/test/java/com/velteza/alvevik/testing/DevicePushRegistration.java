package com.velteza.alvevik.testing;

import static org.robolectric.util.reflector.Reflector.reflector;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.messaging.FirebaseMessaging;

import java.security.SecureRandom;
import java.util.Base64;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

/**
 * Stand-in for the device's Google Play services registering the app for push (the host's part,
 * named in robolectric.properties with DevicePlayServices): FirebaseMessaging asks Play services and
 * the Firebase installations service for the registration token, which the host has neither of; on a
 * device with Play services the device registers the app once and answers its token,
 * "INSTALLATION_ID:APA91b…".
 */
@Implements(FirebaseMessaging.class)
public class DevicePushRegistration {

    private static final SecureRandom RANDOM = new SecureRandom();
    private static String token;

    @RealObject
    private FirebaseMessaging messaging;

    @Implementation
    protected Task<String> getToken() {
        return DevicePlayServices.installed ? Tasks.forResult(token()) : reflector(MessagingReflector.class, messaging).getToken();
    }

    /** The token the device's Play services issued to the app. */
    public static synchronized String token() {
        if (token == null) {
            token = random(16) + ":APA91b" + random(96);
        }
        return token;
    }

    private static String random(int bytes) {
        byte[] b = new byte[bytes];
        RANDOM.nextBytes(b);
        return Base64.getUrlEncoder().withoutPadding().encodeToString(b);
    }

    @ForType(FirebaseMessaging.class)
    interface MessagingReflector {
        @Direct
        Task<String> getToken();
    }
}
