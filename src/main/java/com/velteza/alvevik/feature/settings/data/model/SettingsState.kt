package com.velteza.alvevik.feature.settings.data.model

/**
 * -1 is the not-set marker, so -1 can never be a stored value.
 */
const val SETTINGS_VALUE_NOT_SET_INT = -1

const val SETTINGS_VALUE_NOT_SET_LONG = -1L

const val DEFAULT_MARKER_CLUSTERING_THRESHOLD = 100
