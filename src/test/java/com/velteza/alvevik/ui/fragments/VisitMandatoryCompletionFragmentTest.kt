/*
 * Robolectric tests for completing a stop, driven by the workflow JSON set through `workflow`.
 * Each test loads the account and opens the completion screen, either from the stops list or with
 * `openCompletion`. It then taps each action's title and drives the screen that the tap starts
 * inside `runStarted`, using `typeNote`, `pickCode` or direct clicks. Finally it taps "Done" and
 * checks the result code, the status and the notes on the server, and for a failure also the
 * locally held route. `serverNotes` polls, because notes reach the server some time after the
 * screen finishes.
 */
package com.velteza.alvevik.ui.fragments

import android.app.Activity
import android.view.View
import android.widget.EditText
import com.velteza.alvevik.R
import com.velteza.alvevik.data.Address
import com.velteza.alvevik.data.DBAdapter
import com.velteza.alvevik.data.DataProvider
import com.velteza.alvevik.feature.route.api.address.Address.Status as AddressStatus
import com.velteza.alvevik.services.BackgroundJobs
import com.velteza.alvevik.testing.Screen
import com.velteza.alvevik.views.DeliveryCodeRadioButton
import java.time.LocalDate
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast

/** Completing a stop: the workflow's required actions, their notes, the driver's message, and the status and notes on the server. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
class VisitMandatoryCompletionFragmentTest : CompletionStandIn() {

    /** Fills in the note screen of a text-type action (or the signee's name) and completes it with [button]. */
    private fun typeNote(screen: Activity, value: String, button: Int = R.id.completeButton, field: Int = R.id.deliverySignatureNameInputEditText) {
        // The default field id also serves the text and number actions, so only the signee screen
        // passes its own field and button ids.
        screen.findViewById<EditText>(field)!!.setText(value)
        screen.findViewById<View>(button)!!.performClick()
    }

    /** The codes listed (release codes or fail reasons), by their description. */
    private fun codes(screen: Activity) = Screen.views(screen.window.decorView).filterIsInstance<DeliveryCodeRadioButton>()

    /** Picks the code described as [description] among the listed ones and completes it with [button]. */
    private fun pickCode(screen: Activity, description: String, button: Int) {
        // `first` throws when no code has that description, which fails the test.
        codes(screen).first { it.fullTextView.text == description }.performClick()
        screen.findViewById<View>(button)!!.performClick()
    }

    /** The stop's note contents on the server stand-in, once [count] of them are there. */
    private fun serverNotes(stop: Address, count: Int): List<String> {
        var notes = serverStop(stop).getAsJsonArray("notes").map { it.asJsonObject["contents"].asString }
        // Polls in 40 rounds of 250 ms, i.e. 10 s. It returns what is there even when fewer, or
        // more, than `count`, so callers assert the size themselves.
        for (wait in 1..40) if (notes.size < count) { Screen.settle(250); notes = serverStop(stop).getAsJsonArray("notes").map { it.asJsonObject["contents"].asString } }
        return notes
    }

    @Test
    fun aStopOfTheCurrentRouteIsCompletedFromTheStopsScreenThroughItsRequiredActions() {
        // Six required actions, one of each type. The release code and survey carry options, and
        // the age check has a minimum age of 21.
        workflow("""[{"title":"Gate code","type":"text","required":true,"uuid":"A1"},
            {"title":"Boxes","type":"number","required":true,"uuid":"A2"},
            {"title":"Signee","type":"signeeName","required":true,"uuid":"A3"},
            {"title":"Release code","type":"releaseCodes","required":true,"uuid":"A4",
             "options":[{"value":"FDR","description":"Front door"},{"value":"BDR","description":"Back door"}]},
            {"title":"Survey","type":"questionnaire","required":true,"uuid":"A5",
             "options":{"question_content":"Was the customer home?","input_type":"single-choice","answers":[{"value":"Yes"},{"value":"No"}]}},
            {"title":"Age check","type":"dob","required":true,"uuid":"A6","min_age":21}]""")
        loadAccount()
        val main = openStopsScreen()
        // The driver arrives at the stop, then taps its status box.
        tapRowBox(main, "Stop", R.id.visitedCheckBox)
        tapRowBox(main, "Stop", R.id.doneCheckBox)
        // Taken as the stop whose row was tapped.
        val stop = DataProvider.getInstance().currentRoute.addresses.last()
        val completion = start(shadowOf(main).nextStartedActivity)
        Screen.settle(1000)
        assertTrue(Screen.texts(completion).containsAll(listOf("Mandatory", "Gate code", "Boxes", "Signee", "Release code", "Survey", "Age check", "Done")))

        // The harmless mistake: completing before the required notes are there is refused.
        Screen.click(completion, "Done")
        // Refusal shows the "mandatory" string as a toast and leaves the screen open.
        assertEquals(completion.getString(R.string.mandatory), ShadowToast.getTextOfLatestToast())
        assertFalse(completion.isFinishing)

        Screen.click(completion, "Gate code")
        runStarted(completion) { typeNote(it, "4711") }
        Screen.click(completion, "Boxes")
        runStarted(completion) { typeNote(it, "3") }
        Screen.click(completion, "Signee")
        runStarted(completion) { typeNote(it, "Jane Roe", R.id.delivery_signature_name_fragment_complete_btn, R.id.delivery_signature_name_input_edit_text) }
        Screen.click(completion, "Release code")
        // The description is picked, but its value "BDR" is what the server note holds.
        runStarted(completion) { pickCode(it, "Back door", R.id.delivery_code_selector_fragment_complete_btn) }
        Screen.click(completion, "Survey")
        runStarted(completion) {
            assertTrue(Screen.texts(it).containsAll(listOf("Survey", "Was the customer home?", "Yes", "No")))
            Screen.click(it, "Yes")
            it.findViewById<View>(R.id.completeButton)!!.performClick()
        }
        Screen.click(completion, "Age check")
        runStarted(completion) {
            val birth = LocalDate.now().minusYears(20)
            // The date's fields, as a user types into them.
            fun enter(year: Int) = listOf(R.id.monthOfBirthInputEditText to birth.monthValue, R.id.dayOfBirthInputEditText to birth.dayOfMonth, R.id.yearOfBirthInputEditText to year)
                .forEach { (field, value) -> it.findViewById<EditText>(field)!!.setText(String.format("%02d", value)) }
            val done = it.findViewById<View>(R.id.date_of_birth_selector_fragment_complete_btn)!!
            // Twenty is under the action's minimum age of 21: the date is not accepted.
            enter(birth.year)
            assertFalse(done.isEnabled)
            // Five years earlier gives an age of 25, which is at least 21, so the button enables.
            enter(birth.year - 5)
            assertTrue(done.isEnabled)
            done.performClick()
        }

        Screen.click(completion, "Done")
        Screen.settle(2000)
        assertEquals(Activity.RESULT_OK, shadowOf(completion).resultCode)
        val onServer = serverStop(stop)
        // Completing marks the stop visited and departed as well as completed.
        assertEquals("Completed", onServer["additional_status"].asString)
        assertTrue(onServer["is_visited"].asBoolean && onServer["is_departed"].asBoolean)
        val notes = serverNotes(stop, 6)
        // Only five of the six notes are checked by content; the age check's note is counted by
        // the size check below but its text is not checked.
        for (part in listOf("4711", "3", "Done:Jane Roe", "BDR", "Yes")) assertTrue("$part in $notes", notes.any { it.contains(part) })
        assertEquals(6, notes.size)
    }

    @Test
    fun aFailedStopNeedsItsReasonPickedFromTheWorkflowsCodes() {
        // The first list is empty; the second holds the one action the failed completion shows.
        workflow("[]", """[{"title":"Reason","type":"failesCodes","required":true,"uuid":"F1",
            "options":[{"value":"RNI","description":"Resident not in"},{"value":"REF","description":"Refused"}]}]""")
        loadAccount()
        val stop = currentRouteStop()
        val completion = openCompletion(stop, AddressStatus.FAILED)
        assertTrue(Screen.texts(completion).containsAll(listOf("Reason", "Done")))

        Screen.click(completion, "Reason")
        runStarted(completion) {
            // Only the workflow's codes are offered.
            assertEquals(listOf("Resident not in", "Refused"), codes(it).map { b -> b.fullTextView.text.toString() })
            pickCode(it, "Refused", R.id.failed_reason_selector_fragment_complete_btn)
        }
        Screen.click(completion, "Done")
        Screen.settle(2000)
        assertEquals(Activity.RESULT_OK, shadowOf(completion).resultCode)
        assertEquals("Failed", serverStop(stop)["additional_status"].asString)
        // The note ends with the picked code's value, not its description.
        assertTrue(serverNotes(stop, 1).single().endsWith(":REF"))
        // The app's own route holds the stop failed too, as does the local database it is reloaded from.
        fun local(route: com.velteza.alvevik.data.Route?) = route?.addresses?.first { it.addressID == stop.addressID }?.additionalStatus
        // Fails unless `settleUntil` returns true: the in-memory route and the copy read back from
        // the database by route id must both hold the stop failed.
        assertTrue(BackgroundJobs.settleUntil {
            local(DataProvider.getInstance().currentRoute) == Address.AdditionalStatus.FAILED &&
                local(DBAdapter.getInstance(app).getRouteByRouteID(DataProvider.getInstance().currentRoute.routeId)) == Address.AdditionalStatus.FAILED
        })
    }

    @Test
    fun theDriversMessageActionShowsTheMessageWhichIsMarkedRead() {
        // A single required action whose options carry the message text.
        workflow("""[{"title":"Gate info","type":"messageForDriver","required":true,"uuid":"M1","options":{"type":"text","value":"Ring twice"}}]""")
        loadAccount()
        val stop = currentRouteStop()
        val completion = openCompletion(stop, AddressStatus.COMPLETED)
        Screen.click(completion, "Gate info")
        runStarted(completion) {
            assertTrue(Screen.texts(it).toString(), Screen.texts(it).containsAll(listOf("Gate info", "Ring twice", "Mark as read")))
            Screen.click(it, "Mark as read")
        }
        // The next visit finds the read note.
        Screen.click(completion, "Gate info")
        // Reopening the same action shows it as already read instead of offering the button again.
        runStarted(completion) { assertTrue(Screen.texts(it).toString(), Screen.texts(it).contains("Already read")) }
        Screen.click(completion, "Done")
        Screen.settle(2000)
        assertEquals(Activity.RESULT_OK, shadowOf(completion).resultCode)
        // The note records the action's title, not the message text.
        assertEquals("Driver message:Gate info", serverNotes(stop, 1).single())
    }
}
