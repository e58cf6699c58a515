/*
 * Sends locally created notes to the server and records the server's id and upload location for
 * each. Every send goes through the private addNote, which skips local ids already listed in
 * syncNoteIds, stores the latest id in noteToBeSynhronizedId and posts an ADD_NOTE request. On
 * success it updates the note row and sends a pending-data broadcast. When chaining was asked for,
 * it then sends the first remaining temporary note, either from all notes or from one address.
 * Connection and server errors instead schedule the note send job, and sendAllPendingNotes starts
 * such a chain from the database.
 */
package com.velteza.alvevik.ws.requesthandler;

import android.content.Intent;

import com.velteza.alvevik.application.RouteForMeApplication;
import com.velteza.alvevik.data.DBAdapter;
import com.velteza.alvevik.data.Note;
import com.velteza.alvevik.services.JobManager;
import com.velteza.alvevik.utils.BitmapUtils;
import com.velteza.alvevik.ws.response.AbstractServerResponse;
import com.velteza.alvevik.ws.response.AbstractServerResponse.Statuses;
import com.velteza.alvevik.ws.response.NoteAddedResponseData;
import com.velteza.alvevik.ws.response.ServerResponse;
import com.velteza.alvevik.ws.work.Request;

import java.util.ArrayList;
import java.util.List;

public class NoteRequestHandler {
	private static final String TAG = NoteRequestHandler.class.getSimpleName();

	/**
	 * Local ids that have entered addNote. The list is private and only ever added to here, so
	 * each id is submitted at most once while the process lives.
	 */
	private static ArrayList<Long> syncNoteIds = new ArrayList<>();
	/**
	 * Last local id submitted, 0 until the first send; sendAllPendingNotes compares against it so
	 * it does not resend the note in flight.
	 */
	private static long noteToBeSynhronizedId;

	public interface NoteRequestListener {
		String TAG = NoteRequestListener.class.getSimpleName();

		/**
		 * Both callbacks default to doing nothing, so a listener overrides only the ones it needs.
		 */
		default void onSuccess(Note note){
		}
		default void onFailure(Note note, AbstractServerResponse.Statuses status){
		}
	}

	public static void addNote(Note note, long localNoteId){
		addNote(note, localNoteId, null);
	}
	
	/**
	 * Adds newer temporary note to the server.
	 * 
	 * @param note - note to be saved on the server.
	 * @param localNoteId - local id of the note to be saved on the server.
	 * @param listener - listener for callbacks.
	 */
	public static void addNote(Note note, long localNoteId, NoteRequestListener listener){
		addNote(note, localNoteId, false, listener, false);
	}

	public static void sendAllPendingNotes(long addressId){
		sendAllPendingNotes(addressId, true);
	}
	
	/**
	 * Checks for any pending notes in local database and sends them to the server.
	 */
	public static void sendAllPendingNotes(){
		sendAllPendingNotes(null, false);
	}

	/**
	 * checkAllPendingNotes turns on chaining to the next temporary note after a success;
	 * checkAllPendingNotesForAddress limits that lookup to the sent note's address.
	 */
	private static void addNote(Note note, final long localNoteId, boolean checkAllPendingNotes, NoteRequestListener listener, boolean checkAllPendingNotesForAddress){
		if (!syncNoteIds.contains(localNoteId)) {
			if (note.getVideoFile() == null) {
				BitmapUtils.updateNoteImageWithFile(note, RouteForMeApplication.getInstance());
			}
			Request.ADD_NOTE requestData = new Request.ADD_NOTE(note);
			noteToBeSynhronizedId = localNoteId;
			syncNoteIds.add(localNoteId);
			RequestHandler.sendRequestAsync(requestData, new ResponseRunnable() {

				@Override
				public void run() {
					Statuses status = abstractServerResponse.getStatus();
					if (status == Statuses.OK) {
						// A status of OK is taken to mean a ServerResponse carrying
						// NoteAddedResponseData; any other shape would fail these casts.
						ServerResponse response = (ServerResponse) abstractServerResponse;
						NoteAddedResponseData newNoteData = (NoteAddedResponseData) response.getData();

						DBAdapter db = DBAdapter.getInstance(
								RouteForMeApplication.getInstance());
						db.changeNoteServerIdAndUploadUrl(localNoteId,
								newNoteData.getNoteServerId(),
								newNoteData.getUploadUrl(),
								newNoteData.getUploadExtension());

						Intent i = new Intent("ACTION_UPDATE_PENDING_DATA");
						RouteForMeApplication.getInstance().sendBroadcast(i);

						if (checkAllPendingNotes) {
							List<Note> restNotes = checkAllPendingNotesForAddress ? db.getTempNotes(note.getAddressId()) : db.getTempNotes();

							if(restNotes != null && !restNotes.isEmpty()) {
								Note tempNote = restNotes.get(0);
								// The chain passes the same listener and flags on, so the listener
								// is called once for each note in the chain that succeeds.
								addPendingNote(tempNote, tempNote.getDataBaseId(), true, listener, checkAllPendingNotesForAddress);
							}
						}

						if(listener != null){
							listener.onSuccess(note);
						}
					} else if(status == Statuses.NO_INET || status == Statuses.SERVER_ERROR || status == Statuses.ERROR){
						// Passes 0 to startSendNotesJobService for these three statuses only; any
						// other non-OK status gets no job and no callback.
						JobManager.startSendNotesJobService(0);
						
						if(listener != null){
							listener.onFailure(note, status);
						}
					}
				}
			});
		}
	}

	public static void sendAllPendingNotes(Long addressId, boolean checkAllPendingNotesForAddress) {
		DBAdapter db = DBAdapter.getInstance(
				RouteForMeApplication.getInstance());

		List<Note> pendingNotes;
		if(addressId != null){
			pendingNotes = db.getTempNotes(addressId);
		} else {
			pendingNotes = db.getTempNotes();
		}

		if(pendingNotes != null && !pendingNotes.isEmpty()){
			Note tempNote = pendingNotes.get(0);

			// skip the note that is currently being synchronized
			if (noteToBeSynhronizedId > 0 && tempNote.getDataBaseId() == noteToBeSynhronizedId){
				// Only the first pending note is compared. With pending ids 5 and 8 and 5 in
				// flight, note 8 is sent; with only 5 pending, nothing is sent.
				boolean thereIsMoreThanOne = pendingNotes.size() > 1;
				if (thereIsMoreThanOne){
					tempNote = pendingNotes.get(1);
				} else {
					tempNote = null;
				}
			}

			if (tempNote != null) {
				// A chain started from here has no listener.
				addPendingNote(tempNote, tempNote.getDataBaseId(), true, null, checkAllPendingNotesForAddress);
			}
		}
	}

	static String getTag() {
		return TAG;
	}

	static void addPendingNote(Note note, long localNoteId, boolean checkAllPendingNotes, NoteRequestListener listener, boolean checkAllPendingNotesForAddress) {
		addNote(note, localNoteId, checkAllPendingNotes, listener, checkAllPendingNotesForAddress);
	}
}
