/*
 * Shows the geofence and location diagnostic log in a scrollable text view and reloads it every 5
 * seconds. Filter flags are read from the default shared preferences in onResume, and each load
 * passes them to LogReader.getGeofenceLog in a background AsyncTask before the text is set in
 * onPostExecute. A Timer started in onCreate drives the periodic loads and is cancelled in
 * onDestroy. The filter button opens GeofenceDiagnosticsSettingsActivity; coming back goes through
 * onResume, which re-reads the flags.
 */
package com.velteza.alvevik.ui.activities;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.velteza.alvevik.R;
import com.velteza.alvevik.utils.LogReader;
import com.velteza.alvevik.utils.SharedPreferencesSecurity;

import java.util.Timer;
import java.util.TimerTask;

public class GeofenceDiagnosticsActivity extends BaseActivity {
    /**
     * Period between reloads; the first timer run has no delay.
     */
    private static final int LOG_REFRESH_PERIOD_IN_MS = 5000;

    /**
     * Written by readGeofenceLogSettings and read by each background load at the moment it runs.
     */
    private boolean areGeofenceLogsActive;
    private boolean areLocationLogsActive;
    private Button filterSettingsButton;
    private boolean isLogTimeShown;
    private Timer logRefreshTimer;
    private TextView logTextView;

    private void initUI() {
        logTextView = (TextView) findViewById(R.id.log_text_view);
        // Without a movement method the text view would not scroll through long logs.
        logTextView.setMovementMethod(new ScrollingMovementMethod());

        filterSettingsButton = (Button) findViewById(R.id.filter_settings);
        filterSettingsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openFilterSettings();
            }
        });
    }

    private void loadGeofenceLogs() {
        final AsyncTask<Void, Void, StringBuilder> loadLogsTask = new AsyncTask<Void, Void, StringBuilder>() {
            @Override
            protected StringBuilder doInBackground(Void... params) {
                return LogReader.getGeofenceLog(isLogTimeShown, areGeofenceLogsActive, areLocationLogsActive);
            }

            @Override
            protected void onPostExecute(StringBuilder s) {
                super.onPostExecute(s);

                // A null result leaves the previously shown log in place.
                if (s != null) {
                    logTextView.setText(s.toString());
                }
            }

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
            }
        };
        loadLogsTask.execute();
    }

    private void openFilterSettings() {
        Intent intent = new Intent(this, GeofenceDiagnosticsSettingsActivity.class);
        startActivity(intent);
    }

    private void readGeofenceLogSettings() {
        SharedPreferences preferences = SharedPreferencesSecurity.getDefaultSharedPreferences(this);

        // Defaults show geofence events and received locations but not log times.
        areGeofenceLogsActive = preferences.getBoolean("show_geofence_events", true);
        areLocationLogsActive = preferences.getBoolean("show_locations_received", true);
        isLogTimeShown = preferences.getBoolean("show_log_time", false);
    }

    private void startLogRefreshTimer() {
        // Runs loadGeofenceLogs on the timer's thread immediately and then every 5000 ms; onResume
        // also loads once, so the screen can load twice at start.
        logRefreshTimer = new Timer();
        logRefreshTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                loadGeofenceLogs();
            }
        }, 0, LOG_REFRESH_PERIOD_IN_MS);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_geofence_diagnostics);

        initUI();
        startLogRefreshTimer();
    }

    @Override
    protected void onDestroy() {
        // Stops further scheduled reloads once the screen is destroyed.
        if (logRefreshTimer != null) {
            logRefreshTimer.cancel();
            logRefreshTimer = null;
        }
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Settings are read before loading so changes made on the settings screen apply to the
        // next load.
        readGeofenceLogSettings();
        loadGeofenceLogs();
    }
}
