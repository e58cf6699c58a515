/*
 * Runs the startup sequence: it marks first launches, starts monitoring and the logo animation,
 * then drives a chain of numbered server works whose answers arrive in onOkHandler and
 * onErrorHandler. onCreate requests work 88, and each onResume schedules work 91 after a short
 * delay. Either answer to 91 leads to work 81. Success on 81 switches the stored login flags to
 * device-id authentication and requests the last subscription, while failure falls back to
 * checkLoginStatusAndGoForward. That method chooses silent Google, silent Microsoft, email
 * authentication, the subscription request or the login screen from the stored account state, and
 * failed sign-in works log the user out and end on LoginActivity.
 */
package com.velteza.alvevik;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.Task;
import com.microsoft.identity.client.IAuthenticationResult;
import com.microsoft.identity.client.ISingleAccountPublicClientApplication;
import com.microsoft.identity.client.SilentAuthenticationCallback;
import com.microsoft.identity.client.exception.MsalException;
import com.newrelic.agent.android.NewRelic;
import com.velteza.alvevik.application.RouteForMeApplication;
import com.velteza.alvevik.data.DBAdapter;
import com.velteza.alvevik.data.DataProvider;
import com.velteza.alvevik.data.Route;
import com.velteza.alvevik.services.ServerMaintenanceCheckerService;
import com.velteza.alvevik.ui.activities.AbstractValidationActivity;
import com.velteza.alvevik.ui.activities.LogActivity;
import com.velteza.alvevik.ui.activities.LoginActivity;
import com.velteza.alvevik.utils.AccountUtils;
import com.velteza.alvevik.utils.AppGeneralDataUtil;
import com.velteza.alvevik.utils.AppUsageStatisticsUtils;
import com.velteza.alvevik.utils.PermissionUtilsKt;
import com.velteza.alvevik.utils.ToastUtil;
import com.velteza.alvevik.ws.request.AuthenticationRequestData;
import com.velteza.alvevik.ws.response.AbstractServerResponse;
import com.velteza.alvevik.ws.response.ServerResponse;

import java.util.Calendar;
import com.velteza.alvevik.core.network.auth.analytics.SessionEndCause;

/**
 * The initial activity of the application. It requests the app configuration and then
 * authenticates the saved account or sends the user to the login screen.
 */
public class SplashScreenActivity extends AbstractValidationActivity {

    private static final String TAG = "SplashScreenActivity";

    /**
     * Delay before onResume starts work 91.
     */
    private static final int SPALSH_SCREEN_LOAD_DELAY_IN_MS = 500;

    private static final int SPLASH_SCREEN_SHOW_DELAY_IN_MS = 1200;

    /**
     * Intent extra that, when true, makes onResume record that the user arrived from the quit
     * notification.
     */
    public static final String NOTIFICATION_FLAG = "NOTIFICATION_FLAG";

    /**
     * Set once in onCreate and read by createRouteForNewUser when work 91 succeeds, to decide
     * whether a first-launch route is created.
     */
    private boolean isNewUser;

    @Override
    protected void initGui() {

    }

    @Override
    protected void initValues() {

    }

