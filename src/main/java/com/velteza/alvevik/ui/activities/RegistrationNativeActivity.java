/*
 * Registration screen that collects a name, email, password and three spinner choices, checks them
 * locally in a fixed order, and submits them as work id 3 through doWork. Server results come back
 * through onOkHandler and onErrorHandler, which switch on the work id: 3 is registration, 2 is
 * authentication, and 60 is handled only on error, while any other id goes to the superclass. The
 * strings captured on submit are kept in fields so the handlers can reuse them later. A launch
 * extra decides whether pressing back also opens the login screen.
 */
package com.velteza.alvevik.ui.activities;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import com.velteza.alvevik.R;
import com.velteza.alvevik.constants.RMConstants;
import com.velteza.alvevik.services.current_location.ForegroundLocationService;
import com.velteza.alvevik.utils.AccountUtils;
import com.velteza.alvevik.utils.AppTrackingUtils;
import com.velteza.alvevik.utils.AppUsageStatisticsUtils;
import com.velteza.alvevik.utils.AppUtils;
import com.velteza.alvevik.utils.MyLog;
import com.velteza.alvevik.utils.UIUtils;
import com.velteza.alvevik.ws.DataGate;
import com.velteza.alvevik.ws.request.RegistrationRequestData;
import com.velteza.alvevik.ws.response.AbstractServerResponse;
import com.velteza.alvevik.ws.response.ServerResponse;

import java.util.regex.Matcher;
import java.util.regex.Pattern;
import com.velteza.alvevik.core.utils.ApplicationUtils;

/**
 * 
 * This class is used for registering user
 * 
 */
public class RegistrationNativeActivity extends AbstractValidationActivity {

	/**
	 * Extra key read in onCreate; only a true boolean stored under this key sets
	 * isOpenedFromLoginScreen.
	 */
	public final static String INTENT_KEY_IS_OPENED_FROM_LOGIN_SCREEN = "INTENT_KEY_IS_OPENED_FROM_LOGIN_SCREEN";
        private boolean isOpenedFromLoginScreen;
	private Spinner industrySpinner;
	private Spinner businessTypeSpinner;
	private Spinner companySizeSpinner;
	private EditText firstName;
	private EditText lastName;
	private EditText email;
	private EditText password;
	private EditText passwordConfirm;
	private Button btnSubmit;
	/**
	 * Filled in each time submit is clicked; the error handler reads strEmail and the
	 * authentication handler reads selectedIndustry and strEmail, so they hold whatever was last
	 * submitted.
	 */
	private String selectedIndustry;
	private String selectedBusinessMemberType;
	private String selectedCompanySize;
	private String strFirstName;
	private String strLastName;
	private String strEmail;
	private String strPass;
	private String strPassConf;

	/**
	 * Dims the view from full to 60% opacity three times, since one repeat count of 2 with REVERSE
	 * gives forward, back, forward, each 60 ms, about 180 ms in all.
	 */
	private void activateAlphaAnimation(View view) {
		Animation shake = new AlphaAnimation(1.0f, 0.6f);
		shake.setDuration(60);
		shake.setRepeatCount(2);
		shake.setRepeatMode(Animation.REVERSE);
		view.setAnimation(shake);
		view.startAnimation(shake);
	}

	/**
	 * Binds each spinner to its item array; the click handler treats position 0 of the industry
	 * and business type spinners as no choice, and rejects it.
	 */
	private void initializeSpinners() {
		UIUtils.initializeCustomSpinner(industrySpinner, R.array.industryitems,
				this);
		UIUtils.initializeCustomSpinner(businessTypeSpinner,
				R.array.business_member_type_items, this);
		UIUtils.initializeCustomSpinner(companySizeSpinner,
				R.array.company_size, this);
	}

	@Override
	protected void goToNextScreen() {
		// Finishes this screen before the base class moves on, so registration does not stay on
		// the back stack.
		finish();
		super.goToNextScreen();
	}

