/*
 * Shows one stored note read-only: its activity type label, its text and at most one attachment,
 * shown as an image, a video or a PDF. onCreate reads the note id from the intent. loadNote then
 * fetches the note and the custom question texts through TaskExecutor, and on completion
 * populateNoteView fills the views and picks an attachment handler by file extension. When the
 * note has an upload URL, the attachment is requested through doWork with work id 26, and
 * onOkHandler routes the returned file by suffix to showPDF, showVideo or showBitmap; a local file
 * URL is shown directly. The ExoPlayer created for a video is paused in onPause and released in
 * onDestroy.
 */
package com.velteza.alvevik.ui.activities;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.ui.StyledPlayerView;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.pdfview.PDFView;
import com.velteza.alvevik.R;
import com.velteza.alvevik.data.DBAdapter;
import com.velteza.alvevik.data.Note;
import com.velteza.alvevik.utils.AppUtils;
import com.velteza.alvevik.utils.BitmapUtils;
import com.velteza.alvevik.utils.NotesUtil;
import com.velteza.alvevik.ws.response.DownloadImageResponseData;
import com.velteza.alvevik.ws.response.ServerResponse;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

import tasks.TaskExecutor;

public class NotePreviewActivity extends BaseActivity {

    private ImageView attachmentImageView;
    /**
     * Set only by showVideo. It is typed as Player and cast back to ExoPlayer when attached to the
     * view; null means there is nothing to pause or release.
     */
    Player    player;
    private TextView noteDescriptionTextView;
    private TextView noteActivityTextView;
    private FrameLayout frameLayoutVideoContainer;
    private StyledPlayerView attachmentVideo;
    private LinearLayout attachmentLinearLayout;
    private PDFView attachmentPDFView;
    private RelativeLayout pdfViewRelativeLayout;

    Note note;

    /**
     * Stays zero when the intent carries no NotesActivity.EXTRAS_NOTE_ID extra.
     */
    long noteDatabaseId = 0;
    /**
     * Maps question id to question text. It is filled in loadNote only when the note exists and is
     * used to render custom note descriptions.
     */
    Map<Long, String> questionTextMap = new HashMap<>();

    /**
     * Maps activity type key to display label; each populateNoteView call replaces it with
     * NotesUtil.getNoteOptionsMap.
     */
    private Map<String, String> noteOptionsMap = new TreeMap<>();

    @Override
    protected void initGui() {
        //not used
    }

    @Override
    protected void initValues() {
        //not used
    }

    @Override
    protected void initListeners() {
        //not used
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.note_preview_activity);

        // The id must be read and the views bound before loadNote, because its completion writes
        // into those views.
        getExtras();
        initUi();
        loadNote();

