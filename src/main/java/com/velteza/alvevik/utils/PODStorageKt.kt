package com.velteza.alvevik.utils

/**
 * Name of the preferences file that PODStorage passes to its Preferences base.
 */
const val POD_NAME = "PODStorage"