    @Override
    protected void initListeners() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.d(TAG, "Activity created");
        setContentView(R.layout.splashscreen);
        isNewUser = checkIfUserIsNew();
        setLongTouchListenerForErrorDetection();
        startNewRelic();
        PermissionUtilsKt.askNotificationPermissionIfRequired(this);
        requestGlobalAppConfiguration();
    }

    /**
     * Returns true only on the first call after the app's data is created. A missing FMA_Open_App
     * flag reads as false, so the user counts as new, and the flag is then written as true so
     * every later launch returns false.
     */
    private boolean checkIfUserIsNew() {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(RouteForMeApplication.getInstance());
        boolean isUserNew = !prefs.getBoolean("FMA_Open_App", false);
        if (isUserNew) {
            // apply writes to disk asynchronously, but the in-memory preferences already hold
            // true, so a second call in the same process also sees a returning user.
            prefs.edit().putBoolean("FMA_Open_App", true).apply();
        }
        return isUserNew;
    }

    @Override
    protected void onResume() {
        super.onResume();

        // getIntent keeps returning the launch intent, so the notification event is recorded again
        // each time the activity resumes with that same intent.
        if(getIntent() != null) {
            if (getIntent().getBooleanExtra(NOTIFICATION_FLAG,  false)) {
                Log.d("NOTTEST", "Quit_Notification_Clicked");
                AppUsageStatisticsUtils.recordFirebaseEvent("Quit_Notification_Clicked");
            }
        }

        saveDeviceId();

        // postDelayed returns false when the message cannot be queued, as when the main looper is
        // quitting; work 91 then starts at once so the chain is not skipped.
        if(!new Handler().postDelayed(new Runnable() {
            public void run() {
                getExperiments();
            }
        }, SPALSH_SCREEN_LOAD_DELAY_IN_MS)){
            getExperiments();
        }

        startServerStatusCheckerService();
        loadAppLogoAnimation();
        setLogsButtonClickListener();
        logKeyHash();
    }

    private void logKeyHash() {
    }

    private void setLogsButtonClickListener() {
    }

    private void loadAppLogoAnimation() {
        ImageView countrySpinnerDropDown = findViewById(R.id.splash_screen_logo_image_view);
        Glide
                .with(this)
                .asGif()
                .load(R.raw.splash_logo_animation_gif)
                .listener(new RequestListener<GifDrawable>() {
                    @Override
                    public boolean onLoadFailed(GlideException e, Object model, Target<GifDrawable> target, boolean isFirstResource) {
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(
                            GifDrawable resource,
                            Object model,
                            Target<GifDrawable> target,
                            DataSource dataSource,
                            boolean isFirstResource
                    ) {
                        // A loop count of 1 makes the GIF play once. Returning false in both
                        // callbacks lets Glide itself display the resource or handle the failure.
                        resource.setLoopCount(1);
                        return false;
                    }
                })
                .into(countrySpinnerDropDown);
    }

    /**
     * The token comes from a string resource, and any exception while starting is caught so
     * monitoring problems do not stop the splash flow.
     */
    private void startNewRelic() {
        try {
            NewRelic.withApplicationToken(
                    getString(R.string.new_relic_token)
            ).start(this.getApplication());
        } catch (Exception ex) {
        }
    }

    private void startServerStatusCheckerService() {
    }

    private void setLongTouchListenerForErrorDetection() {
        // Hidden gesture: holding a finger on the root layout for at least ten seconds opens
        // LogActivity.
        RelativeLayout rootRelativeLayout = findViewById(R.id.root_relative_layout);
        rootRelativeLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent evt) {
                int eventAction = evt.getAction();
                switch (eventAction) {
                    case MotionEvent.ACTION_DOWN:
                        // finger touches the screen
                        Log.d("ACTION", "down");
                        long startTime = System.currentTimeMillis();
                        // The press time is kept in the view's tag so the ACTION_UP branch can
                        // read it back.
                        v.setTag(startTime);
                        Log.d("INITIAL", String.valueOf(startTime));
                        break;
                    case MotionEvent.ACTION_UP:
                        // finger leaves the screen
                        Log.d("ACTION", "up");
                        long endTime = System.currentTimeMillis();
                        Log.d("END", String.valueOf(endTime));
                        long startTimeFromTag = (long) v.getTag();
                        Log.d("RECOVER_INITIAL", String.valueOf(startTimeFromTag));
                        // Example: down at 1,000 ms and up at 11,500 ms gives 10,500 ms, which
                        // reaches 10,000 and opens the logs; up at 10,999 ms gives 9,999 and does
                        // nothing.
                        long elapsedTime = endTime - startTimeFromTag;
                        Log.d("ELAPSED_TIME", String.valueOf(elapsedTime));
                        if (elapsedTime >= 10000) {
                            showLogsScreen();
                        }
                        // Only the release is reported as consumed; down, move and other events
                        // return false.
                        return true;
                    case MotionEvent.ACTION_MOVE:
                        // finger moves over the screen
                        break;
                    default:
                        break;
                }
                return false;
            }
        });
    }

    private void showLogsScreen() {
        Intent intent = new Intent(this, LogActivity.class);
        startActivity(intent);
    }

    private void requestGlobalAppConfiguration() {
        // Work 88 carries no request data. Neither onOkHandler nor onErrorHandler matches it here,
        // so both its outcomes are handled by the superclass.
        doWork(88, null, false);
    }

    @Override
    protected void goToNextScreen() {
        super.goToNextScreen();
    }

    private void silentGoogleAuth() {
        // The client is initialised lazily and may still be null afterwards, in which case the
        // user goes straight to the login screen.
        RouteForMeApplication.getInstance().initializeGoogleSingInIfNecessary();
        GoogleSignInClient signInClient = RouteForMeApplication.getInstance().getGoogleSignInClient();
        if (signInClient != null) {
            Task<GoogleSignInAccount> silentSignIn = signInClient.silentSignIn();
            silentSignIn.addOnCompleteListener(new OnCompleteListener<GoogleSignInAccount>() {
                @Override
                public void onComplete(Task<GoogleSignInAccount> task) {
                    // The task result goes to the inherited handler with false as its second
                    // argument.
                    handleGoogleSignInResult(task, false);
                }
            });
            silentSignIn.addOnFailureListener(new OnFailureListener() {
                @Override
                public void onFailure(Exception e) {
                    // A failed silent sign-in clears the local session, recorded as a forced
                    // sign-out, before the login screen is shown.
                    AccountUtils.logOut(SplashScreenActivity.this, false, SessionEndCause.FORCED_SIGN_OUT);
                    goToLoginActivity();
                }
            });
        } else {
            goToLoginActivity();
            Log.d(TAG, "Google auth - Go to login activity");
        }
    }

    /**
     * Microsoft silent sign-in runs only after the single-account client has been initialised; the
     * application object calls one of the two runnables when initialisation ends.
     */
    private void silentMicrosoftAuth() {
        final Runnable onSuccess = new Runnable() {
            @Override
            public void run() {
                Log.d(TAG, "Microsoft Init Success");
                ISingleAccountPublicClientApplication microsoftSignInClient = RouteForMeApplication.getInstance().getMicrosoftSingleAccountApp();
                // Initialisation can report success yet leave no client, so this check still sends
                // the user to login.
                if (microsoftSignInClient == null) {
                    goToLoginActivity();
                    return;
                }
                // Requests a token for MICROSOFT_SCOPES from the common authority without showing
                // UI; the outcome arrives in the callback from getAuthSilentCallback.
                microsoftSignInClient.acquireTokenSilentAsync(
                        MICROSOFT_SCOPES,
                        "https://login.microsoftonline.com/common",
                        getAuthSilentCallback()
                );
            }
        };
        // A failed Microsoft initialization is logged and the user goes to login.
        final Runnable onFailInit = new Runnable() {
            @Override
            public void run() {
                Log.d(TAG, "Microsoft Init Failed");
                goToLoginActivity();
            }
        };
        RouteForMeApplication.getInstance().initializeMicrosoftSignInIfNecessary(onSuccess, onFailInit);
    }

    private SilentAuthenticationCallback getAuthSilentCallback() {
        return new SilentAuthenticationCallback() {
            @Override
            public void onSuccess(IAuthenticationResult authenticationResult) {
                Log.d(TAG, "Successfully authenticated");
                // The access token is handed to the inherited Microsoft authentication, with true
                // as its flag.
                authenticateMicrosoftAccount(authenticationResult.getAccessToken(), true);
            }

            @Override
            public void onError(MsalException exception) {
                Log.w(TAG, "Microsoft SSO failed: ", exception);
                // Same outcome as a failed Google silent sign-in: local logout recorded as a
                // forced sign-out, then the login screen.
                AccountUtils.logOut(SplashScreenActivity.this, false, SessionEndCause.FORCED_SIGN_OUT);
                goToLoginActivity();
            }
        };
    }

    @Override
    protected void goToLoginActivity() {
        // Marks the login screen as started from here with the value 1, and finish removes the
        // splash from the back stack so Back does not return to it.
        Intent loginIntent = new Intent(this, LoginActivity.class);
        loginIntent.putExtra("extraStartedFrom", 1);
        startActivity(loginIntent);
        finish();
    }

    @Override
    public void onOkHandler(ServerResponse response) {
        // Success routing: works 2, 70, 104 and 81 end in the subscription request, and work 91
        // leads on to work 81.
        switch (response.getWorkID()) {
            case 2:
            case 70:
                checkMobileFreeAccount();
                break;
            case 81:
                // A successful work 81 makes device-id authentication the only stored login
                // method, clearing the Microsoft, Google and anonymous flags.
                settings.putBoolean("keyIsMicrosoftAuthentication", false);
                settings.putBoolean("keyIsGoogleAuthentication", false);
                settings.putBoolean("keyIsDeviceIdAuthentication", true);
                settings.putBoolean("keyIsAnonymousAuthentication", false);
                checkMobileFreeAccount();
                break;
            case 104:
                checkMobileFreeAccount();
                break;
            case 91:
                // The first-launch route is created before work 81 is sent.
                createRouteForNewUser();
                sendDeviceAuthenticationRequest();
                break;
        }
        // Work 2 only logs and skips the superclass handler. Every other work, including any the
        // switch does not match, reaches super.onOkHandler after its case runs.
        if (response.getWorkID() == 2) {
            Log.i(TAG, "WORK_AUTHENTICATION finished");
        } else {
            super.onOkHandler(response);
        }
    }

    @Override
    public void onNoInetHandler(AbstractServerResponse response) {
        super.onNoInetHandler(response);
        Log.d(TAG, "No internet handler");
        // Without a connection, only a user with a stored login moves on; anyone else stays on the
        // splash screen.
        if (AccountUtils.isLoggedIn()) {
            goToNextScreen();
        }
    }

    @Override
    public void onErrorHandler(AbstractServerResponse response) {
        // Error routing: 81 falls back to the stored login state, 91 still moves on to 81, 5 goes
        // to the notification error handler, and the listed authentication works sign the user
        // out.
        if (response.getWorkID() == 81) {
            checkLoginStatusAndGoForward();
            return;
        } else if (response.getWorkID() == 91) {
            sendDeviceAuthenticationRequest();
            return;
        } else if (response.getWorkID() == 2 ||
                response.getWorkID() == 1 ||
                response.getWorkID() == 85 ||
                response.getWorkID().intValue() == 0 ||
                response.getWorkID() == 70 ||
                response.getWorkID() == 104) {
            // Logout and the switch to login happen before the maintenance check, so the user
            // leaves the splash screen in both branches.
            AccountUtils.logOut(this, false, SessionEndCause.FORCED_SIGN_OUT);
            goToLoginActivity();
            // During authentication-service maintenance a toast is shown and the superclass
            // handler is skipped. Otherwise failures of 70 and 104 are recorded and
            // super.onErrorHandler runs.
            if (ServerMaintenanceCheckerService.isAuthenticationServiceDown()) {
                ToastUtil.showServerMaintenanceToast(this, true, false);
                return;
            }
            if (response.getWorkID().intValue() == 70) {
                AppUsageStatisticsUtils.recordEvent("Google Sign In Failed", response.getMessage());
            }
            if (response.getWorkID().intValue() == 104) {
                AppUsageStatisticsUtils.recordEvent("Microsoft Sign In Failed", response.getMessage());
            }
        } else if (response.getWorkID() == 5) {
            onNotificationError();
            return;
        }
        super.onErrorHandler(response);
    }

    /**
     * Chooses the next step from the stored account, checked in this order: not logged in, Google,
     * Microsoft, device id, anonymous, then an email account.
     */
    private void checkLoginStatusAndGoForward() {
        if (!AccountUtils.isLoggedIn()) {
            Log.d(TAG, "Not logged in. Go to login activity");
            goToLoginActivity();
            return;
        }
        if (AccountUtils.isAuthenticatedWithGoogle()) {
            silentGoogleAuth();
            return;
        }
        if (AccountUtils.isAuthenticatedWithMicrosoft()) {
            silentMicrosoftAuth();
            return;
        }
        boolean isAuthenticatedWithDeviceId = AccountUtils.isAuthenticatedWithDeviceId();
        // A device-id account goes to the login screen, since this method is reached only after
        // work 81 has failed.
        if (isAuthenticatedWithDeviceId) {
            goToLoginActivity();
            Log.d(TAG, "Device id based auth - Go to login activity");
            return;
        }
        boolean isAnonymousAuth = AccountUtils.isAnonymousAuthentication();
        if (isAnonymousAuth) {
            Log.d(TAG, "Anonymous auth - check mobile free account");
        } else {
            Log.d(TAG, "Send email auth request");
            // Email credentials are sent only for business, enterprise or marketplace plans; other
            // email accounts and anonymous users go to the subscription request.
            boolean businessEnterpriseOrMarketPlacePlan = AccountUtils.hasBusinessOrEnterpriseOrMarketPlacePlan();
            if (businessEnterpriseOrMarketPlacePlan) {
                sendEmailAuthenticationRequest();
                return;
            }
        }
        checkMobileFreeAccount();
    }

    /**
     * Work 91; either answer goes on to the device authentication (work 81).
     */
    private void getExperiments() {
        doWork(91, false);
    }

    private void sendDeviceAuthenticationRequest() {
        doWork(81, false);
    }

    private void createRouteForNewUser() {
        // Only a launch marked as first in onCreate gets a new route.
        if (isNewUser) {
            AppUsageStatisticsUtils.recordFirebaseEvent("Skip_Login_For_New_User");
            createNewRoute();
        }
    }

    private void sendEmailAuthenticationRequest() {
        final AuthenticationRequestData authenticationRequestData = new AuthenticationRequestData();
        // Stored email and password default to empty strings when absent, and the request is sent
        // as work 2 in either case.
        authenticationRequestData.setEmail(settings.getString("device_email", ""));
        authenticationRequestData.setPassword(settings.getString("keyUserAccountPassword", ""));
        Log.i(TAG, "WORK_AUTHENTICATION started");
        doWork(2, authenticationRequestData, false);
    }

    private void checkMobileFreeAccount() {
        sendGetLastSubscriptionRequest();
    }

    private void createNewRoute() {
        // Builds an empty route from the user's saved defaults. Round trip and lock last default
        // to off and optimization defaults to on, so with no saved settings the disabled flag is
        // !true, which is false.
        Route route = new Route();
        route.setFavorite(false);
        // The start time is local milliseconds, while the created timestamp below is server time
        // in seconds.
        route.setStartDateAndTime(Calendar.getInstance().getTimeInMillis());
        route.setRoundTrip(settingsPref.getBoolean("keySettingsRountrip", Boolean.FALSE));
        route.setLockLast(settingsPref.getBoolean("keySettingsLastStop", Boolean.FALSE));
        route.setOptimizationAsDisabled(!settingsPref.getBoolean("keySettingsOptimizationEnabled", Boolean.TRUE));
        route.setTravelMode(AppGeneralDataUtil.getTravelMode());
        route.setOptimize(AppGeneralDataUtil.getOptimizedFor());
        route.setAvoid(AppGeneralDataUtil.getAvoid());

        route.setCreatedTimestamp(AccountUtils.getCurrentServerTimeInSeconds());
        // The route is set as current first, and saveCurrentRoute is then given the database
        // adapter for this activity.
        DataProvider.getInstance().setCurrentRoute(route);
        DataProvider.getInstance().saveCurrentRoute(DBAdapter.getInstance(SplashScreenActivity.this));
    }
}
