package com.velteza.alvevik.services;

import com.velteza.alvevik.utils.BitmapUtils;
import com.velteza.alvevik.ws.response.AbstractServerResponse;

/**
 * Erases the app's stored images in the background when storage permission is granted.
 */
public class ImageEraserService extends BackgroundThreadJobService {
    /**
     * No server call is made here, so both response handlers do nothing.
     */
    @Override
    protected void onOkHandle(AbstractServerResponse response) {

    }

    @Override
    protected void onErrorHandle(AbstractServerResponse response) {

    }

    @Override
    protected void performAction() {
        // Without storage permission the job does nothing and erases no images.
        if (checkReadWriteExternalStoragePermission()) {
            BitmapUtils.eraseAllVelteZaImages(this);
        }
        // The erasing is done here, so the job ends and releases its wake lock.
        jobFinished(jobParameters, false);
    }
}
