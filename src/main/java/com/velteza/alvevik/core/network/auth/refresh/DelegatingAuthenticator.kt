package com.velteza.alvevik.core.network.auth.refresh

import okhttp3.Authenticator
import okhttp3.Request
import okhttp3.Response
import okhttp3.Route

/**
 * An OkHttp [Authenticator] that forwards every call to a swappable [delegate].
 *
 * Until the delegate is set every call returns `null`, so the 401 is passed on unchanged.
 */
object DelegatingAuthenticator : Authenticator {

    /**
     * Volatile so a delegate set by install() on one thread is seen by the OkHttp threads that
     * handle 401s.
     */
    @Volatile
    var delegate: Authenticator? = null

    override fun authenticate(route: Route?, response: Response): Request? {
        return delegate?.authenticate(route, response)
    }
}
