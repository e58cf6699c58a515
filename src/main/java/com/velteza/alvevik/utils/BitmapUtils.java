/*
 * Renders map marker and avatar bitmaps from drawable resources, and prepares, stores and erases
 * photo files for notes. Marker rendering goes through two size-bounded LRU caches. bitmapCache
 * holds decoded base resources by resource ID. mapMarkerCache holds finished markers keyed by
 * every input that affects their pixels, so while an entry stays cached, repeated requests return
 * the same Bitmap instance. Note images are decoded and scaled through CoreBitmapUtils, then
 * JPEG-compressed into one cache file that the note is pointed at. Erasing walks two image folders
 * and skips files still referenced by temporary notes in the database.
 */
package com.velteza.alvevik.utils;

import androidx.core.content.res.ResourcesCompat;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;
import android.util.LruCache;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.velteza.alvevik.R;
import com.velteza.alvevik.application.RouteForMeApplication;
import com.velteza.alvevik.core.utils.CoreBitmapUtils;
import com.velteza.alvevik.data.DBAdapter;
import com.velteza.alvevik.data.Note;
import com.velteza.alvevik.data.User;
import com.velteza.alvevik.feature.route.impl.utils.ContourMaskCache;
import com.velteza.alvevik.feature.route.impl.utils.ContourMaskCacheImpl;
import com.velteza.alvevik.feature.route.impl.utils.MarkerTint;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;

import logging.AppLogger;

public class BitmapUtils {

    /**
     * Name of the subfolder under the pictures root where captured photos live;
     * getCapturedPicturesFolderPath joins it to that root.
     */
    public static final String CAPTURED_PICTURES_FOLDER = "VelteZa";

    /**
     * Opaque dark gray, used as the monogram text color on avatars.
     */
    public static final int TEXT_COLOR_DARK_GRAY = 0xFF333333;
    /**
     * Compared against the string form of a drawable's runtime class, which is "class " plus the
     * fully qualified name. This tells platform vector drawables, which BitmapFactory cannot
     * decode, from raster resources.
     */
    private static final String VECTOR_DRAWABLE_CLASS = "class android.graphics.drawable.VectorDrawable";

    /**
     * Process heap limit in KB, read once at class load; both cache budgets are derived from it.
     */
    private static final int MAX_HEAP_KB = (int) (Runtime.getRuntime().maxMemory() / 1024L);
    private static final int MAX_HEAP_FRACTION_FOR_CACHE = 8;
    private static final int MIN_CACHE_KB = 512;

    private static final int DEFAULT_BITMAP_CACHE_TARGET_KB = 2048;
    private static final int DEFAULT_MARKER_CACHE_TARGET_KB = 12288;

    /**
     * Caps a cache budget at one eighth of the heap and never lets it fall under 512 KB. With a 64
     * MB heap (65536 KB) the cap is 8192, so the 12288 KB marker target drops to 8192 while the
     * 2048 KB bitmap target stays. With a 2 MB heap the cap is 256, and the floor lifts the result
     * to 512.
     */
    private static int clampCacheKb(int targetKb) {
        int heapBased = MAX_HEAP_KB / MAX_HEAP_FRACTION_FOR_CACHE;
        int capKb = Math.min(targetKb, heapBased);
        return Math.max(MIN_CACHE_KB, capKb);
    }

    /**
     * Both budgets are in KB, the same unit that sizeOf reports below, so LruCache compares like
     * with like.
     */
    private static final int BITMAP_CACHE_MAX_KB =
            clampCacheKb(DEFAULT_BITMAP_CACHE_TARGET_KB);
    private static final int MAP_MARKER_CACHE_MAX_KB =
            clampCacheKb(DEFAULT_MARKER_CACHE_TARGET_KB);

