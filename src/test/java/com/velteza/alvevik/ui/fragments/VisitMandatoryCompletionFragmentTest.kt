package com.velteza.alvevik.ui.fragments

import android.app.Activity
import android.view.View
import android.widget.EditText
import com.velteza.alvevik.R
import com.velteza.alvevik.feature.route.api.address.Address.Status as AddressStatus
import com.velteza.alvevik.testing.Screen
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** Completing a stop (job 23): the workflow's required actions, their notes, and the status on the server. */
@RunWith(RobolectricTestRunner::class)
class VisitMandatoryCompletionFragmentTest : CompletionStandIn() {

    /** Fills in the note screen of a text-type action and completes it. */
    private fun typeNote(screen: Activity, value: String) {
        screen.findViewById<EditText>(R.id.deliverySignatureNameInputEditText)!!.setText(value)
        screen.findViewById<View>(R.id.completeButton)!!.performClick()
    }

    @Test
    fun requiredTextAndNumberActionsSaveTheirNotesAndTheCompletedStopReachesTheServer() {
        workflow("""[{"title":"Gate code","type":"text","required":true,"uuid":"A1"},
            {"title":"Boxes","type":"number","required":true,"uuid":"A2"}]""")
        loadAccount()
        val stop = currentRouteStop()
        val completion = openCompletion(stop, AddressStatus.COMPLETED)
        assertTrue(Screen.texts(completion).containsAll(listOf("Mandatory", "Gate code", "Boxes", "Done")))

        // The harmless mistake: completing before the required notes are there is refused.
        Screen.click(completion, "Done")
        assertEquals(completion.getString(R.string.mandatory), ShadowToast.getTextOfLatestToast())
        assertFalse(completion.isFinishing)

        Screen.click(completion, "Gate code")
        runStarted(completion) { typeNote(it, "4711") }
        Screen.click(completion, "Boxes")
        runStarted(completion) { typeNote(it, "3") }

        Screen.click(completion, "Done")
        Screen.settle(2000)
        assertEquals(Activity.RESULT_OK, shadowOf(completion).resultCode)
        val onServer = serverStop(stop)
        assertEquals("completed", onServer["additional_status"].asString)
        assertTrue(onServer["is_visited"].asBoolean && onServer["is_departed"].asBoolean)
    }
}
