package voice

import android.content.Context

/**
 * Downloads voice packages for navigation guidance; holds the application context it works with.
 */
class VoiceDownloader(private val context: Context)
