package com.velteza.alvevik.utils

private const val LIVE_UPDATE_INTERVAL_MS = 1000L

private const val LIVE_UPDATE_KEEP_ALIVE_MS = 5000L
private const val LIVE_UPDATE_RETRY_DELAY_MS = 5000L
private const val LIVE_UPDATE_RETRY_MAX_DELAY_MS = 60000L
/**
 * Caps the shift so the delay stops growing past 5s shl 4.
 */
private const val MAX_RETRY_BACKOFF_SHIFT = 4L
