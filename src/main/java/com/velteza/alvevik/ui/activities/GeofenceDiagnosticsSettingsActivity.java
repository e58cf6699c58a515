package com.velteza.alvevik.ui.activities;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.CompoundButton;

import androidx.appcompat.app.AppCompatActivity;

import com.velteza.alvevik.R;
import com.velteza.alvevik.utils.SharedPreferencesSecurity;

/**
 * Filter settings of the geofence diagnostics log: whether geofence events, received locations
 * and the log time are shown. Each switch is saved as soon as it changes, in the preferences
 * GeofenceDiagnosticsActivity reads when it resumes.
 */
public class GeofenceDiagnosticsSettingsActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_geofence_diagnostics_settings);

        SharedPreferences preferences = SharedPreferencesSecurity.getDefaultSharedPreferences(this);
        bindSwitch(preferences, R.id.show_geofence_events_switch, "show_geofence_events", true);
        bindSwitch(preferences, R.id.show_locations_received_switch, "show_locations_received", true);
        bindSwitch(preferences, R.id.show_log_time_switch, "show_log_time", false);
    }

    private void bindSwitch(SharedPreferences preferences, int switchId, String key, boolean defaultValue) {
        CompoundButton button = findViewById(switchId);
        button.setChecked(preferences.getBoolean(key, defaultValue));
        button.setOnCheckedChangeListener((view, isChecked) ->
                preferences.edit().putBoolean(key, isChecked).apply());
    }
}
