// Stand-in for the map SDK (not served by any registry): written from the app's calls only.
package com.here.android.mpa.guidance;

import android.os.Handler;
import android.os.Looper;

import java.util.Collections;
import java.util.List;

/**
 * The voices that can be installed. The stand-in reaches no voice service and installs no voices:
 * asking for the catalog succeeds with an empty list, downloading a voice fails with NOT_FOUND,
 * and there are no local voice skins.
 */
public final class VoiceCatalog {
    public enum Error {
        NONE,
        NOT_FOUND
    }

    public interface OnDownloadDoneListener {
        void onDownloadDone(Error error);
    }

    public interface OnProgressListener {
        void onProgress(int percentage);
    }

    private static VoiceCatalog instance;

    private final Handler main = new Handler(Looper.getMainLooper());
    private OnProgressListener progressListener;
    private boolean downloading;

    private VoiceCatalog() {
    }

    public static synchronized VoiceCatalog getInstance() {
        if (instance == null) instance = new VoiceCatalog();
        return instance;
    }

    public boolean isDownloading() {
        return downloading;
    }

    public void setOnProgressEventListener(OnProgressListener listener) {
        progressListener = listener;
    }

    public boolean downloadCatalog(OnDownloadDoneListener listener) {
        if (downloading) return false;
        downloading = true;
        main.post(() -> {
            downloading = false;
            if (progressListener != null) progressListener.onProgress(100);
            listener.onDownloadDone(Error.NONE);
        });
        return true;
    }

    public List<VoicePackage> getCatalogList() {
        return Collections.emptyList();
    }

    /** No voice is in the catalog: the listener hears NOT_FOUND and false is returned. */
    public boolean downloadVoice(long packageId, OnDownloadDoneListener listener) {
        main.post(() -> listener.onDownloadDone(Error.NOT_FOUND));
        return false;
    }

    public VoiceSkin getLocalVoiceSkin(long id) {
        return null;
    }

    public boolean deleteVoiceSkin(long id) {
        return false;
    }
}
