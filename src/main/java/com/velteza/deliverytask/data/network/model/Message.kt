package com.velteza.deliverytask.data.network.model

import kb.c_2

/**
 * Starts as an empty list, so entries can be appended without a null check.
 */
data class Message(
    @c_2("validated_property")
    var validatedProperty: ArrayList<String> = ArrayList()
)
