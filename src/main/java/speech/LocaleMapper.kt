package speech

import com.here.sdk.core.LanguageCode
import java.util.Locale

/**
 * Maps between device locales and the map SDK's language codes (named LANGUAGE_COUNTRY).
 */
object LocaleMapper {

    /** A locale without a matching code gives EN_US. */
    fun toLanguageCode(locale: Locale): LanguageCode {
        val name = "${locale.language}_${locale.country}".uppercase(Locale.ROOT)
        return LanguageCode.values().firstOrNull { it.name == name } ?: LanguageCode.EN_US
    }

    fun toLocale(languageCode: LanguageCode): Locale {
        val parts = languageCode.name.split('_')
        return Locale(parts[0].lowercase(Locale.ROOT), parts.getOrElse(1) { "" })
    }
}
