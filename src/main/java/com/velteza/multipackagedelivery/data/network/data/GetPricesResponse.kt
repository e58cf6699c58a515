package com.velteza.multipackagedelivery.data.network.data

import kb.c_2
import java.util.ArrayList

/**
 * Items starts as an empty list, never null; total stays null unless set.
 */
data class GetPricesResponse(
    @c_2("items")
    var items: ArrayList<PriceResponse> = arrayListOf(),
    @c_2("total")
    var total: Int? = null
)
