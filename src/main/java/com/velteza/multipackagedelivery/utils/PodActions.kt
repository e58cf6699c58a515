package com.velteza.multipackagedelivery.utils

internal data class PodActions(
    @kb.c_2("title")
    val title: String? = null,

    @kb.c_2("type")
    val type: String? = null,

    @kb.c_2("required")
    var required: Boolean? = null,

    val options: Any? = null,

    @kb.c_2("uuid")
    val uuid: String? = null,
) {
    /**
     * A null required value counts as not mandatory.
     */
    fun isMandatory() = required == true
}
