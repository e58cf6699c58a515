/*
 * Offers one button that records an analytics event, signs the user out in the background, then
 * opens the sign-in screen and closes this activity. The work runs in an AsyncTask whose callbacks
 * bracket the logout with a progress indicator.
 */
package com.velteza.alvevik.ui.activities;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;

import com.velteza.alvevik.R;
import com.velteza.alvevik.core.network.auth.analytics.SessionEndCause;
import com.velteza.alvevik.utils.AccountUtils;
import com.velteza.alvevik.utils.AppUsageStatisticsUtils;
import com.velteza.alvevik.views.button.ConfigurableButtonWithIcon;

public class ManageSpaceActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.manage_space_activity);
        setClearDataButtonClickListener();
    }

    private void setClearDataButtonClickListener() {
        ConfigurableButtonWithIcon clearDataButton = findViewById(R.id.configuredButtonClearData);
        clearDataButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppUsageStatisticsUtils.recordEvent("Clear User Data and Sign Out");
                startClearData(ManageSpaceActivity.this);
            }
        });
    }

    private static void startClearData(ManageSpaceActivity activity) {
        activity.startClearDataAsyncTask();
    }

    private void startClearDataAsyncTask() {
        // onPreExecute and onPostExecute run on the main thread and doInBackground on a worker
        // thread. The progress display, logout and navigation therefore happen in that order, and
        // sign-in opens only after logOut returns.
        new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {
                AccountUtils.logOut(ManageSpaceActivity.this, false, SessionEndCause.USER_SIGN_OUT);
                return null;
            }

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                showProgress();
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);
                dismissProgress();
                Context context = ManageSpaceActivity.this;
                context.startActivity(AuthActivity.signInIntent(context));
                // Finishing removes this screen, so going back from sign-in does not return to it.
                finish();
            }
        }.execute();
    }
}
