package com.velteza.alvevik.ui.fragments

import android.app.Activity
import android.view.View
import android.widget.EditText
import com.velteza.alvevik.R
import com.velteza.alvevik.data.DataProvider
import com.velteza.alvevik.testing.Screen
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast

/** Completing a stop (job 23): the workflow's required actions, their notes, and the status on the server. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
class VisitMandatoryCompletionFragmentTest : CompletionStandIn() {

    /** Fills in the note screen of a text-type action and completes it. */
    private fun typeNote(screen: Activity, value: String) {
        screen.findViewById<EditText>(R.id.deliverySignatureNameInputEditText)!!.setText(value)
        screen.findViewById<View>(R.id.completeButton)!!.performClick()
    }

    @Test
    fun aStopOfTheCurrentRouteIsCompletedFromTheStopsScreenThroughItsRequiredActions() {
        workflow("""[{"title":"Gate code","type":"text","required":true,"uuid":"A1"},
            {"title":"Boxes","type":"number","required":true,"uuid":"A2"}]""")
        loadAccount()
        val main = openStopsScreen()
        // The driver arrives at the stop, then taps its status box.
        tapRowBox(main, "Stop", R.id.visitedCheckBox)
        tapRowBox(main, "Stop", R.id.doneCheckBox)
        val stop = DataProvider.getInstance().currentRoute.addresses.last()
        val completion = start(shadowOf(main).nextStartedActivity)
        Screen.settle(1000)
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
        assertEquals("Completed", onServer["additional_status"].asString)
        assertTrue(onServer["is_visited"].asBoolean && onServer["is_departed"].asBoolean)
    }
}
