/*
 * Lets the user draw a signature, saves it as a JPEG file and returns that file's absolute path to
 * the caller under KEY_SIGNATURE_IMAGE_FILE_PATH. When the activity is started with
 * INTENT_KEY_OPENED_FROM_SET_STATUS, saveSignature also builds a signature note from the intent
 * extras, the current route and the device location, stores it through saveNote and then saves the
 * custom data fields. onCreate reads the extras and starts a background lookup of the destination
 * name, which getCurrentNote later copies into the note. CustomHandler turns save outcomes into a
 * toast, a result code and finish.
 */
package com.velteza.alvevik.ui.activities;

import android.content.Intent;
import android.gesture.GestureOverlayView;
import android.graphics.Bitmap;
import android.location.Location;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.velteza.alvevik.R;
import com.velteza.alvevik.data.DBAdapter;
import com.velteza.alvevik.data.DataProvider;
import com.velteza.alvevik.data.Note;
import com.velteza.alvevik.ui.helpers.BundledNoteHelper;
import com.velteza.alvevik.utils.AppGeneralDataUtil;
import com.velteza.alvevik.utils.AppUsageStatisticsUtils;
import com.velteza.alvevik.utils.Formatters;
import com.velteza.alvevik.utils.MyLog;
import com.velteza.alvevik.utils.TextUtil;
import com.velteza.alvevik.utils.UnitConversion;
import com.velteza.alvevik.utils.location.VLLocationManager;
import com.velteza.alvevik.views.button.ButtonWithIcon;
import com.velteza.alvevik.ws.requesthandler.NoteRequestHandler;

import kotlin.Pair;

import java.io.File;
import java.io.FileOutputStream;
import java.util.UUID;

public class NoteSignatureActivity extends CustomDataEditBaseActivity {
    private static final String TAG = "NoteSignatureActivity";

    /**
     * Result extra that carries the absolute path of the saved signature image.
     */
    protected static final String KEY_SIGNATURE_IMAGE_FILE_PATH = "KEY_SIGNATURE_IMAGE_FILE_PATH";

    private ButtonWithIcon doneButton;
    private ButtonWithIcon clearButton;
    private GestureOverlayView gestureView;
    private long currentAddressId;
    private String currentAction;
    private boolean isOpenedFromSetStatus;
    /**
     * Receives save outcomes: message 1 reports success and message 0 reports failure.
     */
    private CustomHandler handler = new CustomHandler();
    private String currentImagePath = "";
    private int currentNoteOption = 0;
    private String currentText = "";
    private File currentImageFile;
    /**
     * Set true only by saveSignature in the set-status flow, and it marks the built note as a
     * signature note.
     */
    private boolean isEsignatureNote = false;
    private boolean isBundleUnloadingNote = false;
    private String destinationName;
    private String actionTitle;

    @Override
    protected void initGui() {
        setContentView(R.layout.activity_note_signature);

        doneButton = (ButtonWithIcon) findViewById(R.id.note_signature_done_button);
        clearButton = (ButtonWithIcon) findViewById(R.id.note_signature_clear_button);
        gestureView = (GestureOverlayView) findViewById(R.id.note_signature_pad);

    }

    @Override
    protected void initValues() {
    }

