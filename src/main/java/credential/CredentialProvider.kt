package credential

import android.content.Context
import kotlin.jvm.JvmStatic
import client.PlayCredentialClient

internal class CredentialProvider {
    companion object {
        @JvmStatic
        fun create(context: Context?): CredentialClient {
            // Always builds a new PlayCredentialClient. A null context is passed on unchecked.
            return PlayCredentialClient(context)
        }
    }
}
