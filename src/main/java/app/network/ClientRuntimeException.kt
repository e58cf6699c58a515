/*
 * Unchecked exception that only carries a message to RuntimeException.
 */
package app.network

class ClientRuntimeException(message: String) : RuntimeException(message)