    /**
     * Decoded base drawables keyed by resource ID. Marker rendering and avatar drawing both use
     * it, so evicting it affects both.
     */
    private static final LruCache<Integer, Bitmap> bitmapCache =
            new LruCache<Integer, Bitmap>(BITMAP_CACHE_MAX_KB) {
                @Override
                protected int sizeOf(Integer key, Bitmap value) {
                    if (value == null) return 0;
                    // Cost is the bitmap's byte count in whole KB: a 96 by 96 ARGB_8888 bitmap is
                    // 36864 bytes and counts as 36. Bitmaps under 1 KB count as 0 and take no
                    // budget.
                    return value.getByteCount() / 1024;
                }
            };

    /**
     * Finished marker images keyed by the string built in drawTextOnMarkerWithMarginTop. Callers
     * share the cached instance, so drawing onto a returned bitmap changes what later callers
     * receive.
     */
    private static final LruCache<String, Bitmap> mapMarkerCache =
            new LruCache<String, Bitmap>(MAP_MARKER_CACHE_MAX_KB) {
                @Override
                protected int sizeOf(String key, Bitmap value) {
                    if (value == null) return 0;
                    return value.getByteCount() / 1024;
                }
            };

    /**
     * Passed into MarkerTint.tintWithContour whenever a tint color is given.
     */
    private static final ContourMaskCache contourMasks = new ContourMaskCacheImpl();

    /**
     * Evicts every entry from both LRU caches; contourMasks and avatarColorMap are left as they
     * are.
     */
    public static void clearCaches() {
        bitmapCache.evictAll();
        mapMarkerCache.evictAll();
    }

    /**
     * Process-wide holder read and written only through getLastPhotoFullPath and
     * setLastPhotoFullPath.
     */
    private static String lastSavedPhotoFullPath = null;

    /**
     * Avatar color per member ID, filled lazily by generateRandomColorForUserAvatar, so a member
     * keeps one color for the life of the process.
     */
    private static Map<String, Integer> avatarColorMap = new HashMap<>();

    /**
     * Rasterizes any drawable at its intrinsic size into a new ARGB_8888 bitmap. Returns null when
     * the resource is missing, or when either intrinsic dimension is zero or negative, as with
     * drawables that have no fixed size.
     */
    public static Bitmap getBitmapFromVectorDrawable(Context context, int drawableId) {
        Drawable drawable = ContextCompat.getDrawable(context, drawableId);
        if (drawable == null) {
            return null;
        }

        int w = drawable.getIntrinsicWidth();
        int h = drawable.getIntrinsicHeight();
        Bitmap bitmap = null;
        if (w > 0 && h > 0) {
            bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
            drawable.draw(canvas);
        }
        return bitmap;
    }

    /**
     * Loads a resource as a bitmap, consulting bitmapCache first, and ignores a cached entry that
     * has been recycled. Vector drawables are rasterized through getBitmapFromVectorDrawable and
     * everything else is decoded with BitmapFactory. Only non-null results are cached. The
     * returned bitmap is the cached instance, so drawTextOnMarkerWithMarginTop copies or tints it
     * rather than drawing on it.
     */
    @Nullable
    private static Bitmap getBaseMarkerBitmap(Context context, int markerResourceId) {
        Bitmap cached = bitmapCache.get(markerResourceId);
        if (cached != null && !cached.isRecycled()) {
            return cached;
        }

        Resources resources = context.getResources();
        Drawable markerDrawable = ResourcesCompat.getDrawable(resources, markerResourceId, null);
        if (markerDrawable == null) {
            return null;
        }

        Bitmap markerBitmap;
        // The drawable is fetched once here only to find its class; the vector branch fetches it
        // again inside getBitmapFromVectorDrawable.
        if (markerDrawable.getClass().toString().equals(VECTOR_DRAWABLE_CLASS)) {
            markerBitmap = getBitmapFromVectorDrawable(context, markerResourceId);
        } else {
            markerBitmap = BitmapFactory.decodeResource(resources, markerResourceId);
        }
        if (markerBitmap != null) {
            bitmapCache.put(markerResourceId, markerBitmap);
        }
        return markerBitmap;
    }

