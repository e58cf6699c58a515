/*
 * Drives the sign-in screen, which offers email, Google, Microsoft and skip (anonymous) paths, and
 * stores which provider succeeded in the shared settings. Launch extras are read into flags, and
 * then the views are bound; those flags can show the email step at once or start Google or
 * anonymous sign-in without a tap. Email, Google and Microsoft results come back through
 * onOkHandler and onErrorHandler, keyed by work ID. Every success path ends in
 * handleAuthenticationResponse. Google returns through onActivityResult. Microsoft returns through
 * a callback guarded by a static in-progress flag.
 */
package com.velteza.alvevik.ui.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.microsoft.identity.client.AuthenticationCallback;
import com.microsoft.identity.client.IAuthenticationResult;
import com.microsoft.identity.client.ISingleAccountPublicClientApplication;
import com.microsoft.identity.client.exception.MsalException;
import com.velteza.alvevik.R;
import com.velteza.alvevik.application.RouteForMeApplication;
import com.velteza.alvevik.services.ServerMaintenanceCheckerService;
import com.velteza.alvevik.ui.listeners.AlphaTouchListener;
import com.velteza.alvevik.utils.AccountUtils;
import com.velteza.alvevik.utils.AppGeneralDataUtil;
import com.velteza.alvevik.utils.AppUsageStatisticsUtils;
import com.velteza.alvevik.utils.AppUtils;
import com.velteza.alvevik.utils.InternetUtils;
import com.velteza.alvevik.utils.MyLog;
import com.velteza.alvevik.utils.ToastUtil;
import com.velteza.alvevik.ws.request.AuthenticationRequestData;
import com.velteza.alvevik.ws.response.AbstractServerResponse;
import com.velteza.alvevik.ws.response.ServerResponse;

public class LoginActivity extends AbstractValidationActivity {

	protected static final String TAG = LoginActivity.class.getSimpleName();
	public static final String INTENT_KEY_IS_OPENED_FROM_LOGIN_NOTIFICATION = "INTENT_KEY_IS_OPENED_FROM_LOGIN_NOTIFICATION";
	public static final String INTENT_KEY_OPEN_LOGIN_WITH_EMAIL_DETAILS = "INTENT_KEY_OPEN_LOGIN_WITH_EMAIL_DETAILS";
	static final String AUTHORITY = "https://login.microsoftonline.com/common";

	private static final int REQUEST_CODE_REGISTER = 100;

	public static final int STARTED_FROM_SPLASH = 1;
	public static final int STARTED_FROM_MORE = 2;

	/**
	 * Static, so the value outlives any one instance. It is set just before an interactive
	 * Microsoft sign-in and cleared on error, cancel, success or onDestroy. A success callback
	 * that arrives after it has been cleared is ignored.
	 */
	public static boolean isMicrosoftSignInInProgress;

	private boolean openLoginWithEmailDetails;
	/**
	 * Set by the skip button before doWork(85). It is consumed once in onOkHandler, so a later 85
	 * response that the skip button did not start goes to the superclass instead.
	 */
	private boolean isSkipLogin;
	private boolean isOpenedFromLoginNotification;
	private boolean openLoginWithGoogleSingIn;
	private boolean openLoginWithAnonymousSignIn;
	public static final String INTENT_KEY_STARTED_FROM = "extraStartedFrom";
	public static final String INTENT_KEY_OPEN_LOGIN_WITH_GOOGLE_SIGN_IN = "INTENT_KEY_OPEN_LOGIN_WITH_GOOGLE_SIGN_IN";
	public static final String INTENT_KEY_ANONYMOUS_SIGN_IN = "INTENT_KEY_ANONYMOUS_SIGN_IN";
	private EditText emailEditText;
	private EditText passwordEditText;
	private TextView forgotPasswordTextView;
	private TextView createAnAccountTextView;
	private TextView skipButton;
	private TextView loginErrorText;

	private TextView signInWithGoogleButton;
	private TextView signInWithMicrosoftButton;
	private TextView signInWithEmailButton;
	private TextView secondStepLoginButton;

