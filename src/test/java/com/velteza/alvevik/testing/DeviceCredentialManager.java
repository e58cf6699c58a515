package com.velteza.alvevik.testing;

import android.content.Context;
import android.credentials.CredentialManager;
import android.credentials.GetCredentialException;
import android.credentials.GetCredentialRequest;
import android.credentials.GetCredentialResponse;
import android.os.CancellationSignal;
import android.os.OutcomeReceiver;

import java.util.concurrent.Executor;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * The device's Credential Manager (the host's part, named in robolectric.properties): a device
 * with no account that offers a credential answers a request with "no credential", as Android
 * does. Robolectric's own service never answers. The last request is kept for the tests.
 */
@Implements(CredentialManager.class)
public class DeviceCredentialManager {

    public static GetCredentialRequest lastRequest;

    @Implementation
    protected void getCredential(Context context, GetCredentialRequest request, CancellationSignal cancellationSignal,
                                 Executor executor, OutcomeReceiver<GetCredentialResponse, GetCredentialException> callback) {
        lastRequest = request;
        executor.execute(() -> callback.onError(
                new GetCredentialException(GetCredentialException.TYPE_NO_CREDENTIAL, "No credential on this device")));
    }
}