    /**
     * Plain marker with text only: no center glyph and no tint.
     */
    public static Bitmap drawTextOnMarkerWithMarginTop(Context context, int markerResourceId, String text, int color) {
        return drawTextOnMarkerWithMarginTop(context, markerResourceId, 0, null, text, color);
    }

    /**
     * Builds a marker from a base resource, optionally recolored with tintColor, with an optional
     * glyph centered on it and optional text centered over that. color is a color resource ID,
     * resolved before it goes into the cache key. A missing base resource, a null tint result or
     * any exception (which is logged) yields null.
     */
    public static Bitmap drawTextOnMarkerWithMarginTop(
            Context context,
            int markerResourceId,
            int centerGlyphResourceId,
            @Nullable Integer tintColor,
            String text,
            int color
    ) {
        try {
            Resources resources = context.getResources();
            float density = resources.getDisplayMetrics().density;

            final Bitmap markerBitmap = getBaseMarkerBitmap(context, markerResourceId);
            if (markerBitmap == null) {
                return null;
            }
            // Resolving before building the key lets two resource IDs with the same color value
            // share one cache entry.
            int colorValue = ContextCompat.getColor(context, color);
            String safeText = text != null ? text : "";
            // Every input that changes the pixels is in the key. For example, marker 7, no glyph,
            // no tint, text "3" and resolved color -16777216 give "7|g=0|c=n|3|-16777216". Null
            // and empty text map to the same key, and neither draws any text.
            String cacheKey = markerResourceId + "|g=" + centerGlyphResourceId + "|c=" + (tintColor == null ? "n" : String.valueOf(tintColor)) + "|" + safeText + "|" + colorValue;

            Bitmap cachedOutput = mapMarkerCache.get(cacheKey);
            if (cachedOutput != null && !cachedOutput.isRecycled()) {
                return cachedOutput;
            }

            Bitmap bitmap;
            // The untinted path needs a mutable copy because the cached base bitmap must not be
            // drawn on.
            if (tintColor == null) {
                bitmap = markerBitmap.copy(Bitmap.Config.ARGB_8888, true);
            } else {
                bitmap = MarkerTint.tintWithContour(markerBitmap, tintColor, density, contourMasks);
            }
            if (bitmap == null) {
                return null;
            }

            Canvas canvas = new Canvas(bitmap);
            // Zero means no glyph. The glyph comes through the same base cache and is drawn at its
            // own size, centered: a 96 px marker with a 40 px glyph puts it at x = 28.
            if (centerGlyphResourceId != 0) {
                Bitmap glyphBitmap = getBaseMarkerBitmap(context, centerGlyphResourceId);
                if (glyphBitmap != null) {
                    float gx = (bitmap.getWidth() - glyphBitmap.getWidth()) / 2f;
                    float gy = (bitmap.getHeight() - glyphBitmap.getHeight()) / 2f;
                    canvas.drawBitmap(glyphBitmap, gx, gy, null);
                }
            }

            if (!TextUtils.isEmpty(text)) {
                Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
                textPaint.setColor(colorValue);
                textPaint.setTextSize(14 * density);
                textPaint.setTextAlign(Paint.Align.CENTER);
                final float textOffsetX = canvas.getWidth() / 2f;
                // The y value is a baseline. Ascent is negative, so subtracting half of ascent
                // plus descent moves the baseline down until the text box is centered. With height
                // 100, ascent -30 and descent 8, the baseline is 50 + 11 = 61. Text size is 14 dp
                // scaled by the display density.
                final float textOffsetY = canvas.getHeight() / 2f - ((textPaint.descent() + textPaint.ascent()) / 2f);
                canvas.drawText(text, textOffsetX, textOffsetY, textPaint);
            }

            // Cached even when text is empty, so plain markers are reused too.
            mapMarkerCache.put(cacheKey, bitmap);
            return bitmap;
        } catch (Exception ex) {
            AppLogger.error(ex, "drawTextOnMarkerWithMarginTop(color) error");
            return null;
        }
    }

