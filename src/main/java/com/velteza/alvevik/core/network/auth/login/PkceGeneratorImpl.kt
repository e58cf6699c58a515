/*
 * Builds one PKCE challenge per call. Thirty-two bytes from SecureRandom become the code verifier
 * as unpadded base64url text. The challenge is the SHA-256 digest of that text, encoded the same
 * way. Both values, the method name S256 and the given client id are returned together in one
 * BrokeredSsoChallenge. The random source and the encoder are created once per instance and reused
 * on every call.
 */
package com.velteza.alvevik.core.network.auth.login

import javax.inject.Inject
import com.velteza.alvevik.core.network.auth.model.BrokeredSsoChallenge
import java.security.MessageDigest
import java.security.SecureRandom
import java.util.Base64

class PkceGeneratorImpl @Inject constructor() : PkceGenerator {
    private val secureRandom = SecureRandom()
    private val base64UrlNoPadding: Base64.Encoder = Base64.getUrlEncoder().withoutPadding()

    override fun newChallenge(oauthClientId: String): BrokeredSsoChallenge {
        val verifierBytes = ByteArray(CODE_VERIFIER_BYTE_LENGTH).also { secureRandom.nextBytes(it) }
        val codeVerifier = base64UrlNoPadding.encodeToString(verifierBytes)
        // The digest is taken over the encoded verifier text, not the raw random bytes; its 32
        // bytes also encode to 43 characters.
        val codeChallenge = base64UrlNoPadding.encodeToString(sha256(codeVerifier))
        return BrokeredSsoChallenge(
            oauthClientId = oauthClientId,
            codeChallenge = codeChallenge,
            codeChallengeMethod = CODE_CHALLENGE_METHOD_S256,
            codeVerifier = codeVerifier,
        )
    }

    private fun sha256(codeVerifier: String): ByteArray {
        val digest = MessageDigest.getInstance("SHA-256")
        return digest.digest(codeVerifier.toByteArray())
    }

    private companion object {
        // 32 random bytes encode to a 43-character base64url verifier without padding,
        // the minimum verifier length allowed by RFC 7636.
        const val CODE_VERIFIER_BYTE_LENGTH = 32
        const val CODE_CHALLENGE_METHOD_S256 = "S256"
    }
}
