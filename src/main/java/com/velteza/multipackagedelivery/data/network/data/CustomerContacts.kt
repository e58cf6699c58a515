package com.velteza.multipackagedelivery.data.network.data

import kb.c_2

/**
 * Every field defaults to null except customData, which starts as an empty list.
 */
data class CustomerContacts(

    @c_2("email")
    var email: String? = null,

    @c_2("first_name")
    var firstName: String? = null,

    @c_2("last_name")
    var lastName: String? = null,

    @c_2("phone")
    var phone: String? = null,

    @c_2("type")
    var type: String? = null,

    @c_2("custom_data")
    var customData: ArrayList<String> = arrayListOf()
)