    /**
     * Marker with empty text and the standard marker text color, which in effect is a cached
     * mutable copy of the base resource.
     */
    public static Bitmap getMarkerBitmapWithMarginTop(Context context, int markerResourceId) {
        return drawTextOnMarkerWithMarginTop(context, markerResourceId, "", R.color.standard_marker_text);
    }

    /**
     * Prefers the app-specific external pictures directory and falls back to internal files
     * storage when external storage is unavailable. Only the path is built; the folder itself is
     * not created here.
     */
    public static String getCapturedPicturesFolderPath() {
        File root = RouteForMeApplication.getInstance().getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (root == null) {
            root = RouteForMeApplication.getInstance().getFilesDir();
        }
        File folder = new File(root, CAPTURED_PICTURES_FOLDER);
        return folder.getAbsolutePath();
    }

    /**
     * Acts only on a note that has a file URL but no image file yet. The image is first read as a
     * local path, then retried as a URI through optimizeBitmapFromWeb; both are scaled against the
     * screen size. On success the JPEG quality setting is clamped to 50..100 (30 becomes 50, 120
     * becomes 100), and compressPhoto points the note at the compressed file.
     */
    public static void updateNoteImageWithFile(Note note, Context context) {
        if (note.getImageFile() == null && !TextUtils.isEmpty(note.getFileUrl())) {
            AppLogger.debug("Updating note image bitmap");
            Point screenSize = AppUtils.getDisplaySize(context);
            int screenWidth = screenSize.x;
            int screenHeight = screenSize.y;

            Bitmap optimizedBitmap = BitmapUtils.optimizeLocalBitmap(context, note.getFileUrl(), screenWidth, screenHeight);
            if (optimizedBitmap == null) {
                Intent intent = new Intent();
                intent.setData(Uri.parse(note.getFileUrl()));
                optimizedBitmap = BitmapUtils.optimizeBitmapFromWeb(context, intent, screenWidth, screenHeight);
            }
            if (optimizedBitmap != null) {
                int compressionQuality = AccountUtils.getNoteImageQuality();
                compressionQuality = Math.min(100, compressionQuality);
                compressionQuality = Math.max(50, compressionQuality);
                AppLogger.debug("Note image quality: " + compressionQuality + "/100");
                compressPhoto(note, context, optimizedBitmap, compressionQuality);
            }
        }
    }

    /**
     * Reads the image URI from an intent, such as a picker result; a null intent or one without
     * data gives null.
     */
    @Nullable
    public static Bitmap optimizeBitmapFromWeb(Context context, Intent data, int screenWidth, int screenHeight) {
        Uri chosenImageUri = data == null ? null : data.getData();
        if (chosenImageUri == null) {
            return null;
        }
        return CoreBitmapUtils.normalizeRotatedBitmap(context, chosenImageUri.toString(), screenWidth, screenHeight);
    }

    /**
     * Passes the path straight to CoreBitmapUtils.normalizeRotatedBitmap, the same call
     * optimizeBitmapFromWeb makes with a URI string.
     */
    @Nullable
    public static Bitmap optimizeLocalBitmap(Context context, String fileUrl, int screenWidth, int screenHeight) {
        return CoreBitmapUtils.normalizeRotatedBitmap(context, fileUrl, screenWidth, screenHeight);
    }

