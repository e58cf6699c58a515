package com.velteza.alvevik.repositories

/**
 * Thrown during address search with a message meant to be shown to the user.
 */
class AddressSearchUserMessageException(message: String) : Exception(message)
