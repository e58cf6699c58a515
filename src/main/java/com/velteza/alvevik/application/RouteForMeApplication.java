package com.velteza.alvevik.application;

import android.app.Application;
import android.app.backup.BackupManager;
import android.app.job.JobScheduler;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.microsoft.identity.client.IPublicClientApplication;
import com.microsoft.identity.client.ISingleAccountPublicClientApplication;
import com.microsoft.identity.client.PublicClientApplication;
import com.microsoft.identity.client.exception.MsalException;
import com.velteza.legacynotes.api.LegacyNotesApi;
import com.velteza.multipackagedelivery.api.ErpDeliveryApi;
import com.velteza.alvevik.R;
import com.velteza.alvevik.analytics.AnalyticsIdentityPublisher;
import com.velteza.alvevik.billing.client.VeltezaBillingClientWrapper;
import com.velteza.alvevik.billing.flow.BillingFlowLauncher;
import com.velteza.alvevik.core.analytics.AnalyticsCollectionGate;
import com.velteza.alvevik.core.network.R4MEndpoints;
import com.velteza.alvevik.core.network.auth.refresh.AuthenticatorInstaller;
import com.velteza.alvevik.core.network.auth.revocation.SessionRevoker;
import com.velteza.alvevik.core.network.auth.session.AuthTokenRepository;
import com.velteza.alvevik.core.network.di.CredentialAuth;
import com.velteza.alvevik.core.network.di.DeviceHeaders;
import com.velteza.alvevik.feature.navigation.api.NavigationMediator;
import com.velteza.alvevik.feature.push.api.PushTokenSyncer;
import com.velteza.alvevik.feature.route.api.route.ObserveCurrentRoute;
import com.velteza.alvevik.feature.settings.SettingsApi;
import com.velteza.alvevik.geofence.di.GeofenceInitializer;
import com.velteza.alvevik.repositories.GlobalAppRepository;
import com.velteza.alvevik.services.pusher_notification.PusherNotificationHandler;
import com.velteza.alvevik.utils.CoilImageLoaderInitializer;
import com.velteza.alvevik.utils.AccountUtils;

import java.util.Collections;

import javax.inject.Inject;

import config.RequestConfiguration;

import dagger.Lazy;
import dagger.hilt.android.HiltAndroidApp;
import kotlin.Unit;
import logging.AppLogger;
import okhttp3.Interceptor;
import com.velteza.alvevik.core.network.utils.AuthToken;
import request.RequestSender;
import com.velteza.alvevik.core.network.auth.session.SessionMemberIdSource;
import com.velteza.alvevik.core.network.interceptor.AppInterceptorsOwner;

/**
 * The application. Holds the process-wide instance, the injected app-level services and the
 * external sign-in clients (Google, Microsoft) the legacy screens share.
 *
 * The injected fields are set by Hilt's generated base before onCreate runs; they must stay
 * non-private for RouteForMeApplication_MembersInjector.
 */