    /**
     * Writes the bitmap as JPEG to a fixed file name in the external cache directory, so each call
     * overwrites the previous note image there. The stream is closed by try-with-resources before
     * the size is logged. The note is updated only when compress reports success; an IOException
     * is logged and leaves the note unchanged.
     */
    private static void compressPhoto(Note note, Context context, Bitmap afterNormalizeRotatedBitmap, int compressionQuality) {
        File f = new File(context.getExternalCacheDir(), "uploaded_note.jpg");
        try {
            try (FileOutputStream fos = new FileOutputStream(f)) {
                final boolean compressSucceeded = afterNormalizeRotatedBitmap.compress(Bitmap.CompressFormat.JPEG, compressionQuality, fos);
                fos.flush();
                if (!compressSucceeded) {
                    AppLogger.warn("compressPhoto: Bitmap.compress returned false");
                    return;
                }
            }
            String photoPath = f.getAbsolutePath();

            float mb = 1024 * 1024;
            AppLogger.debug("Compressed note file size %s", f.length() / mb);

            // Both note fields are set together, and only after a successful write.
            note.setFileUrl(photoPath);
            note.setImageFile(f);
        } catch (IOException e) {
            AppLogger.error(e, "compressPhoto error");
        }
    }

    /**
     * Draws a member avatar: a colored disc in the upper part of the marker resource, with the
     * member's monogram centered in it. The base resource is cached by ID and then copied to a
     * mutable bitmap for drawing; the copy itself is not cached. Any exception is logged and
     * returns null.
     */
    public static Bitmap drawCenteredTextOnAvatar(Context context, int mapMarkerImage, User user) {
        try {
            Resources resources = context.getResources();
            float scale = resources.getDisplayMetrics().density;
            // Shares bitmapCache with getBaseMarkerBitmap, using the same resource-ID keys.
            Bitmap bitmap = bitmapCache.get(mapMarkerImage);
            if (bitmap == null) {
                bitmap = BitmapFactory.decodeResource(resources, mapMarkerImage);
                bitmapCache.put(mapMarkerImage, bitmap);
            }
            if (bitmap != null) {
                Bitmap.Config bitmapConfig =
                        bitmap.getConfig();
                // set default bitmap config if none
                if (bitmapConfig == null) {
                    bitmapConfig = Bitmap.Config.ARGB_8888;
                }
                // resource bitmaps are imutable,
                // so we need to convert it to mutable one
                bitmap = bitmap.copy(bitmapConfig, true);
            }
            if (bitmap == null) {
                return null;
            }
            Canvas canvas = new Canvas(bitmap);
            int color = generateRandomColorForUserAvatar(user);
            // new antialised Paint
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

            paint.setColor(color);

            // The disc center is at half the width and 38% of the height, with a radius of 32% of
            // the width. On a 100 by 120 canvas that gives center (50, 45) and radius 32.
            canvas.drawCircle(canvas.getWidth() / 2,
                    (int) (canvas.getHeight() * 0.38),
                    (int) (canvas.getWidth() * .32f),
                    paint);

            // reset clears the fill color and anti-aliasing, so both are set again for the text.
            paint.reset();
            paint.setAntiAlias(true);
            paint.setColor(TEXT_COLOR_DARK_GRAY);
            // text size in pixels
            paint.setTextSize((int) (14 * scale));
            // text alignment
            paint.setTextAlign(Paint.Align.CENTER);
            int widthText = canvas.getWidth() / 2;
            // Same baseline centering as the marker text, but around height / 2.7 (about 37%
            // down), so the monogram sits inside the disc rather than at the canvas center.
            int heightText = (int) ((canvas.getHeight() / 2.7) - ((paint.descent() + paint.ascent()) / 2));
            // draw the monogram onto the Canvas

            canvas.drawText(user.getMonogram(), widthText, heightText, paint);
            return bitmap;
        } catch (Exception e) {
            AppLogger.error(e, "drawCenteredTextOnAvatar error");
            return null;
        }
    }

    /**
     * Clears both image folders, each keeping files that belong to temporary notes.
     */
    public static void eraseAllVelteZaImages(Context context) {
        eraseDownloadedImagesFromVelteZaFolder(context);
        eraseImagesFromPicturesVelteZaFolder(context);
    }

