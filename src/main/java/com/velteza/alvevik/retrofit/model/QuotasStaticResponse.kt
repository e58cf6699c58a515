package com.velteza.alvevik.retrofit.model

import com.velteza.alvevik.data.Quota
import kb.c_2

/**
 * The property is spelled quotes but holds Quota items; renaming it changes callers.
 */
data class QuotasStaticResponse(@c_2("data") val quotes : List<Quota>)