@HiltAndroidApp
public class RouteForMeApplication extends Hilt_RouteForMeApplication
        implements SessionMemberIdSource, AppInterceptorsOwner {

    private static RouteForMeApplication instance;

    @Inject
    public NavigationMediator navigationMediator;

    @Inject
    ErpDeliveryApi erpDeliveryApi;

    @Inject
    LegacyNotesApi legacyNotesApi;

    @Inject
    public SettingsApi settingsApi;

    @Inject
    PushTokenSyncer pushTokenSyncer;

    @Inject
    VeltezaBillingClientWrapper billingDataSource;

    @Inject
    BillingFlowLauncher billingFlowLauncher;

    @Inject
    Lazy<ObserveCurrentRoute> observeCurrentRoute;

    @Inject
    SessionExpiryObserver sessionExpiryObserver;

    @Inject
    SessionEndReaction sessionEndReaction;

    @Inject
    AuthenticatorInstaller authenticatorInstaller;

    @Inject
    @DeviceHeaders
    Interceptor deviceHeadersInterceptor;

    @Inject
    @CredentialAuth
    Interceptor credentialAuthInterceptor;

    @Inject
    AuthTokenRepository authTokenRepository;

    @Inject
    AnalyticsIdentityPublisher analyticsIdentityPublisher;

    @Inject
    AnalyticsCollectionGate analyticsCollectionGate;

    @Inject
    SessionRevoker sessionRevoker;

    private GlobalAppRepository globalAppRepository;

    private FirebaseAnalytics firebaseAnalytics;

    private GoogleSignInClient googleSignInClient;

    private ISingleAccountPublicClientApplication microsoftSingleAccountApp;

    public static RouteForMeApplication getInstance() {
        return instance;
    }

    /**
     * The credential and device headers, for the clients the app builds outside the graph.
     */
    @Override
    public Interceptor getCredentialAuthInterceptor() {
        return credentialAuthInterceptor;
    }

    @Override
    public Interceptor getDeviceHeadersInterceptor() {
        return deviceHeadersInterceptor;
    }

    /**
     * The signed-in member, whose routes the route list asks for; null while nobody is signed in.
     */
    @Override
    public Long memberId() {
        long memberId = AccountUtils.getMemberID();
        return memberId > 0 ? memberId : null;
    }

    @Override
    public void onCreate() {
        // The server addresses come from the string resources; injection (in super.onCreate)
        // already reads them.
        R4MEndpoints.INSTANCE.init(this);
        super.onCreate();
        instance = this;

        CoilImageLoaderInitializer.INSTANCE.initialize(this);
        // Stores and sends the queued location requests (request/RequestSender); this also starts
        // WorkManager, which the workers need.
        RequestSender.FACTORY.initialize(this, new RequestConfiguration(10000L, false,
                Collections.singleton(Uri.parse(getString(R.string.server_url)).getHost()),
                // The session's credential as every request sends it: the API key of a password
                // session, the access token of a JWT one.
                AuthToken::credentialForRequest,
                null, 3, 30000L));

        // Without the generated Hilt component in the build the fields stay unset, and the app
        // starts without the injected services.
        if (authenticatorInstaller != null) {
            startInjectedServices();
        }
    }

    private void startInjectedServices() {
        analyticsCollectionGate.apply();

        // The authenticator is installed before the stored session is restored, since the
        // restore refreshes the token through it.
        authenticatorInstaller.install();
        // The restore blocks until its refresh returns, so it runs off the main thread; callers
        // wait for it through AuthTokenRepository.awaitSessionRestore().
        new Thread(() -> authTokenRepository.restorePersistedSession(), "SessionRestore").start();
        sessionRevoker.retryPendingRevocation();

        sessionExpiryObserver.start(reason -> {
            sessionEndReaction.react(this, reason, () -> {
                stopPusherNotificationHandler();
                return Unit.INSTANCE;
            });
            return Unit.INSTANCE;
        });

        analyticsIdentityPublisher.publish();
        pushTokenSyncer.syncIfDrifted();

        GeofenceInitializer.INSTANCE.init(this);
    }

    public JobScheduler getJobScheduler() {
        return (JobScheduler) getSystemService(Context.JOB_SCHEDULER_SERVICE);
    }

    /**
     * The loads of the signed-in account's app-wide data, on the application's ERP and notes
     * services; their work outlives the screen that starts it.
     */
    public synchronized GlobalAppRepository getGlobalAppRepository() {
        if (globalAppRepository == null) {
            globalAppRepository = new GlobalAppRepository(erpDeliveryApi, legacyNotesApi);
        }
        return globalAppRepository;
    }

    public synchronized FirebaseAnalytics getFirebaseAnalytics() {
        if (firebaseAnalytics == null) {
            firebaseAnalytics = FirebaseAnalytics.getInstance(this);
        }
        return firebaseAnalytics;
    }

    /**
     * Tells the backup manager that the backed-up preferences changed.
     */
    public void requestBackup() {
        new BackupManager(this).dataChanged();
    }

    public void stopPusherNotificationHandler() {
        stopService(new Intent(this, PusherNotificationHandler.class));
    }

    public void clearLegacyNotes() throws InterruptedException {
        legacyNotesApi.clearDataBlocking();
    }

    public void clearErpData() throws InterruptedException {
        erpDeliveryApi.clearDataBlocking();
    }

    //region Google sign-in
    public synchronized void initializeGoogleSingInIfNecessary() {
        if (googleSignInClient != null) {
            return;
        }
        // The server auth code is what the server exchanges for the Google account.
        GoogleSignInOptions options = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestEmail()
                .requestServerAuthCode(getString(R.string.default_web_client_id))
                .build();
        googleSignInClient = GoogleSignIn.getClient(this, options);
    }

    public synchronized GoogleSignInClient getGoogleSignInClient() {
        return googleSignInClient;
    }

    public synchronized void logoutGoogleClient() {
        if (googleSignInClient != null) {
            googleSignInClient.signOut();
        }
    }
    //endregion

    //region Microsoft sign-in
    /**
     * Creates the single-account Microsoft client once; onSuccess runs when it is ready (at once
     * when it already exists), onFailure when it cannot be created.
     */
    public void initializeMicrosoftSignInIfNecessary(final Runnable onSuccess, final Runnable onFailure) {
        if (getMicrosoftSingleAccountApp() != null) {
            onSuccess.run();
            return;
        }
        PublicClientApplication.createSingleAccountPublicClientApplication(
                this,
                R.raw.feature_auth_ms_auth_config,
                new IPublicClientApplication.ISingleAccountApplicationCreatedListener() {
                    @Override
                    public void onCreated(ISingleAccountPublicClientApplication application) {
                        synchronized (RouteForMeApplication.this) {
                            microsoftSingleAccountApp = application;
                        }
                        onSuccess.run();
                    }

                    @Override
                    public void onError(MsalException exception) {
                        AppLogger.e(exception, "Microsoft client creation failed");
                        onFailure.run();
                    }
                });
    }

    public synchronized ISingleAccountPublicClientApplication getMicrosoftSingleAccountApp() {
        return microsoftSingleAccountApp;
    }

    /**
     * Signs the current Microsoft account out. With keepClient false the client is released too,
     * so the next sign-in creates it again.
     */
    public void logoutMicrosoftClient(boolean keepClient) {
        final ISingleAccountPublicClientApplication client;
        synchronized (this) {
            client = microsoftSingleAccountApp;
            if (!keepClient) {
                microsoftSingleAccountApp = null;
            }
        }
        if (client == null) {
            return;
        }
        client.signOut(new ISingleAccountPublicClientApplication.SignOutCallback() {
            @Override
            public void onSignOut() {
            }

            @Override
            public void onError(MsalException exception) {
                AppLogger.e(exception, "Microsoft sign-out failed");
            }
        });
    }
    //endregion
}