    /**
     * Folder named velteza at the root of shared external storage, separate from the app's own
     * pictures folder.
     */
    private static void eraseDownloadedImagesFromVelteZaFolder(Context context) {
        eraseImagesFromFolder(context, Environment.getExternalStorageDirectory() + File.separator + "velteza");
    }

    /**
     * Deletes one file by path and logs whether it went; an empty or null path does nothing.
     */
    public static void eraseImageFile(String fileUrl) {
        if (!TextUtils.isEmpty(fileUrl)) {
            File fileToErase = new File(fileUrl);
            boolean fileErased = fileToErase.delete();
            AppLogger.debug("Image " + fileUrl + " erased: " + fileErased);
        }
    }

    /**
     * Deletes the direct entries of a folder, except those whose absolute path exactly matches an
     * image path of a temporary note. Subfolders are not descended into. The database is queried
     * before the directory check, and a path that is not a directory deletes nothing.
     */
    private static void eraseImagesFromFolder(Context context, String folderPath) {
        if (!TextUtils.isEmpty(folderPath)) {
            List<String> imagePathsToBeKept = DBAdapter.getInstance(context).getImageFilePathListOfTempNotes();
            Set<String> imagePathsToBeKeptMap = new HashSet<>(imagePathsToBeKept);
            File contents = new File(folderPath);
            if (contents.isDirectory()) {
                // list returns null on an I/O error, and then nothing is deleted.
                String[] children = contents.list();
                long startTime = System.currentTimeMillis();

                if (children != null) {

                    for (String file : children) {
                        File imageFile = new File(contents, file);
                        String filePath = imageFile.getAbsolutePath();
                        if (imagePathsToBeKeptMap.contains(filePath)) {
                            AppLogger.debug("Image " + filePath + " cannot be erased, because it belongs to a pending note");
                        } else {
                            boolean deleteResult = imageFile.delete();
                            AppLogger.debug("Image " + filePath + " erased: " + deleteResult);
                        }

                    }
                }
                long endTime = System.currentTimeMillis();
                long duration = endTime - startTime;
                // Logged only when at least 1 ms passed; the seconds figure uses integer division,
                // so 1500 ms shows as 1 s.
                if (duration != 0) {
                    AppLogger.info("Image files erased in " + duration + " ms = " + duration / 1000 + " s");
                }
            }
        }
    }

    private static void eraseImagesFromPicturesVelteZaFolder(Context context) {
        String capturedPhotoPath = getCapturedPicturesFolderPath();
        eraseImagesFromFolder(context, capturedPhotoPath);
    }

    /**
     * Returns the member's stored color or makes a new one. Each channel is a base value moved up
     * or down by 0 to 49 (red 191, green 171, blue 138), so red falls in 142..240, green in
     * 122..220 and blue in 89..187. The new color is stored under the member ID before returning.
     */
    private static int generateRandomColorForUserAvatar(User user) {
        if (avatarColorMap == null) {
            avatarColorMap = new HashMap<>();
        }

        Integer color = avatarColorMap.get(user.getMemberId());
        if (color == null) {
            Random rand = new Random();
            int red = rand.nextInt(50);
            int green = rand.nextInt(50);
            int blue = rand.nextInt(50);

            boolean isRedNegative = rand.nextBoolean();
            boolean isGreenNegative = rand.nextBoolean();
            boolean isBlueNegative = rand.nextBoolean();

            if (!isRedNegative) red = -red;
            red += 191;
            if (!isGreenNegative) green = -green;
            green += 171;
            if (!isBlueNegative) blue = -blue;
            blue += 138;
            color = Color.argb(255, red, green, blue);
            avatarColorMap.put(user.getMemberId(), color);
        }

        return color;
    }

    public static String getLastPhotoFullPath() {
        return lastSavedPhotoFullPath;
    }

    public static void setLastPhotoFullPath(String lastPhotoFullPath) {
        BitmapUtils.lastSavedPhotoFullPath = lastPhotoFullPath;
    }
}
