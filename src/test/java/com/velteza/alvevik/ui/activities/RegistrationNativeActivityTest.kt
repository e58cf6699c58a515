/*
 * Tests the native registration form against the server that SignInDevice starts when it is built
 * and closes after each test. fill types a whole form with the given email, passwords and industry
 * index, then presses Continue. awaitAnswer polls until the latest toast differs from a given one
 * or an activity start is queued. The success test follows each started intent by hand, builds the
 * next activity from it, and ends with SignInDevice.signIn. The refusal test checks the form's own
 * messages first, then the server's message for an email already taken.
 */
package com.velteza.alvevik.ui.activities

import android.app.Activity
import android.widget.EditText
import android.widget.Spinner
import androidx.test.core.app.ApplicationProvider
import com.velteza.alvevik.R
import com.velteza.alvevik.application.RouteForMeApplication
import com.velteza.alvevik.testing.Screen
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** Registration: a new account is created on the server and then signs in. */
@RunWith(RobolectricTestRunner::class)
class RegistrationNativeActivityTest {

    private val app = ApplicationProvider.getApplicationContext<RouteForMeApplication>()
    /**
     * A new device is built for each test instance, so each test gets its own server and keystore
     * provider; release closes them.
     */
    private val device = SignInDevice(app)

    @After
    fun release() = device.close()

    private fun fill(form: Activity, email: String, password: String, confirm: String, industry: Int) {
        form.findViewById<EditText>(R.id.registration_native_first_name)!!.setText("New")
        form.findViewById<EditText>(R.id.registration_native_last_name)!!.setText("Driver")
        form.findViewById<EditText>(R.id.registration_native_email)!!.setText(email)
        form.findViewById<EditText>(R.id.registration_native_password)!!.setText(password)
        form.findViewById<EditText>(R.id.registration_native_password_confirm)!!.setText(confirm)
        // Index 0 makes the form ask for an industry, as the refusal test shows; index 1 passes
        // that check.
        form.findViewById<Spinner>(R.id.industry_spinner)!!.setSelection(industry)
        form.findViewById<Spinner>(R.id.business_type_spinner)!!.setSelection(1)
        form.findViewById<Spinner>(R.id.company_size_spinner)!!.setSelection(1)
        // Continue is pressed last, so every call submits the form.
        Screen.click(form, "Continue")
    }

    /** Waits for the server's answer: a toast other than [before], or a screen opened. */
    private fun awaitAnswer(before: CharSequence?) {
        // The wait is at most 80 rounds of 250 ms, about 20 s; on timeout it returns quietly and
        // the caller's assertion reports the failure.
        for (i in 0 until 80) {
            // Comparing with the toast from before the submit tells a new answer apart from an
            // earlier validation message; peek leaves the started intent queued for the caller.
            if (ShadowToast.getTextOfLatestToast() != before || shadowOf(app).peekNextStartedActivity() != null) return
            Screen.settle(250)
        }
    }

    @Test
    fun aNewAccountIsCreatedAndSignsIn() {
        val login = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        Screen.click(login, "Create an account")
        // Taking the intent off the queue means later checks see only the screens started after
        // this point.
        val opened = shadowOf(app).nextStartedActivity
        assertEquals(RegistrationNativeActivity::class.java.name, opened.component!!.className)
        val form = Robolectric.buildActivity(RegistrationNativeActivity::class.java, opened).setup().get()

        fill(form, "new@example.com", "secret1", "secret1", industry = 1)
        // With null as the toast from before, the first toast of any kind counts as the answer.
        awaitAnswer(null)
        assertEquals("Registration successful", ShadowToast.getTextOfLatestToast())

        val signIn = shadowOf(app).nextStartedActivity
        assertEquals(AuthActivity::class.java.name, signIn.component!!.className)
        val auth = Robolectric.buildActivity(AuthActivity::class.java, signIn).setup().get()
        // The !! fails the test when signIn returns null, which happens when no screen starts
        // within its wait.
        val main = device.signIn(auth, "new@example.com", "secret1")!!
        assertEquals(MainTabActivity::class.java.name, main.component!!.className)
    }

    @Test
    fun theFormAndTheServerRefuseWithTheirMessages() {
        // The email is taken in advance, so the last submit reaches the server and gets its
        // refusal.
        device.server.store().addMember("driver@example.com", "password", "Demo", "Driver")
        val form = Robolectric.buildActivity(RegistrationNativeActivity::class.java).setup().get()

        Screen.click(form, "Continue")
        assertEquals("Please fill in all fields.", ShadowToast.getTextOfLatestToast())
        fill(form, "driver@example.com", "secret1", "secret2", industry = 1)
        assertEquals("Passwords don't match.", ShadowToast.getTextOfLatestToast())
        // Each fill overwrites every field, so each submit differs from the last only in the value
        // under test.
        fill(form, "driver@example.com", "secret1", "secret1", industry = 0)
        assertEquals("Please choose your industry.", ShadowToast.getTextOfLatestToast())

        fill(form, "driver@example.com", "secret1", "secret1", industry = 1)
        // The latest toast is still the industry message, so only a newer toast ends the wait.
        awaitAnswer("Please choose your industry.")
        assertEquals("The email has already been taken.", ShadowToast.getTextOfLatestToast())
        assertNull(shadowOf(app).nextStartedActivity)
    }
}
