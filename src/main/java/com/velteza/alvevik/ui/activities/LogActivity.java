/*
 * Shows log lines filtered by tag in a scrollable text view and offers to send them as plain text
 * through a share chooser. getLogs is called twice in onCreate, once for the display and once for
 * the button, so the sent text is a snapshot from screen creation and does not refresh later.
 */
package com.velteza.alvevik.ui.activities;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.velteza.alvevik.R;
import com.velteza.alvevik.utils.AccountUtils;
import com.velteza.alvevik.utils.LogReader;

public class LogActivity extends BaseActivity {

    private TextView logTextView;

    private void fillLogTextView() {
        StringBuilder logStringBuilder = getLogs();

        logTextView = (TextView) findViewById(R.id.debugViewer);
        logTextView.setMovementMethod(new ScrollingMovementMethod());
        logTextView.setText(logStringBuilder.toString());
    }

    /**
     * Uses the tags configured in AccountUtils; when they are null or empty, the pipe-separated
     * default list below is passed to LogReader.
     */
    private StringBuilder getLogs() {
        String tags = AccountUtils.getLogTags();
        if (TextUtils.isEmpty(tags)) {
            tags = "DataGate|Parser|AbstractValidationActivity|AuthActivity|SplashAuth|PurchaseHelper";
        }
        return LogReader.getLogs(tags);
    }

    private void setEmailButtonClickListener() {
        // Captured once here; a tap sends this text even if new log lines have appeared since.
        final String logText = getLogs().toString();
        Button emailButton = (Button) findViewById(R.id.email_logs);
        emailButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                Intent logEmailIntent = new Intent();
                logEmailIntent.setAction(Intent.ACTION_SEND);
                logEmailIntent.putExtra(Intent.EXTRA_TEXT, logText);
                // Only EXTRA_TEXT and EXTRA_SUBJECT are set, so the chooser lists any app that
                // accepts text/plain.
                logEmailIntent.putExtra(Intent.EXTRA_SUBJECT, "ExampleApp - Logs");
                logEmailIntent.setType("text/plain");
                startActivity(Intent.createChooser(logEmailIntent, getResources().getText(R.string.text_logs_send)));
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_log);

        fillLogTextView();
        setEmailButtonClickListener();
    }
}
