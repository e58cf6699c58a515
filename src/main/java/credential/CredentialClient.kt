/*
 * Declares three asynchronous credential calls, each returning a Play services Task whose result
 * may be null; CredentialProvider.create supplies the implementation.
 */
package credential

import com.google.android.gms.identitycredentials.GetCredentialRequest
import com.google.android.gms.tasks.Task

internal interface CredentialClient {
    fun getCredential(request: GetCredentialRequest): Task<GetCredentialIntentResponse?>
    fun createCredential(request: CredentialRequestParams?): Task<CreateCredentialResult?>
    fun createPassword(request: CredentialRequest?): Task<StateResponse?>
}
