/*
 * Callback that reports a failed Google Drive import along with its cause.
 */
package com.velteza.alvevik.listeners;

public interface GoogleDriveImportListener {
    void onGoogleDriveImportFailed(Exception e);
}
