/*
 * Shows the current route's notes in a list that is reloaded from the local database on a
 * background task on every resume and after every server response. A pull-to-refresh sends a route
 * request for the current route with work id 6. The success, error and no-connection callbacks
 * each stop the spinner, clear the refreshing flag and reread the database. A work id 31 response
 * removes the note held in noteToDeleteId locally when the server reports success, and shows a
 * toast either way. Tapping a row opens a preview, and the add button opens the add screen with
 * the address id taken from the launching intent.
 */
package com.velteza.alvevik.ui.activities;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.Toast;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.velteza.alvevik.R;
import com.velteza.alvevik.adapters.NoteAdapter;
import com.velteza.alvevik.data.DBAdapter;
import com.velteza.alvevik.data.DataProvider;
import com.velteza.alvevik.data.Note;
import com.velteza.alvevik.utils.AccountUtils;
import com.velteza.alvevik.utils.MyLog;
import com.velteza.alvevik.ws.request.GetRouteByIdRequestData;
import com.velteza.alvevik.ws.response.AbstractServerResponse;
import com.velteza.alvevik.ws.response.NoteDeletedResponseData;
import com.velteza.alvevik.ws.response.ServerResponse;

import java.util.ArrayList;
import java.util.List;

import tasks.TaskExecutor;
import com.velteza.alvevik.adapters.AlphaInAnimationAdapter;

/**
 * ListView Activity, displays all notes.
 */
public class NotesActivity extends BaseActivity {

	/**
	 * Intent extra key under which the tapped note's database id is passed to the preview screen.
	 */
	public static String EXTRAS_NOTE_ID = "extrasNoteId";

	NoteAdapter noteAdapter;

	ArrayList<Note> noteList;

	private SwipeRefreshLayout swipeRefreshLayout;
	
	private ListView list;

	private Button addNote;

	/**
	 * Address id from the launching intent's "addressId" extra; it stays -1 when there are no
	 * extras or no such key, and it is passed on unchanged to the add screen.
	 */
	long currentAddressId = -1L;

	/**
	 * Guards against starting a second server refresh while one is pending; onRefresh sets it and
	 * each response handler clears it.
	 */
	private boolean isNoteListRefreshing;

	private long noteToDeleteId = -1L;

	Boolean isEmptyNoteChecked = false;

	@Override
	protected void initGui() {

	}

	@Override
	protected void initValues() {

	}

	@Override
	protected void initListeners() {

	}

	private void getExtras() {

		Bundle bundleExtras = getIntent().getExtras();
		if (bundleExtras != null) {
			currentAddressId = bundleExtras.getLong("addressId", -1L);
		}
	}

