package network.api2

/**
 * The member part of a route list request: the signed-in member's id, empty when unknown.
 */
object MemberFileNameBuilder {
    fun build(memberId: String?): String = memberId.orEmpty()
}