    @Override
    protected void initListeners() {
        doneButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                saveSignature();

            }
        });

        clearButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Cancels any running fade, then clears the drawn strokes with animation.
                gestureView.cancelClearAnimation();
                gestureView.clear(true);

            }
        });
    }

    @Override
    protected boolean isCustomDataHeaderVisible() {
        return true;
    }

    @Override
    public void onBackPressed() {
        // In the set-status flow, back still returns RESULT_OK with the starting intent, which
        // carries no signature path; super then runs as well.
        if (isOpenedFromSetStatus) {
            setResult(RESULT_OK, getIntent());
            finish();
        }
        super.onBackPressed();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getExtras();
        // Runs after getExtras because it needs currentAddressId.
        loadDestinationName();
    }

    public void saveSignature() {
        try {
            gestureView.setDrawingCacheEnabled(true);
            // Crops a 4dp border off every side of the pad. For example, at 2 px per dp a 300x200
            // px pad gives a bitmap starting at (8,8) that is 284x184 px, because 8dp is
            // subtracted from each dimension.
            Bitmap sign = Bitmap.createBitmap(gestureView.getDrawingCache(),
                                              UnitConversion.convertDpToPx(4),
                                              UnitConversion.convertDpToPx(4),
                                              gestureView.getWidth() - UnitConversion.convertDpToPx(8),
                                              gestureView.getHeight() - UnitConversion.convertDpToPx(8));

            String path = getExternalFolder();
            File dir = new File(path);
            // Creates the folder on first use; mkdirs also creates any missing parents.
            if (!dir.exists()) {
                dir.mkdirs();
            }
            // A random UUID in the name gives each signature its own file.
            File file = new File(dir, "signature" + UUID.randomUUID() + ".jpg");
            file.createNewFile();
            FileOutputStream fOut = new FileOutputStream(file);
            // The stream is closed in finally even when compression or flushing throws.
            try {
                sign.compress(Bitmap.CompressFormat.JPEG, 100, fOut);
                fOut.flush();
            } finally {
                fOut.close();
            }

            // Only the set-status flow turns the signature into a note; the file fields must be
            // set before saveNoteAndCustomData, because getCurrentNote reads them.
            if (isOpenedFromSetStatus) {
                isEsignatureNote = true;
                currentImageFile = file;
                currentImagePath = currentImageFile.getAbsolutePath();
                saveNoteAndCustomData();
            }
            // The caller's own intent is reused as the result, so its extras come back with the
            // path added.
            Intent intent = getIntent();
            intent.putExtra(KEY_SIGNATURE_IMAGE_FILE_PATH, file.getAbsolutePath());
            setResult(RESULT_OK, intent);
        } catch (Exception e) {
            setResult(RESULT_CANCELED);
            MyLog.error(TAG, e.getMessage());
        }
        finish();
    }

    private String getExternalFolder() {
        String result = Environment.getExternalStorageDirectory() + File.separator + "velteza";
        // On versions newer than Android 10 (API 29), the app-specific DCIM folder is used instead
        // of a folder at the shared external storage root.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
            String strPath = getExternalFilesDir(Environment.DIRECTORY_DCIM) + File.separator + "VelteZa" + File.separator + "Signatures";
            result = strPath;
        }
        return result;
    }

    private void getExtras() {
        final Bundle extras = getIntent().getExtras();
        currentAction = getIntent().getAction();
        // -1 means no address, and loadDestinationName then skips the lookup.
        currentAddressId = extras.getLong("addressId", -1);
        isOpenedFromSetStatus = extras.getBoolean("INTENT_KEY_OPENED_FROM_SET_STATUS", false);
        isBundleUnloadingNote = extras.getBoolean("IS_BUNDLE_UNLOADING_KEY", false);
        actionTitle = extras.getString("ACTION_TITLE");
    }

    private void loadDestinationName() {
        // The database lookup runs on a plain thread, so destinationName may still be null when
        // getCurrentNote reads it; that is why it is passed through TextUtil.getNonNullText there.
        new Thread(new Runnable() {
            @Override
            public void run() {
                if (currentAddressId != -1) {
                    destinationName = DBAdapter.getInstance(NoteSignatureActivity.this).getDestinationNameById(String.valueOf(currentAddressId));
                }
            }
        }).start();
    }

    private class CustomHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    Toast.makeText(NoteSignatureActivity.this, getString(R.string.ksMsgNoteAddError), Toast.LENGTH_LONG).show();
                    setResult(RESULT_CANCELED);
                    finish();
                    break;
                case 1:
                    Toast.makeText(NoteSignatureActivity.this, getString(R.string.ksMsgNoteAdded), Toast.LENGTH_LONG).show();
                    setResult(RESULT_OK);
                    finish();
                    break;
            }
        }
    }

    private void saveNote() {
        Note note = getCurrentNote();
        // For bundle unloading, the note and its action are only parked in BundledNoteHelper and
        // success is reported at once, with no database write or request.
        if (isBundleUnloadingNote) {
            BundledNoteHelper.BundleUnloadingData.INSTANCE.setCurrentUnloadingActionNote(new Pair<>(currentAction, note));
            handler.sendEmptyMessage(1);
        } else {
            BundledNoteHelper bundledNoteHelper = BundledNoteHelper.INSTANCE;
            bundledNoteHelper.invokeBundleCheck();
            bundledNoteHelper.addNote(note);
            bundledNoteHelper.setActionName(currentAction);
            // Only a complete note is stored: the database insert result goes with the note to
            // NoteRequestHandler, then success is posted and the usage counters are updated. An
            // incomplete note gets a warning toast and no handler message.
            if (note.isNoteComplete()) {
                NoteRequestHandler.addNote(note, DBAdapter.getInstance(this).addNote(note));
                handler.sendEmptyMessage(1);
                AppUsageStatisticsUtils.recordEvent("Add Note");
                AppGeneralDataUtil.increaseCounter("KEY_NOTE_COUNTER");
            } else {
                showNoteDataMissingWarning();
            }
        }
    }

    private void saveNoteAndCustomData() {
        // The note is saved before the custom data.
        saveNote();
        saveCustomData();
    }

    private void showNoteDataMissingWarning() {
        Toast.makeText(this, R.string.note_missing_data_warning, Toast.LENGTH_LONG).show();
    }

    @Override
    protected void showRequiredCustomFieldsWarningToast() {
        Toast.makeText(this, R.string.custom_data_edit_mandatory_fields_warning, Toast.LENGTH_LONG).show();
    }

    private Note getCurrentNote() {
        String routeId = DataProvider.getInstance().getCurrentRoute().getRouteId();
        String currentRouteName = DataProvider.getInstance().getCurrentRouteName();

        Location location = VLLocationManager.getInstance().getCurLocation();
        Note note = new Note();
        note.setRouteId(routeId);
        note.setAddressId(currentAddressId);
        // The set-status flow uses the action title as the note text; otherwise the text is
        // currentText, which starts empty.
        note.setContent(isOpenedFromSetStatus ? actionTitle : currentText);
        note.setActivityType("other");
        note.setImageFile(currentImageFile);
        // Both the file and its absolute path are copied, and they stay null and empty when
        // saveSignature has not set them.
        note.setFileUrl(currentImagePath);

        // Coordinates are added only when the location manager returns a location.
        if (location != null) {
            note.setDeviceLatitude(String.valueOf(location.getLatitude()));
            note.setDeviceLongitude(String.valueOf(location.getLongitude()));
        }

        note.setDeviceLocalTime(Formatters.getFormattedCurrentTime());
        // The new note gets id -1; saveNote passes the database insert result to
        // NoteRequestHandler separately.
        note.setId(-1);
        note.setSignatureNote(isEsignatureNote);
        note.setRouteName(currentRouteName);
        note.setDestinationName(TextUtil.getNonNullText(destinationName));

        return note;
    }
}