	private LinearLayout secondStepLinearLayout;
	private LinearLayout editTextsContainerLinearLayout;

	private RelativeLayout firstStepRelativeLayout;
	private RelativeLayout headerBackButtonRelativeLayout;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Log.d(TAG, "onCreate");
		setContentView(R.layout.login_activity);
		// Runs before the intent is read. The Microsoft client setup is already under way when the
		// view binding starts.
		initMicrosoftSignIn();
		readIntentData(getIntent());
		initUIAndController();
		recordOpenAppEventOnFirebase();
	}

	private void initMicrosoftSignIn() {
		Runnable onSuccess = new Runnable() {
			@Override
			public void run() {
				Log.d(TAG, "Microsoft Init Success");
				// Both outcomes make the same logoutMicrosoftClient(true) call, so whether
				// initialization succeeded does not change what follows.
				RouteForMeApplication.getInstance().logoutMicrosoftClient(true);
			}
		};
		Runnable onFailure = new Runnable() {
			@Override
			public void run() {
				Log.d(TAG, "Microsoft Init Failed");
				RouteForMeApplication.getInstance().logoutMicrosoftClient(true);
			}
		};
		RouteForMeApplication.getInstance().initializeMicrosoftSignInIfNecessary(onSuccess, onFailure);
	}

	private void readIntentData(final Intent intent) {
		// Each flag is false when the intent is null or the extra is missing. A new intent
		// therefore resets any flag it does not carry, rather than keeping the old value.
		openLoginWithAnonymousSignIn = intent != null && intent.hasExtra(INTENT_KEY_ANONYMOUS_SIGN_IN) && intent.getBooleanExtra(INTENT_KEY_ANONYMOUS_SIGN_IN, false);
		openLoginWithEmailDetails = intent != null && intent.hasExtra(INTENT_KEY_OPEN_LOGIN_WITH_EMAIL_DETAILS) && intent.getBooleanExtra(INTENT_KEY_OPEN_LOGIN_WITH_EMAIL_DETAILS, false);
		isOpenedFromLoginNotification = intent != null && intent.hasExtra(INTENT_KEY_IS_OPENED_FROM_LOGIN_NOTIFICATION) && intent.getBooleanExtra(INTENT_KEY_IS_OPENED_FROM_LOGIN_NOTIFICATION, false);
		openLoginWithGoogleSingIn = intent != null && intent.hasExtra(INTENT_KEY_OPEN_LOGIN_WITH_GOOGLE_SIGN_IN) && intent.getBooleanExtra(INTENT_KEY_OPEN_LOGIN_WITH_GOOGLE_SIGN_IN, false);
		if(isOpenedFromLoginNotification) {
			AppUsageStatisticsUtils.recordEvent("Enter Login Screen After Login Notification Click");
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		isMicrosoftSignInInProgress = false;
		Log.d(TAG, "Login activity destroyed");
	}

	@Override
	protected void onPause() {
		super.onPause();
		Log.d(TAG, "Login activity paused");
	}

	@Override
	protected void onNewIntent(final Intent intent) {
		super.onNewIntent(intent);
		// Re-reading the extras and re-running the full UI setup rebinds the views and listeners.
		// It can also start Google or anonymous sign-in again if the new intent asks for it.
		readIntentData(intent);
		initUIAndController();
		Log.d(TAG, "onNewIntent");
	}

	@Override
	public void onOkHandler(final ServerResponse resp) {

		// Stays empty only on the paths that return early. Every path that breaks out of the
		// switch sets a label before it is recorded.
		String analyticsEventLabel = "";
		switch (resp.getWorkID()) {

			case 2:
				Log.i(TAG, "Email authentication finished");
				settings.putString("device_email", emailEditText.getText().toString());
				settings.putString("keyUserAccountPassword", passwordEditText.getText().toString());
				settings.putBoolean("keyIsGoogleAuthentication", false);
				settings.putBoolean("keyIsMicrosoftAuthentication", false);
				// Each provider flag other than email is cleared, so the stored authentication
				// type matches the path that just succeeded.
				settings.putBoolean("keyIsDeviceIdAuthentication", false);
				settings.putBoolean("keyIsAnonymousAuthentication", false);
				analyticsEventLabel = "Email Sign In";
				break;

			case 70:
			case 104:
				Log.i(TAG, "Google/Microsoft authentication finished");
				// One case serves both providers, and the work ID selects the flags. For example,
				// ID 104 stores Microsoft true and Google false and records "Microsoft Sign In",
				// while ID 70 does the reverse.
				settings.putBoolean(
						"keyIsMicrosoftAuthentication",
						resp.getWorkID() == 104);
				settings.putBoolean(
						"keyIsGoogleAuthentication",
						resp.getWorkID() == 70);
				settings.putBoolean("keyIsDeviceIdAuthentication", false);
				settings.putBoolean("keyIsAnonymousAuthentication", false);
				analyticsEventLabel = resp.getWorkID() == 104 ? "Microsoft Sign In" : "Google Sign In";
				break;

			case 85:
				// The flag is reset before anonymous sign-in. handleAnonymousSignIn already calls
				// handleAuthenticationResponse, so this path returns instead of breaking, which
				// avoids a second run and an empty analytics event.
				if(isSkipLogin) {
					isSkipLogin = false;
					handleAnonymousSignIn();
					return;
				}
				super.onOkHandler(resp);
				return;

			default:
				super.onOkHandler(resp);
				return;
		}
		AppUsageStatisticsUtils.recordEvent(analyticsEventLabel);
		handleAuthenticationResponse();
	}
	private AuthenticationCallback getMicrosoftAuthInteractiveCallback() {
		return new AuthenticationCallback() {
			@Override
			public void onSuccess(final IAuthenticationResult authenticationResult) {
				// When the flag has already been cleared, for example by onDestroy, the access
				// token is dropped and no server authentication is sent.
				if (isMicrosoftSignInInProgress) {
					Log.d(TAG, "Successfully authenticated.");
					authenticateMicrosoftAccount(authenticationResult.getAccessToken(), true);
					isMicrosoftSignInInProgress = false;
				}
			}

			@Override
			public void onError(final MsalException e) {
				Log.w(TAG, "Microsoft SSO Error: " + e.toString());

				isMicrosoftSignInInProgress = false;
				// After a failure or cancel, only a user already marked anonymous moves on to the
				// next screen. Anyone else stays on the login screen.
				if(AccountUtils.isAnonymousAuthentication()) {
					goToNextScreen();
				}
			}

			@Override
			public void onCancel() {
				Log.d(TAG, "User cancelled login.");
				isMicrosoftSignInInProgress = false;
				if(AccountUtils.isAnonymousAuthentication()) {
					goToNextScreen();
				}
			}
		};
	}

	@Override
	public void onErrorHandler(final AbstractServerResponse resp) {

		int workId = resp.getWorkID();
		// Only email (2) and Google (70) failures are checked against the maintenance state. When
		// the service is down, only the maintenance toast is shown: the Google account is not
		// signed out, and the superclass handler is skipped.
		if ((workId == 2 || workId == 70)
				&& ServerMaintenanceCheckerService.isAuthenticationServiceDown()) {
			ToastUtil.showServerMaintenanceToast(this, true, true);
		} else {

			// A failed Google or Microsoft server login also ends the local provider session, so
			// the next attempt starts from a fresh account choice.
			if (workId == 70) {
				signOutGoogleAccount();
				AppUsageStatisticsUtils.recordEvent("Google Sign In Failed",
						resp.getMessage());
			}
			if (resp.getWorkID() == 104) {
				RouteForMeApplication.getInstance().logoutMicrosoftClient(true);
				AppUsageStatisticsUtils.recordEvent("Microsoft Sign In Failed",
						resp.getMessage());
			}

			// Email failures show the server message inline. Every other work ID, including 70 and
			// 104 after their cleanup, falls through to the superclass handler.
			if (workId == 2) {
				AppUsageStatisticsUtils.recordEvent("Email Sign In Failed",
						resp.getMessage());
				loginErrorText.setVisibility(View.VISIBLE);
				loginErrorText.setText(resp.getMessage());
			} else {
				super.onErrorHandler(resp);
			}
		}
	}

	//////////////////////////////////////////////////////
	// ***** Google Sign-in Activity result handling *****
	/////////////////////////////////////////////////////

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {

			case REQUEST_CODE_REGISTER:
				// A successful registration closes the login screen. Any other result code leaves
				// it open.
				if (resultCode == Activity.RESULT_OK) {
					finish();
				}
				break;

			case 150:
				// Request code 150 matches the one used when the Google sign-in intent is
				// launched. The resulting account task goes to the inherited handler.
				handleGoogleSignInResult(GoogleSignIn.getSignedInAccountFromIntent(data), true);
				break;
		}
	}

	//-----------------------------------------------------
	// Other regions
	//-----------------------------------------------------

	public void initUIAndController() {
		// The steps run in this order: link handling, view binding and flag-driven actions, screen
		// tracking, and then stopping the server status checker.
		setForgotYourPasswordLink();
		initUi();
		trackScreen();
		stopServerStatusCheckerService();
	}

	private void handleAuthenticationResponse() {
		// Local data is cleared before the subscription request is sent. The same sequence runs
		// for email, Google, Microsoft and anonymous sign-in.
		clearDataBeforeLogin();
		sendGetLastSubscriptionRequest();

		if (isOpenedFromLoginNotification) {
			AppUsageStatisticsUtils.recordEvent("Login After Login Notification Click");
		}
	}

	private void initUi() {
		firstStepRelativeLayout = (RelativeLayout) findViewById(R.id.login_first_step_linear_layout);
		secondStepLinearLayout = (LinearLayout) findViewById(R.id.login_second_step_linear_layout);
		headerBackButtonRelativeLayout = (RelativeLayout) findViewById(R.id.login_activity_home_button_relative_layout);
		secondStepLoginButton = (TextView) findViewById(R.id.login_button_second_step);
		editTextsContainerLinearLayout = (LinearLayout) findViewById(R.id.sign_in_with_email_edit_texts_container_linear_layout);

		emailEditText = (EditText) findViewById(R.id.login_activity_email_edit);
		passwordEditText = (EditText) findViewById(R.id.login_activity_password_edit);
		signInWithGoogleButton = (TextView) findViewById(R.id.sign_in_with_google_button);
		signInWithMicrosoftButton = (TextView) findViewById(R.id.sign_in_with_microsoft_button);
		signInWithEmailButton = (TextView)findViewById(R.id.sign_in_with_email_button);
		forgotPasswordTextView = (TextView) findViewById(R.id.forgot_your_password_text_view);
		createAnAccountTextView = (TextView) findViewById(R.id.create_an_account_text_view);
		skipButton = (TextView) findViewById(R.id.skip_button);
		loginErrorText = (TextView) findViewById(R.id.login_error_message);

		// Listeners are attached right after binding, because each listener refers to the fields
		// that were just assigned.
		setClickListeners();

		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

		forgotPasswordTextView.setVisibility(View.VISIBLE);

		signInWithGoogleButton.setVisibility(View.VISIBLE);
		signInWithMicrosoftButton.setVisibility(View.VISIBLE);

		// These checks are independent, so an intent carrying several flags triggers each matching
		// action in turn.
		if(openLoginWithEmailDetails) {
			setLoginStepsVisibility(false);
		}
		if(openLoginWithGoogleSingIn) {
			handleSignInWithGoogleButtonClick();
		}
		if(openLoginWithAnonymousSignIn) {
			Log.d(TAG, "Handle anonymous login");
			handleAnonymousSignIn();
		}
	}

	private void setClickListeners() {

		signInWithEmailButton.setOnTouchListener(new AlphaTouchListener());
		signInWithEmailButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				setLoginStepsVisibility(false);
			}
		});

		// Every tappable view gets an AlphaTouchListener alongside its click handler.
		signInWithGoogleButton.setOnTouchListener(new AlphaTouchListener());
		signInWithGoogleButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				handleSignInWithGoogleButtonClick();
			}
		});
		signInWithMicrosoftButton.setOnTouchListener(new AlphaTouchListener());
		signInWithMicrosoftButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				handleSignInWithMicrosoftButtonClick();
			}
		});

		createAnAccountTextView.setVisibility(View.VISIBLE);
		createAnAccountTextView.setOnTouchListener(new AlphaTouchListener());
		createAnAccountTextView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The registration screen is started without a result request and the login screen
				// finishes. The REQUEST_CODE_REGISTER branch in onActivityResult is not reached
				// from here.
				final Intent intent = new Intent(LoginActivity.this, RegistrationNativeActivity.class);
				intent.putExtra("INTENT_KEY_IS_OPENED_FROM_LOGIN_SCREEN", true);
				startActivity(intent);
				finish();
			}
		});

		headerBackButtonRelativeLayout.setOnTouchListener(new AlphaTouchListener());
		headerBackButtonRelativeLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// A screen opened straight into the email step has no first step to return to, so
				// back closes it.
				if(openLoginWithEmailDetails) {
					finish();
					return;
				}
				setLoginStepsVisibility(true);
			}
		});

		secondStepLoginButton.setOnTouchListener(new AlphaTouchListener());
		secondStepLoginButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				handleSignInWithEmailButtonClick();
			}
		});
		skipButton.setOnTouchListener(new AlphaTouchListener());
		skipButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(final View v) {
				isSkipLogin = true;
				doWork(85, false);
			}
		});

		// INVISIBLE hides the skip button but keeps its layout space, so the neighbouring views do
		// not shift once the user has signed in before.
		if(AppGeneralDataUtil.getSettingsPref().getBoolean("KEY_USER_ALREADY_SIGNED_IN_ONCE", Boolean.FALSE)){
			skipButton.setVisibility(View.INVISIBLE);
		}
	}

	private void setForgotYourPasswordLink() {

		final TextView forgotPasswordText = (TextView) findViewById(R.id.forgot_your_password_text_view);
		forgotPasswordText.setMovementMethod(LinkMovementMethod.getInstance());
	}

	private void setLoginStepsVisibility(boolean isFirstStep) {
		// Exactly one of the two step layouts is visible at a time.
		firstStepRelativeLayout.setVisibility(isFirstStep ? View.VISIBLE : View.GONE);
		secondStepLinearLayout.setVisibility(isFirstStep ? View.GONE : View.VISIBLE);
	}

	public void activateAlphaAnimation(View view) {

		// The view fades from full opacity to 0.6. With a repeat count of 2 in REVERSE mode, it
		// plays three 60 ms passes, about 180 ms in total. No fill-after is set, so the view
		// returns to its normal look at the end.
		final Animation animation = new AlphaAnimation(1.0f, 0.6f);
		animation.setDuration(60);
		animation.setRepeatCount(2);
		animation.setRepeatMode(Animation.REVERSE);

		view.setAnimation(animation);
		view.startAnimation(animation);
	}

	private void handleSignInWithEmailButtonClick() {
		loginErrorText.setVisibility(View.INVISIBLE);
		// The first press only reveals the hidden email fields and the forgot-password link.
		// Validation and the request happen only once the fields are visible.
		if (editTextsContainerLinearLayout.getVisibility() == View.VISIBLE) {
			if (!AppUtils.isInternetConnected(this)) {
				Toast.makeText(this, R.string.error_internet, Toast.LENGTH_SHORT).show();
			} else {

				// Only the email is trimmed. A password made only of spaces counts as non-empty
				// and is sent as typed.
				final String email = emailEditText.getText().toString().trim();
				final String password = passwordEditText.getText().toString();

				final boolean isEmailEmpty = email.length() == 0;
				final boolean isPasswordEmpty = password.length() == 0;

				EditText viewToFocus = null;

				// When both fields are empty, the email field is animated here and the password is
				// also animated below, so both fields flash. Exactly one empty field sets
				// viewToFocus to that field alone, and when neither is empty viewToFocus stays
				// null.
				if(isEmailEmpty & isPasswordEmpty) {
					Toast.makeText(this, R.string.error_email_and_password_empty, Toast.LENGTH_SHORT).show();
					activateAlphaAnimation(emailEditText);
					viewToFocus = passwordEditText;
				} else if(isEmailEmpty & !isPasswordEmpty) {
					Toast.makeText(this, R.string.error_email_empty, Toast.LENGTH_SHORT).show();
					viewToFocus = emailEditText;
				} else if(!isEmailEmpty & isPasswordEmpty) {
					Toast.makeText(this, R.string.error_password_empty, Toast.LENGTH_SHORT).show();
					viewToFocus = passwordEditText;
				}

				if(viewToFocus != null) {
					activateAlphaAnimation(viewToFocus);
				} else {
					AuthenticationRequestData authenticationRequestData = new AuthenticationRequestData();
					authenticationRequestData.setPassword(password);
					authenticationRequestData.setEmail(email);
					MyLog.info(TAG, "WORK_AUTHENTICATION started");
					// Work ID 2 is the one onOkHandler and onErrorHandler treat as email
					// authentication.
					doWork(2, authenticationRequestData, true);
				}
			}
		} else {
			editTextsContainerLinearLayout.setVisibility(View.VISIBLE);
			forgotPasswordTextView.setVisibility(View.VISIBLE);
		}
	}

	public void handleSignInWithMicrosoftButtonClick() {
		if (InternetUtils.isOnline()) {
			final ISingleAccountPublicClientApplication signInClient = RouteForMeApplication.getInstance().getMicrosoftSingleAccountApp();
			// With no client available, the tap does nothing and the in-progress flag is not set,
			// so callbacks stay disabled.
			if(signInClient == null) return;
			isMicrosoftSignInInProgress = true;
			// The in-progress flag must be set before signIn. Otherwise onSuccess would discard
			// the token.
			signInClient.signIn(this, null, AbstractValidationActivity.MICROSOFT_SCOPES, getMicrosoftAuthInteractiveCallback());
		} else {
			Toast.makeText(this, R.string.internet_error_message, Toast.LENGTH_LONG).show();
		}
	}

	public void handleSignInWithGoogleButtonClick() {
		if (InternetUtils.isOnline()) {
			// The client is initialized on demand before it is read. It can still be null, and in
			// that case the tap is ignored without any message.
			RouteForMeApplication.getInstance().initializeGoogleSingInIfNecessary();
			final GoogleSignInClient signInClient = RouteForMeApplication.getInstance().getGoogleSignInClient();
			if(signInClient == null) return;
			startActivityForResult(signInClient.getSignInIntent(), 150);
		} else {
			Toast.makeText(this, R.string.internet_error_message, Toast.LENGTH_LONG).show();
		}
	}

	private void handleAnonymousSignIn() {
		// Anonymous sign-in only rewrites the local flags and runs the shared post-login sequence.
		// No authentication request is made here.
		settings.putBoolean("keyIsGoogleAuthentication", false);
		settings.putBoolean("keyIsMicrosoftAuthentication", false);
		settings.putBoolean("keyIsDeviceIdAuthentication", false);
		settings.putBoolean("keyIsAnonymousAuthentication", true);
		AppUsageStatisticsUtils.recordEvent("Anonymous Sign In");
		handleAuthenticationResponse();
	}

	private void signOutGoogleAccount() {
		final GoogleSignInClient googleSignInClient = RouteForMeApplication.getInstance().getGoogleSignInClient();
		// Guarded because the Google client may never have been initialized if no Google sign-in
		// was started.
		if (googleSignInClient != null) {
			googleSignInClient.signOut();
		}
	}

	public void recordOpenAppEventOnFirebase() {
		AppUsageStatisticsUtils.recordEvent("FMA_Open_App", true);
	}
}
