/*
 * Passes the route id to the resume signal to ask for a resume.
 */
package com.velteza.alvevik.ui.fragments.stopscreen

import com.velteza.alvevik.feature.route.impl.route.AddCrewResumeSignal

suspend fun requestAddCrewResume(resumeSignal: AddCrewResumeSignal, routeId: String) {
    resumeSignal.requestResume(routeId)
}
