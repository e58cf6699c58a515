package com.velteza.alvevik.feature.auth.impl.data.storage

/**
 * Current user-facing language code.
 */
interface LanguageProvider {
    /**
     * Returns a language code such as "en"; the shown implementation never returns blank.
     */
    fun current(): String
}
