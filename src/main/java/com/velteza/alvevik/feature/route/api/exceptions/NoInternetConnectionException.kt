/*
 * Exception with a fixed message asking the user to check connectivity and retry.
 */
package com.velteza.alvevik.feature.route.api.exceptions

class NoInternetConnectionException() : Exception("Please check your internet connection and try again.")
