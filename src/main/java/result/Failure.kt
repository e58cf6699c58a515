/*
 * Sealed hierarchy splitting failures into Fault (wrapped exception or Empty marker) and Problem
 * (server exception, or client message and code).
 */
package result

sealed class Failure {
    sealed class Fault : Failure() {
        data class Unexpected(val e: Exception) : Fault()

        object Empty : Fault()
    }

    sealed class Problem : Failure() {
        data class ServerProblem(val exception: Exception): Problem()

        data class ClientSideProblem(val errorMessage: String? = "", val errorCode: Int? = null): Problem()
    }
}
