/*
 * Wraps a list of notification strings in a single value object.
 */
package com.velteza.alvevik.retrofit.model

data class PusherRequestBody (val notifications : List<String>)
