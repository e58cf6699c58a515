package com.velteza.alvevik.repositories

/**
 * Thrown when geocoding is unavailable.
 */
class GeocodingUnavailableException : Exception()
