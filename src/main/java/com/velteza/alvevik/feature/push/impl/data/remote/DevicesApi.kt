package com.velteza.alvevik.feature.push.impl.data.remote

import uk.x_2
import yk.a_2
import yk.o_2

internal interface DevicesApi {
    /**
     * The delegate reads both f()/b() and a() from the returned x_2.
     */
    @o_2("/modules/api/v5.0/iam/devices")
    suspend fun assignDeviceToken(@a_2 request: AssignDeviceTokenRequest): x_2<AssignDeviceTokenResponse>
}
