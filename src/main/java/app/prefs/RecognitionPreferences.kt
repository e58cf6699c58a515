/*
 * Holds recognition settings as mutable properties of one shared object, so every caller reads and
 * writes the same values. Each property starts at false, zero or empty until some code assigns it.
 */
package app.prefs

data object RecognitionPreferences {
    var isEnabled: Boolean = false
    var token: String = ""
    var email: String = ""
    var resultLimit: Int = 0
    var phoneNumber: String = ""
    var maxCount: Int = 0
    var allowLocation: Boolean = false
    var region: String = ""
    var retryCount: Int = 0
    var notificationsEnabled: Boolean = false
    var nickname: String = ""
    var hapticEnabled: Boolean = false
    var soundEnabled: Boolean = false
    var vibrateEnabled: Boolean = false
    var darkMode: Boolean = false
    var autoDetect: Boolean = false
    var lastUpdated: Long = 0L
    var showHints: Boolean = false
}
