package language

import com.onesignal.user.internal.properties.PropertiesModelStore
import com.onesignal.core.internal.language.ILanguageContext

/**
 * Stores and retrieves the language preference in the properties model,
 * falling back to the device language when none is stored.
 */
internal class LanguageStore(private val _propertiesModelStore: PropertiesModelStore) : ILanguageContext {
    private var deviceLanguageProvider = DeviceLanguageProvider()

    /**
     * A stored value wins; otherwise the device language is read on each access.
     */
    override val language: String?
        get() = _propertiesModelStore.model.language ?: deviceLanguageProvider.getLanguage()

    /**
     * Passing null restores the device-language fallback.
     */
    override fun setLanguage(value: String?) {
        _propertiesModelStore.model.language = value
    }
}
