package com.velteza.alvevik.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.ImageView;

import java.io.InputStream;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

/**
 * Downloads the bitmap at the first given URL and sets it on the ImageView once done.
 */
public class DownloadImageTask extends AsyncTask<String, Void, Bitmap> {

    private final static String TAG = DownloadImageTask.class.getSimpleName();

    private ImageView bmImage;

    // Caches downloaded icon bitmaps by URL
    private static Map<String, Bitmap> bitmapMapCache = null;

    public DownloadImageTask(ImageView bmImage) {
        this.bmImage = bmImage;

        if (bitmapMapCache == null) {
            bitmapMapCache = new HashMap<>();
        }
    }

    @Override
    protected Bitmap doInBackground(String... urls) {
        // At least one URL must be passed, or this throws outside the try; extra URLs are ignored.
        String urlOfImage = urls[0];
        Bitmap logo = null;
        try {

            if (bitmapMapCache.containsKey(urlOfImage)) {
                logo = bitmapMapCache.get(urlOfImage);
                Log.d(TAG, "Icon loaded from cache: " + urlOfImage);
            } else {
                InputStream is = new URL(urlOfImage).openStream();
                /*
                 * decodeStream: Decode an input stream into a bitmap. If the
                 * input stream is null, or cannot be used to decode a bitmap,
                 * the function returns null. The stream's position will be
                 * where ever it was after the encoded data was read.
                 */
                try {
                    logo = BitmapFactory.decodeStream(is);
                } finally {
                    is.close();
                }
                if (logo != null) {
                    bitmapMapCache.put(urlOfImage, logo);
                }
                Log.d(TAG, "Icon downaloded from server: " + urlOfImage);
            }
        } catch (final Exception e) {
            Log.e("Image download error", String.valueOf(e.getMessage()));
            e.printStackTrace();
        }
        // Null on any failure, so onPostExecute clears the ImageView.
        return logo;
    }

    @Override
    protected void onPostExecute(Bitmap result) {
        bmImage.setImageBitmap(result);
    }
}
