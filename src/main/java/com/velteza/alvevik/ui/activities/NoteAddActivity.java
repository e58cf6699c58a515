/*
 * Builds a Note from the typed text, the current route, the chosen stop and the last device
 * location, then stores it locally and passes it with its local row id to NoteRequestHandler on a
 * background thread. Usage stats, the toast, the result and finish() run afterwards on the UI
 * thread. The saving flag stops a second tap from starting a second save while the first is still
 * running.
 */
package com.velteza.alvevik.ui.activities;

import android.location.Location;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.velteza.alvevik.R;
import com.velteza.alvevik.data.DBAdapter;
import com.velteza.alvevik.data.DataProvider;
import com.velteza.alvevik.data.Note;
import com.velteza.alvevik.utils.AppGeneralDataUtil;
import com.velteza.alvevik.utils.AppUsageStatisticsUtils;
import com.velteza.alvevik.utils.Formatters;
import com.velteza.alvevik.utils.TextUtil;
import com.velteza.alvevik.utils.location.VLLocationManager;
import com.velteza.alvevik.ws.requesthandler.NoteRequestHandler;

/**
 * Adds a text note to a stop of the current route (the "addressId" extra; -1 for none). The note
 * is stored and sent like the other legacy notes, and the screen closes with RESULT_OK.
 */
public class NoteAddActivity extends AppCompatActivity {

    /**
     * When the intent lacks the extra, the value stays -1 and the note is tied to no stop, so
     * createNote leaves the destination name unset.
     */
    private long currentAddressId = -1;
    private EditText noteEditText;
    /**
     * Set when a save thread starts and never cleared, because the activity finishes once that
     * save completes.
     */
    private boolean saving;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_note_add);
        setTitle(R.string.add_note);
        if (getIntent() != null) {
            currentAddressId = getIntent().getLongExtra("addressId", -1);
        }
        noteEditText = findViewById(R.id.note_add_text);
        findViewById(R.id.note_add_save_button).setOnClickListener(v -> saveNote());
    }

    private void saveNote() {
        // The text is trimmed first, so a note of only spaces counts as empty and shows the
        // warning instead of being saved.
        String text = noteEditText.getText().toString().trim();
        if (TextUtils.isEmpty(text)) {
            Toast.makeText(this, R.string.note_missing_data_warning, Toast.LENGTH_LONG).show();
            return;
        }
        // The empty check comes first, so the warning can still show after a save has started.
        if (saving) {
            return;
        }
        saving = true;
        // The database write and the request run off the main thread. Only the UI work is posted
        // back with runOnUiThread.
        new Thread(() -> {
            Note note = createNote(text);
            long localNoteId = DBAdapter.getInstance(this).addNote(note);
            // The row id returned by addNote goes to the request handler together with the note
            // object.
            NoteRequestHandler.addNote(note, localNoteId);
            runOnUiThread(() -> {
                AppUsageStatisticsUtils.recordEvent("Add Note");
                AppGeneralDataUtil.increaseCounter("KEY_NOTE_COUNTER");
                Toast.makeText(this, R.string.ksMsgNoteAdded, Toast.LENGTH_LONG).show();
                setResult(RESULT_OK);
                finish();
            });
        }).start();
    }

    /**
     * Runs on the save thread. It reads the current route from DataProvider at save time, not when
     * the screen opened.
     */
    private Note createNote(String text) {
        Location location = VLLocationManager.getInstance().getCurLocation();
        Note note = new Note();
        note.setRouteId(DataProvider.getInstance().getCurrentRoute().getRouteId());
        note.setAddressId(currentAddressId);
        note.setContent(text);
        note.setActivityType("other");
        // Without a location fix, the device latitude and longitude stay unset.
        if (location != null) {
            note.setDeviceLatitude(String.valueOf(location.getLatitude()));
            note.setDeviceLongitude(String.valueOf(location.getLongitude()));
        }
        note.setDeviceLocalTime(Formatters.getFormattedCurrentTime());
        // The note object gets id -1 here. This is separate from the local row id that addNote
        // returns.
        note.setId(-1);
        note.setRouteName(DataProvider.getInstance().getCurrentRouteName());
        // The destination name is looked up in the database only for a real stop id.
        if (currentAddressId != -1) {
            note.setDestinationName(TextUtil.getNonNullText(
                    DBAdapter.getInstance(this).getDestinationNameById(String.valueOf(currentAddressId))));
        }
        return note;
    }
}
