/*
 * Supplies a member id for the session, which may be null.
 */
package com.velteza.alvevik.core.network.auth.session

interface SessionMemberIdSource {
    fun memberId(): Long?
}