        //@@@ Analytics
        trackScreen();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Releases the player so its playback resources do not outlive the screen.
        disposePlayer();
    }

    private void getExtras() {
        final Bundle extras = getIntent().getExtras();
        if (extras != null) {
            noteDatabaseId = extras.getLong(NotesActivity.EXTRAS_NOTE_ID, 0);
        }
    }

    private void initUi() {
        noteDescriptionTextView = (TextView) findViewById(R.id.note_preview_activity_content);
        noteActivityTextView = (TextView) findViewById(R.id.note_preview_activity_type);
        attachmentImageView = (ImageView) findViewById(R.id.note_preview_activity_image);
        frameLayoutVideoContainer = (FrameLayout) findViewById(R.id.frameLayoutVideoContainer);
        attachmentVideo = (StyledPlayerView) findViewById(R.id.playerView);
        attachmentPDFView = (PDFView) findViewById(R.id.note_preview_pdf_view);
        attachmentLinearLayout = (LinearLayout) findViewById(R.id.note_preview_activity_attachment_layout);
        pdfViewRelativeLayout = (RelativeLayout) findViewById(R.id.pdf_view_relative_layout);
    }

    private void loadNote() {
        // The note and question map are written to fields rather than returned, and
        // populateNoteView reads them after onComplete.
        @SuppressLint("StaticFieldLeak") TaskExecutor.TaskDelegate<Void> loadDataDelegate = new TaskExecutor.TaskDelegate<Void>() {

            @Override
            public Void executeInBackground() {
                DBAdapter dbAdapter = DBAdapter.getInstance(getApplicationContext());
                note = dbAdapter.getNoteById(noteDatabaseId);

                if (note != null) {
                    // Skipped when no note matches the id, which leaves the empty map in place.
                    questionTextMap = dbAdapter.readCustomNoteQuestions().getQuestionTextMap();
                }

                return null;
            }

            @Override
            public void onComplete(Void executeResult) {
                populateNoteView();
            }
        };

        TaskExecutor.execute(loadDataDelegate);
    }

    final void populateNoteView() {
        noteOptionsMap = NotesUtil.getNoteOptionsMap(this);

        if (note != null) {
            // The label is looked up by the note's activity type, so a type missing from the map
            // sets null text.
            noteActivityTextView.setText(noteOptionsMap.get(note.getActivityType()));

            String content;
            // For a custom note, the question-based description comes first, and the plain text
            // follows after a blank line only if it is non-empty; for example "Q: yes" plus "left
            // at door" becomes "Q: yes\n\nleft at door".
            if (note.isCustomNote()) {
                content = note.getCustomNoteDescription(questionTextMap);
                String text = note.getTextContent();
                if (!TextUtils.isEmpty(text)) {
                    content += "\n\n" + text;
                }
            } else {
                content = note.getTextContent();
            }

            noteDescriptionTextView.setText(content);

            // The upload URL takes precedence, and the file URL is the fallback, so a note with
            // only a local path still gets an attachment.
            String uploadUrl;
            if (TextUtils.isEmpty(note.getUploadUrl())) {
                uploadUrl = note.getFileUrl();
            } else {
                uploadUrl = note.getUploadUrl();
            }

            if (!TextUtils.isEmpty(uploadUrl)) {

                String extention = note.getUploadExtension();

                if (!TextUtils.isEmpty(extention)) {

                    // The extension is compared upper-cased, so "jpg" and "Jpg" both match "JPG".
                    // The image and video cases return, while PDF breaks out, so the hide at the
                    // end also runs for it.
                    switch (extention.toUpperCase()) {
                        case "PNG":
                        case "JPG":
                        case "JPEG":
                        case "GIF": {
                            loadImageAttachment();
                            return;
                        }
                        case "MP4":
                        case "M4A": {
                            loadVideoAttachment();
                            return;
                        }
                        case "PDF": {
                            loadPDFAttachment(uploadUrl);
                            break;
                        }
                    }
                }
            }
            // Reached when there is no URL, no extension or an unlisted extension, and after the
            // PDF branch.
            attachmentLinearLayout.setVisibility(View.GONE);
        }
    }

    private void disposePlayer() {
        if (player != null) {
            player.stop();
            player.release();
            // Nulling the field after release makes later onPause or onDestroy calls do nothing.
            player = null;
        }
    }

    private void showPDF(String filePath) {
        attachmentPDFView.fromFile(filePath).show();
    }

    private void showVideo(String filePath) {
        Log.d(TAG, "Trying to play video: " + filePath);
        // Switches the attachment area to the video container and hides the image view.
        attachmentImageView.setVisibility(View.GONE);
        attachmentLinearLayout.setVisibility(View.VISIBLE);
        frameLayoutVideoContainer.setVisibility(View.VISIBLE);

        Uri fileUri = Uri.fromFile(new File(filePath));
        DefaultDataSourceFactory fact = new DefaultDataSourceFactory(this, "exoplayer");
        // The source only wraps the file URI in a MediaItem, and the player is later given that
        // item directly.
        ProgressiveMediaSource mediaSource = new ProgressiveMediaSource.Factory(fact).createMediaSource(MediaItem.fromUri(fileUri));

        // The seek back and seek forward controls each jump 5 seconds.
        player  = new ExoPlayer.Builder(this).setSeekBackIncrementMs(5_000).setSeekForwardIncrementMs(5_000).build();

        attachmentVideo.setPlayer((ExoPlayer) player);
        attachmentVideo.setShowNextButton(false);
        attachmentVideo.setShowPreviousButton(false);

        player.setMediaItem(mediaSource.getMediaItem());
        player.prepare();
        // Playback start is posted to the view's message queue, so it runs after the current UI
        // work and after the player has been attached.
        attachmentVideo.post(() -> player.setPlayWhenReady(true));
    }



    private void pausePlayer() {
        if (player != null) {
            player.pause();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();

        pausePlayer();
    }

    @Override
    public void onOkHandler(ServerResponse response) {
        // Only responses with work id 26 and non-null data are handled; the data is read as the
        // downloaded attachment's folder and name.
        if (response.getWorkID() == 26 && response.getData() != null) {

            DownloadImageResponseData data = (DownloadImageResponseData) response.getData();

            // The full local path is the folder and the file name concatenated as is.
            String filePath = data.getPath() + data.getName();
            // The suffix picks the viewer: a PDF suffix goes to showPDF, MP4 or M4A go to
            // showVideo, and anything else is decoded as an image.
            if (filePath.endsWith(".pdf") || filePath.endsWith(".PDF")) {
                showPDF(filePath);
            }
            else if (filePath.endsWith(
                    ".mp4") || filePath.endsWith(".MP4") || filePath.endsWith(".m4a") || filePath.endsWith(".M4A")) {
                showVideo(filePath);
            } else {
                showBitmap(filePath);
            }
        }
    }

    private void showBitmap(String fileUri) {
        showProgress();

        // Decodes the local file scaled against the display width and height.
        Bitmap bitmap = BitmapUtils.optimizeLocalBitmap(this, fileUri,
                AppUtils.getDisplaySize(this).x,
                AppUtils.getDisplaySize(this).y);
        attachmentImageView.setImageBitmap(bitmap);

        dismissProgress();
    }

    private void loadImageAttachment() {
        attachmentLinearLayout.setVisibility(View.GONE);
        String uploadUrl;
        // A non-empty upload URL means the file is fetched first through doWork; otherwise a
        // non-empty file URL is read locally at once.
        if (!TextUtils.isEmpty(note.getUploadUrl())) {
            attachmentImageView.setVisibility(View.VISIBLE);
            doWork(26, note, true);
        } else if (!TextUtils.isEmpty(note.getFileUrl())) {
            uploadUrl = note.getFileUrl();
            attachmentImageView.setVisibility(View.VISIBLE);
            showBitmap(uploadUrl);
        } else {
            attachmentImageView.setVisibility(View.GONE);
        }
    }

    private void loadVideoAttachment() {
        attachmentLinearLayout.setVisibility(View.GONE);
        String uploadUrl;
        if (!TextUtils.isEmpty(note.getUploadUrl())) {
            attachmentImageView.setVisibility(View.VISIBLE);
            doWork(26, note, true);
        } else if (!TextUtils.isEmpty(note.getFileUrl())) {
            uploadUrl = note.getFileUrl();
            attachmentImageView.setVisibility(View.VISIBLE);
            showVideo(uploadUrl);
        } else {
            attachmentImageView.setVisibility(View.GONE);
        }
    }


    /**
     * Always requests the file through doWork, so the PDF is drawn by showPDF only once
     * onOkHandler receives it.
     */
    private void loadPDFAttachment(String uploadUrl) {
        attachmentLinearLayout.setVisibility(View.GONE);
        pdfViewRelativeLayout.setVisibility(View.VISIBLE);
        attachmentImageView.setVisibility(View.GONE);
        doWork(26, note, true);
    }
}
