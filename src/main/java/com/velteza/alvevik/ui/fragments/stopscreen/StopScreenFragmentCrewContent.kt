package com.velteza.alvevik.ui.fragments.stopscreen

import b1.D_2
import b1.r_2
import r1.m_2

internal class StopScreenFragmentCrewContent (private val fragment: StopScreenFragment): Function2<r_2, Int, Unit> {
    override fun invoke(composer: r_2, changed: Int) {
        // When this returns early, the D_2 calls below are skipped too.
        if ((changed and 3) == 2 && composer.j()) {
            composer.P()
            return
        }
        // Paired with D_2.p at the end; both run only while D_2.m() is true.
        if (D_2.m()) {
            D_2.q(
                -1185724597, changed, -1,
                "com.velteza.alvevik.ui.fragments.stopscreen.StopScreenFragment.setupRecyclerView.<anonymous>.<anonymous>.<anonymous> (StopScreenFragment.kt:747)"
            )
        }
        val crewRouteInfo = fragment.crewRouteInfo.value
        // Nothing is drawn while crewRouteInfo is null.
        if (crewRouteInfo != null) {
            val crewId = crewRouteInfo.first
            val routeId = crewRouteInfo.second
            composer.Y(1971124247)
            // the row is remembered and only rebuilt when the crew or route changes
            val invalid = composer.X(crewId) or composer.d(routeId)
            var row = composer.H()
            if (invalid || row === r_2.a.a()) {
                // The click handler captures this crewId, so a rebuilt row navigates for the
                // current crew.
                row = fragment.mainActivity.routeCrewRowProvider.crewRowContent(crewId, routeId) {
                    fragment.navigateToAddCrew(crewId)
                }
                composer.x(row)
            }
            @Suppress("UNCHECKED_CAST")
            val content = row as Function3<m_2, r_2, Int, Unit>
            composer.S()
            content.invoke(m_2.c, composer, 6)
        }
        if (D_2.m()) {
            D_2.p()
        }
    }

}
