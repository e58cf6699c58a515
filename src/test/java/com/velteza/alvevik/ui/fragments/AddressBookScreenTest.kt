package com.velteza.alvevik.ui.fragments

import android.app.Activity
import android.app.Application
import android.widget.SearchView
import androidx.test.core.app.ApplicationProvider
import androidx.work.impl.WorkManagerImpl
import com.velteza.alvevik.R
import com.velteza.alvevik.core.network.provider.OkHttpClientProvider
import com.velteza.alvevik.core.network.utils.AuthToken
import com.velteza.alvevik.testing.Screen
import com.velteza.alvevik.testing.SignedInStandIn
import com.velteza.alvevik.ui.activities.AddressBookDetailsActivity
import com.velteza.alvevik.ui.activities.MainTabActivity
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** Address book (drawer 3) and team (drawer 4): their lists, the contact search and a contact's details. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
class AddressBookScreenTest {

    private val app: Application = ApplicationProvider.getApplicationContext()
    private val standIn = SignedInStandIn(app)

    @After
    fun stop() {
        standIn.close()
        stopKoin()
        WorkManagerImpl.setDelegate(null)
    }

    private fun addContact(address: String, alias: String) {
        val request = Request.Builder().url("http://127.0.0.1:${standIn.server.port()}/api.v4/address_book.php")
            .header("Authorization", "Bearer ${AuthToken.get()}")
            .post("""{"address_1":"$address","address_alias":"$alias","cached_lat":40.7,"cached_lng":-74.0}""".toRequestBody("application/json".toMediaType()))
            .build()
        OkHttpClientProvider.get().newCall(request).execute().close()
    }

    private fun open(position: Int): MainTabActivity {
        Screen.online(app)
        val activity = Robolectric.buildActivity(MainTabActivity::class.java).setup().get()
        Screen.settle(1000)
        activity.selectItem(position)
        return activity
    }

    @Test
    fun theContactsAreListedTheSearchNarrowsThemAndAContactOpensItsDetails() {
        addContact("12 Bakery Lane", "Baker")
        addContact("9 Harbor Road", "Harbor office")
        val activity = open(3)
        assertTrue(Screen.texts(activity).toString(), Screen.waitFor(activity, "Harbor office"))
        assertTrue(Screen.texts(activity).contains("Baker"))

        activity.findViewById<SearchView>(R.id.svSearch)!!.setQuery("harbor", false)
        Screen.settle(3000)
        assertFalse(Screen.texts(activity).toString(), Screen.texts(activity).contains("Baker"))
        assertTrue(Screen.texts(activity).contains("Harbor office"))

        Screen.click(activity, "Harbor office")
        Screen.click(activity, "View contact")
        val intent = shadowOf(app).nextStartedActivity!!
        val details: Activity = Robolectric.buildActivity(AddressBookDetailsActivity::class.java, intent).setup().get()
        Screen.settle(1000)
        assertTrue(Screen.texts(details).toString(), Screen.texts(details).contains("9 Harbor Road"))
    }

    @Test
    fun theTeamListShowsTheAccountsMembers() {
        val activity = open(4)
        assertTrue(Screen.texts(activity).toString(), Screen.waitFor(activity, "Demo Driver"))
    }
}
