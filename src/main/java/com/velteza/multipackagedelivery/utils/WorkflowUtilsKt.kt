/*
 * Holds the empty-string fallback used when building workflow fields.
 */
@file:JvmName("WorkflowUtilsKt")

package com.velteza.multipackagedelivery.utils

internal val EMPTY_STRING = ""
