/*
 * Debug screen for viewing and editing test overrides kept in the user-account Settings: a test
 * experiment ID, a test device ID, an enable switch for each, and the new-route-screen flag. It
 * also shows the Firebase Installations ID so it can be copied. setupView loads the stored values
 * into the widgets from onCreate. Nothing is saved while editing; onPause writes the widget states
 * back, so leaving the screen is what commits the changes. After any click on either enable
 * checkbox, the two are left in opposite states.
 */
package com.velteza.alvevik.ui.activities;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.installations.FirebaseInstallations;
import com.velteza.alvevik.R;
import com.velteza.alvevik.utils.AppDeviceContext;
import com.velteza.alvevik.utils.AppGeneralDataUtil;
import com.velteza.alvevik.utils.Settings;

public class TestActivity extends AppCompatActivity {
    private CheckBox enableNewRouteScreen;
    private EditText experimentIdEditText;
    private CheckBox enableTestExperimentCheckBox;
    private EditText deviceIdEditText;
    private CheckBox enableTestDeviceIdCheckBox;
    private EditText firebaseIdEditText;

    private void setupView() {
        experimentIdEditText = findViewById(R.id.experimentIdEditText);
        enableTestExperimentCheckBox = findViewById(R.id.enable_test_experiment_checkbox);
        enableNewRouteScreen = findViewById(R.id.enable_new_route_screen_checkbox);
        deviceIdEditText = findViewById(R.id.device_id_edit_text);
        enableTestDeviceIdCheckBox = findViewById(R.id.enable_test_device_checkbox);

        Settings settings = AppGeneralDataUtil.getUserAccountPref();
        // Shows 1 when no experiment ID has been stored yet.
        experimentIdEditText.setText(String.valueOf(settings.getInt("KEY_TEST_EXPERIMENT_ID", 1)));
        enableTestExperimentCheckBox.setChecked(settings.getBoolean("KEY_IS_TEST_EXPERIMENT_ID_ENABLED", false));
        // Read through AppGeneralDataUtil rather than by key, but onPause writes it directly under
        // KEY_SETTINGS_IS_NEW_ROUTE_VIEW_ENABLED_FOR_USER.
        enableNewRouteScreen.setChecked(AppGeneralDataUtil.isNewRouteViewEnabledForUser());

        deviceIdEditText.setText(String.valueOf(settings.getString("KEY_TEST_DEVICE_ID", "")));
        enableTestDeviceIdCheckBox.setChecked(settings.getBoolean("KEY_IS_TEST_DEVICE_ID_ENABLED", false));

        // Clicking one checkbox sets the other one to the opposite state
        enableTestExperimentCheckBox.setOnClickListener(v -> enableTestDeviceIdCheckBox.setChecked(!enableTestExperimentCheckBox.isChecked()));
        enableTestDeviceIdCheckBox.setOnClickListener(v -> enableTestExperimentCheckBox.setChecked(!enableTestDeviceIdCheckBox.isChecked()));


        firebaseIdEditText = findViewById(R.id.new_firebase_id_edit_text);
        // The ID arrives asynchronously, so the field stays empty until the task completes;
        // copying before then puts an empty string on the clipboard.
        FirebaseInstallations.getInstance()
        .getId()
        .addOnCompleteListener(new OnCompleteListener<String>() {
            @Override
            public void onComplete(Task<String> task) {
                String id = task.getResult();
                firebaseIdEditText.setText(id);
            }
        });


        Button copyToClipboardButton = findViewById(R.id.new_firebase_id_copy_button);
        copyToClipboardButton.setOnClickListener(view -> {
            ClipboardManager clipboardManager = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
            clipboardManager.setPrimaryClip(
            ClipData.newPlainText("FirebaseInstallationID", firebaseIdEditText.getText().toString())
            );
            Toast.makeText(this, "Firebase Installation ID Copied to Clipboard", Toast.LENGTH_LONG).show();
        });
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test);
        setupView();
    }

    @Override
    protected void onPause() {
        super.onPause();

        // Runs on every pause, so each checkbox state overwrites the stored one even if nothing
        // changed; the two text fields are handled more selectively below.
        Settings settings = AppGeneralDataUtil.getUserAccountPref();

        // The local variable shadows the field, which is why the right-hand side needs this.
        boolean enableNewRouteScreen = this.enableNewRouteScreen.isChecked();
        settings.putBoolean("KEY_SETTINGS_IS_NEW_ROUTE_VIEW_ENABLED_FOR_USER", enableNewRouteScreen);

        boolean isTestExperimentIdEnabled = enableTestExperimentCheckBox.isChecked();
        String experimentId = experimentIdEditText.getText().toString();
        settings.putBoolean("KEY_IS_TEST_EXPERIMENT_ID_ENABLED", isTestExperimentIdEnabled);

        boolean isTestDeviceIdEnabled = enableTestDeviceIdCheckBox.isChecked();
        String deviceId = deviceIdEditText.getText().toString();
        settings.putBoolean("KEY_IS_TEST_DEVICE_ID_ENABLED", isTestDeviceIdEnabled);

        // Clearing the field does not erase the stored ID; the old one stays.
        if (!TextUtils.isEmpty(experimentId)) {
            try {
                // For example "42" stores 42 and "-3" stores -3; text beyond int range also throws
                // and ends in the catch.
                settings.putInt("KEY_TEST_EXPERIMENT_ID", Integer.valueOf(experimentId));
            } catch (NumberFormatException ignored) {
                // Not a valid int, so the previously stored value is kept.
            }
        }

        // An empty device field likewise leaves the stored device ID untouched, so it can be
        // replaced here but not cleared.
        if (!TextUtils.isEmpty(deviceId)) {
            settings.putString("KEY_TEST_DEVICE_ID", deviceId);
        }

        // Called last, after every setting above has been written.
        AppDeviceContext.invalidateDeviceId();
    }
}
