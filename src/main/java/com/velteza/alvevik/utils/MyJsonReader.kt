/*
 * Reads a bundled asset as UTF-8 text and parses it into a JSON array, returning null instead of
 * throwing when reading or parsing fails.
 */
package com.velteza.alvevik.utils

import android.content.Context
import java.io.IOException
import java.io.InputStream
import java.nio.charset.StandardCharsets
import org.json.JSONArray

internal object MyJsonReader {
    fun loadJSONFromAsset(context: Context, fileName: String): String? {
        var json: String? = null
        try {
            val inputStream: InputStream = context.assets.open(fileName)
            // The whole asset is read into memory in one call.
            val buffer = inputStream.readBytes()
            inputStream.close()

            json = String(buffer, StandardCharsets.UTF_8)
        } catch (ex: IOException) {
            ex.printStackTrace()
        }
        // Stays null if opening or reading the asset threw an IOException.
        return json
    }

    fun readJSONArrayFromAsset(context: Context, fileName: String): JSONArray? {
        var json: JSONArray? = null
        try {
            val jsonTxt = loadJSONFromAsset(context, fileName)
            // Missing text or malformed JSON throws here; the exception is caught below and null
            // is returned.
            json = JSONArray(jsonTxt)
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return json
    }
}
