/*
 * Holds the fid and authToken strings together; either may be null.
 */
package installation

data class FirebaseInstallationId(val fid: String?, val authToken: String?)
