package com.velteza.alvevik.utils

import com.google.gson.Gson
import com.google.gson.JsonParseException
import logging.AppLogger

/**
 * Helpers for untyped JSON values (the maps and lists Gson builds for `Any` fields).
 */
object ModelUtil {

    private val gson = Gson()

    /**
     * Re-reads an untyped value as [type]; null when it does not fit that type.
     */
    @JvmStatic
    fun <T> convertToModel(source: Any, type: Class<T>): T? =
        try {
            gson.fromJson(gson.toJsonTree(source), type)
        } catch (e: JsonParseException) {
            AppLogger.e(e, "Cannot read %s as %s", source, type.simpleName)
            null
        }

    @JvmStatic
    fun <T> getOrNull(list: List<T>?, index: Int): T? = list?.getOrNull(index)
}
