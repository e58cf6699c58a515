package com.velteza.alvevik.feature.auth.impl.data.model

// Outcome of establishing the JWT session.
internal enum class JwtSessionOutcome { Established, Failed, Declined, NotAttempted }
