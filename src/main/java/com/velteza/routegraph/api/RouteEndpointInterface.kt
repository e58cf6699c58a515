package com.velteza.routegraph.api

import com.velteza.routegraph.api.model.AnalyticsData

import uk.d_2

import yk.f_2
import yk.t_2
import yk.v_2

interface RouteEndpointInterface {

    /**
     * startDate and endDate are passed as given; no date format is checked here.
     */
    @f_2("/modules/api/v5.0/analytics/account/reports")
    fun getAnalyticsData(
        @t_2("start") startDate: String,
        @t_2("end") endDate: String,
        @v_2 commonParams: String
    ): d_2<AnalyticsData>
}
