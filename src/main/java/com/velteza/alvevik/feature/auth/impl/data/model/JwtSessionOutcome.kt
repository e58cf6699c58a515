package com.velteza.alvevik.feature.auth.impl.data.model

// Outcome of establishing the JWT session.
enum class JwtSessionOutcome { Established, Failed, Declined, NotAttempted }