	private void initUi() {
		addNote = (Button)findViewById(R.id.notes_activity_add);
		list = (ListView)findViewById(R.id.notes_activity_list);

		swipeRefreshLayout = (SwipeRefreshLayout)findViewById(R.id.swipeRefreshLayout);

		addNote.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				openNoteAddActivity();
			}
		});

		// The add button is hidden when the feature check on this key returns true or the current
		// route is completed, so no note can be added from this screen then.
		if (AccountUtils.isFeatureHiddenForMarketPlaceSubscription("15463b50f38199a5dfb8bcd92009c89c") || DataProvider.getInstance().isCurrentRouteCompleted()) {
			addNote.setVisibility(View.GONE);
		}

		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The preview opens only when the storage permission check returns true.
				if (checkReadWriteExternalStoragePermission(true)) {
					Intent intent = new Intent(NotesActivity.this, NotePreviewActivity.class);
					// The position indexes noteList, the same list that was last handed to the
					// adapter, so rows and entries line up.
					intent.putExtra(EXTRAS_NOTE_ID, noteList.get(position).getDataBaseId());
					startActivity(intent);
				}
			}
		});

		// The adapter starts empty and is filled by loadNotesFromDB, which onResume triggers.
		noteAdapter = new NoteAdapter(this, new ArrayList<Note>());

		AlphaInAnimationAdapter animationAdapter = new AlphaInAnimationAdapter(noteAdapter);
		list.setAdapter(animationAdapter);

		setSwipeRefreshLayout();
	}

	private void loadNotesFromDB() {
		// The query runs off the main thread, and onPostExecute then swaps noteList and the
		// adapter contents together on the UI thread.
		TaskExecutor.execute(new AsyncTask<Void, Void, List<Note>>() {

			@Override
			protected List<Note> doInBackground(Void... params) {
				return DBAdapter.getInstance(NotesActivity.this).getCurrentRouteNotesList();
			}

			@Override
			protected void onPostExecute(List<Note> result) {
				noteList = (ArrayList<Note>)result;

				noteAdapter.setNoteList(noteList);
			}
		}, new Void[0]);
	}

	
	@Override
	public void onOkHandler(ServerResponse response) {

		// Work id 6 matches the request sent by refreshNotesFromServer; the notes are reread from
		// the database rather than taken from the response.
		if (response.getWorkID().intValue() == 6) {
			loadNotesFromDB();

			swipeRefreshLayout.setRefreshing(false);
			isNoteListRefreshing = false;
			MyLog.info(TAG, "Note list refresh - finished");
		}

		if (response.getWorkID().intValue() == 31) {
			NoteDeletedResponseData responseData = (NoteDeletedResponseData)response.getData();

			int messageToShowId;

			// The local row is deleted only when the server reports success; otherwise the list is
			// left as is and only the error message is shown.
			if (responseData.getNoteStatus()) {
				DBAdapter.getInstance(this).deleteNote(noteToDeleteId);
				loadNotesFromDB();

				messageToShowId = R.string.ksMsgNoteDeleted;
			} else {
				messageToShowId = R.string.ksMsgNoteDeletedError;
			}

			Toast.makeText(this, messageToShowId, Toast.LENGTH_LONG).show();
		}
	}

	@Override
	public void onErrorHandler(AbstractServerResponse response) {

		// Failure paths still end the refresh and reload the local notes, so the spinner and the
		// flag don't stay set.
		super.onErrorHandler(response);

		swipeRefreshLayout.setRefreshing(false);
		isNoteListRefreshing = false;

		loadNotesFromDB();
	}

	@Override
	public void onNoInetHandler(AbstractServerResponse response) {

		super.onNoInetHandler(response);

		swipeRefreshLayout.setRefreshing(false);
		isNoteListRefreshing = false;

		loadNotesFromDB();
	}

	final void openNoteAddActivity() {
		Intent intent = new Intent(this, NoteAddActivity.class);
		intent.putExtra("addressId", currentAddressId);
		startActivity(intent);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.notes_activity);

		getExtras();

		initUi();
		
		trackScreen();

		checkReadWriteExternalStoragePermission(true);
	}

	@Override
	public void onResume() {
		super.onResume();

		// Rereading on every resume picks up database changes made while this screen was in the
		// background.
		loadNotesFromDB();
	}

	private void refreshNotesFromServer() {
		GetRouteByIdRequestData data = new GetRouteByIdRequestData();
		// The request is built from the current route stored in the database, and the true flag is
		// passed through to doWork.
		data.setRouteID(DBAdapter.getInstance(this).getCurrentRoute().getRouteId());

		doWork(6, data, true);
	}

	private void setSwipeRefreshLayout() {
		swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

			@Override
			public void onRefresh() {

				// A pull while a refresh is pending is only logged, so this screen has at most one
				// route request outstanding.
				if (!isNoteListRefreshing) {
					isNoteListRefreshing = true;

					MyLog.info(TAG, "Note list refresh - start refreshing ...");

					refreshNotesFromServer();
				} else {
					MyLog.info(TAG, "Note list refresh - another refresh in progress ...");
				}
			}
		});

		swipeRefreshLayout.setColorScheme(R.color.blue_dark2, R.color.gray_10, R.color.blue_dark2, R.color.gray_20);
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		finish();
	}
}
