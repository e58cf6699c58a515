/*
 * Returns the default locale's language code, falling back to "en" when that code is blank.
 */
package com.velteza.alvevik.feature.auth.impl.data.storage

import javax.inject.Inject
import java.util.Locale

class LanguageProviderImpl @Inject constructor() : LanguageProvider {
    /**
     * A root locale, for example, has an empty language and so yields en.
     */
    override fun current(): String =
        Locale.getDefault().language.ifBlank { DEFAULT_LANGUAGE }

    private companion object {
        const val DEFAULT_LANGUAGE = "en"
    }
}