	@Override
	protected void initGui() {
		setContentView(R.layout.registration_native_activity);
		industrySpinner = (Spinner) findViewById(R.id.industry_spinner);
		businessTypeSpinner = (Spinner) findViewById(R.id.business_type_spinner);
		companySizeSpinner = (Spinner) findViewById(R.id.company_size_spinner);
		firstName = (EditText) findViewById(R.id.registration_native_first_name);
		lastName = (EditText) findViewById(R.id.registration_native_last_name);
		email = (EditText) findViewById(R.id.registration_native_email);
		password = (EditText) findViewById(R.id.registration_native_password);
		passwordConfirm = (EditText) findViewById(R.id.registration_native_password_confirm);
		btnSubmit = (Button) findViewById(R.id.registration_native_submit);

		initializeSpinners();
	}

	@Override
	protected void initListeners() {
		btnSubmit.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				// The industry value comes from a separate values array at the same position as
				// the shown item, so industryitems and industryvalues must stay the same length
				// and order.
				selectedIndustry = getResources().getStringArray(
						R.array.industryvalues)[industrySpinner
						.getSelectedItemPosition()];
				selectedCompanySize = getResources().getStringArray(
						R.array.company_size)[companySizeSpinner
						.getSelectedItemPosition()];

				strFirstName = firstName.getText().toString();
				strLastName = lastName.getText().toString();
				strEmail = email.getText().toString();
				strPass = password.getText().toString();
				strPassConf = passwordConfirm.getText().toString();

				// Checking if name is correct with regex
				Pattern p = Pattern.compile("[^a-zA-Z ]", Pattern.CASE_INSENSITIVE);
				Matcher m1 = p.matcher(strFirstName);
				boolean b1 = m1.find();
				Matcher m2 = p.matcher(strLastName);
				boolean b2 = m2.find();
				// Checks run in order and stop at the first failure: empty fields, then name
				// characters, then matching passwords, then length, then the spinners. Empty names
				// are caught here before the pattern result is used.
				if (TextUtils.isEmpty(strFirstName)
						|| TextUtils.isEmpty(strLastName)
						|| TextUtils.isEmpty(strEmail)
						|| TextUtils.isEmpty(strPass)
						|| TextUtils.isEmpty(strPassConf)) {
					Toast.makeText(
							RegistrationNativeActivity.this,
							R.string.error_fill_all_fields,
							Toast.LENGTH_LONG).show();
				}else if(b1 || b2){
					Toast.makeText(
							RegistrationNativeActivity.this,
							R.string.firstLastNameSpecialCharacter,
							Toast.LENGTH_LONG).show();
				}else if (!strPass.equals(strPassConf)) {
					activateAlphaAnimation(password);
					activateAlphaAnimation(passwordConfirm);
					Toast.makeText(
							RegistrationNativeActivity.this,
							R.string.error_password_not_match,
							Toast.LENGTH_LONG).show();
				} else if (strPass.length() < 6) {
					Toast.makeText(
							RegistrationNativeActivity.this,
							R.string.passwordTooShort,
							Toast.LENGTH_LONG).show();
				} else if (industrySpinner.getSelectedItemPosition() <= 0) {
					activateAlphaAnimation(industrySpinner);
					Toast.makeText(
							RegistrationNativeActivity.this,
							R.string.error_industry_invalid,
							Toast.LENGTH_LONG).show();
					return;
				} else if (businessTypeSpinner.getSelectedItemPosition() <= 0) {
					Toast.makeText(RegistrationNativeActivity.this,
							R.string.please_select_your_business_member_type,
							Toast.LENGTH_LONG).show();
					return;
				} else {
					// Spinner position 0 is the placeholder, so position 1 maps to array element 0
					// and position 3 to element 2.
					selectedBusinessMemberType = RMConstants.BUSINESS_MEMBER_TYPE_ARRAY[businessTypeSpinner
							.getSelectedItemPosition() - 1];
					// A company size at position 0 shows the company_size string as the toast and
					// sends nothing.
					if (companySizeSpinner.getSelectedItemPosition() > 0) {
						RegistrationRequestData data = new RegistrationRequestData(
								selectedIndustry, strFirstName, strLastName,
								strEmail, strPass, strPassConf,
								selectedBusinessMemberType, selectedCompanySize);
						// Work id 3 is the same id that onOkHandler and onErrorHandler handle as
						// the registration result.
						doWork(3, data, true);
					} else {
						Toast.makeText(RegistrationNativeActivity.this,
								R.string.company_size, Toast.LENGTH_LONG)
								.show();
					}
				}
			}
		});
	}

	@Override
	protected void initValues() {
	}

	@Override
    public void onBackPressed() {
        super.onBackPressed();

        // Runs after the default back handling, so the login screen opens once this screen is
        // done; without the extra, back simply leaves.
        if (isOpenedFromLoginScreen) {
            startActivity(new Intent(this, LoginActivity.class));
        }
    }

    @Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

        Intent intent = getIntent();
        // hasExtra plus a false default means a missing extra and an explicit false give the same
        // result.
        isOpenedFromLoginScreen = intent.hasExtra(INTENT_KEY_IS_OPENED_FROM_LOGIN_SCREEN) && intent.getBooleanExtra(INTENT_KEY_IS_OPENED_FROM_LOGIN_SCREEN, false);

		saveDeviceId();
	}

	@Override
	public void onErrorHandler(AbstractServerResponse data) {
		String message = "";

		switch (data.getWorkID()) {
			case 3:
				message = data.getMessage();
	
				if (message != null) {
					Toast.makeText(RegistrationNativeActivity.this, message,
							Toast.LENGTH_LONG).show();
				} else {
					message = "";
				}
				AppUsageStatisticsUtils.recordEvent("Failed Registration", strEmail + "->" + message, 0L);
				break;

			case 60:
				handleValidationAndPurchaseCheck();
				break;

			default:
				super.onErrorHandler(data);
				break;
		}
	}

	@Override
	public void onOkHandler(ServerResponse data) {
		switch (data.getWorkID()) {
			case 2:
				Log.i(TAG, "WORK_AUTHENTICATION finished");
				// Earlier login data is cleared first so that the values written next are not
				// mixed with a previous account.
				clearDataBeforeLogin();
	
				// Credentials are read again from the text fields rather than from the submitted
				// copies; every other sign-in type flag is set to false, so only the email and
				// password sign-in remains marked.
				settings.putString("device_email", email.getText().toString());
				settings.putString("keyUserAccountPassword", password.getText().toString());
				settings.putBoolean("keyIsGoogleAuthentication", false);
				settings.putBoolean("keyIsMicrosoftAuthentication", false);
				settings.putBoolean("keyIsDeviceIdAuthentication", false);
				settings.putBoolean("keyIsAnonymousAuthentication", false);
	
				MyLog.info(TAG, "WORK_VALIDATION started");
	
				sendGetLastSubscriptionRequest();
	
				// The newsletter request runs on its own thread, off the UI thread; any exception
				// is only printed and does not affect the authentication flow.
				new Thread(new Runnable() {

					@Override
					public void run() {
						try {
							DataGate.getInstance().sendNewsletterRequest(selectedIndustry,
									strEmail,
									AccountUtils.getDeviceId(),
									ApplicationUtils.INSTANCE.isTablet(RegistrationNativeActivity.this));
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}).start();
				break;

			case 3:
				// Registration succeeded, so the new account signs in on the sign-in screen.
				startActivity(AuthActivity.signInIntent(this));
				Toast.makeText(this, R.string.registration_successful, Toast.LENGTH_LONG).show();
				AppUsageStatisticsUtils.recordEvent("Successful Registration");
				AppTrackingUtils.recordClassicalRegistrationOnAppsFlyer();
				// Location updates start right after a successful registration, alongside the
				// statistics and tracking events above.
				ForegroundLocationService.Companion.startLocationUpdates(this);
				break;

			default:
				super.onOkHandler(data);
				break;
		}
	}
}
