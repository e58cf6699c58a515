package credential

import android.content.Context
import kotlin.jvm.JvmStatic
import com.google.android.gms.identitycredentials.internal.InternalIdentityCredentialClient

internal class CredentialProvider {
    companion object {
        @JvmStatic
        fun create(context: Context?): CredentialClient {
            // Always builds a new InternalIdentityCredentialClient. A null context is passed on unchecked.
            return InternalIdentityCredentialClient(context)
        }
    }
}
