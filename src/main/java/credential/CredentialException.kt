/*
 * An exception whose errorMessage can be read by anyone but set only inside this class.
 */
package credential

class CredentialException : Exception() {
    var errorMessage: String? = null
        private set

    companion object
}
