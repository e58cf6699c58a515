/*
 * Enumerates the two reasons a session ends, emitted through SessionExpiredSignal.
 */
package com.velteza.alvevik.core.network.auth.session

enum class SessionEndReason { RevokedByServer, Exhausted }
