/*
 * Callback reporting a download's outcome: file path on success, or URL and exception.
 */
package com.velteza.alvevik.listeners;

public interface FileDownloadListener {
    void onDownloadSuccess(String filePath);
    void onDownloadFailed(String url, Exception e);
}
