/*
 * Lets the user edit the custom data of one address, chosen by the "addressId" extra, using the
 * fields and save logic of CustomDataEditBaseActivity. onCreate sets up views, listeners and the
 * id, reloads the current route from the database, and fills the fields only for users who are not
 * read-only. Both the back button and the system back action go through handleBackNavigation,
 * which asks about unsaved changes before closing. The screen closes after a successful save.
 */
package com.velteza.alvevik.ui.activities;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.velteza.alvevik.R;
import com.velteza.alvevik.data.DataProvider;
import com.velteza.alvevik.utils.AccountUtils;

public class CustomDataEditActivity extends CustomDataEditBaseActivity {
    private Button doneButton;
    private Button backButton;

    private void getExtras() {
        final Bundle extras = getIntent().getExtras();
        if (extras != null) {
            // Defaults to -1 when the extra is missing.
            currentAddressId = extras.getLong("addressId", -1L);
        }
    }

    private void handleBackNavigation() {
        // Leaves at once when nothing changed; otherwise offers save, discard or cancel.
        if (wasCustomDataModified()) {
            showCustomDataSaveWarning();
        }
        else {
            finish();
        }
    }

    private void initUI() {
        customDataLinearLayout = findViewById(R.id.destination_custom_data_linear_layout);
        doneButton = findViewById(R.id.done_button);
        backButton = findViewById(R.id.back_button);
    }

    private void setListeners() {
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                handleBackNavigation();
            }
        });

        doneButton.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                saveCustomData();
            }
        });
    }

    private void showCustomDataSaveWarning() {
        // Wraps the activity in an AppCompat dialog theme so the Material dialog takes that style.
        final Context context = new ContextThemeWrapper(CustomDataEditActivity.this, R.style.Theme_AppCompat_DayNight_Dialog_Alert);

        final MaterialAlertDialogBuilder dialogBuilder = new MaterialAlertDialogBuilder(context);
        dialogBuilder.setTitle(R.string.custom_fields_info_title);
        dialogBuilder.setMessage(R.string.custom_data_save_warning_body);

        dialogBuilder.setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
            @Override public void onClick(DialogInterface dialog, int which) {
                // Saving does not finish the screen here; finishing happens in
                // onCustomDataSavedSuccessfully once the save succeeds.
                saveCustomData();
            }
        });

        dialogBuilder.setNegativeButton(R.string.no, new DialogInterface.OnClickListener() {
            @Override public void onClick(DialogInterface dialog, int which) {
                // Discards the edits and closes the screen.
                finish();
            }
        });

        dialogBuilder.setNeutralButton(R.string.cancel, new DialogInterface.OnClickListener() {
            @Override public void onClick(DialogInterface dialog, int which) {
                // Do nothing
            }
        });

        // Cancelable, so tapping outside or pressing back dismisses the dialog like Cancel and
        // keeps the edits on screen.
        dialogBuilder.setCancelable(true);

        dialogBuilder.show();
    }

// Overrides
    @Override
    protected boolean isCustomDataHeaderVisible() {
        // Hides the base class's custom-data header on this screen.
        return false;
    }

    @Override
    public void onBackPressed() {
        handleBackNavigation();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_custom_data_edit);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

        // The views must be found before listeners are attached to them, and currentAddressId must
        // be read before the fields are populated.
        initUI();
        setListeners();
        getExtras();

        // Refreshes the current route from the database before the fields are filled.
        DataProvider.getInstance().reloadCurrentRouteFromDB();
        // Read-only users get an empty editor because the fields are never populated.
        if (AccountUtils.isReadOnlyUser() == false)
            populateCustomDataFields();
    }

    @Override
    protected void onCustomDataSavedSuccessfully() {
        // Runs the base handling first, then closes the editor.
        super.onCustomDataSavedSuccessfully();

        finish();
    }
}
