/*
 * Adds an address book contact with latitude 120 through request 22, then reads the contact list
 * through request 21; both go through RequestHandler. SignedInStandIn supplies the signed-in
 * server. Teardown closes it and resets Koin and WorkManager so the next test's Application can
 * start them again.
 */
package com.velteza.alvevik.ws.work

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import androidx.work.impl.WorkManagerImpl
import com.velteza.alvevik.data.AddressBookContact
import com.velteza.alvevik.testing.SignedInStandIn
import com.velteza.alvevik.ws.request.AbstractRequestData
import com.velteza.alvevik.ws.request.GetAddressBookContactsRequestData
import com.velteza.alvevik.ws.requesthandler.RequestHandler
import com.velteza.alvevik.ws.response.AbstractServerResponse.Statuses
import com.velteza.alvevik.ws.response.AddressBookContactsResponseData
import com.velteza.alvevik.ws.response.ServerResponse
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner

/**
 * Address book: a contact the server refuses (request 22) is reported and not listed
 * (request 21), against the server stand-in.
 */
@RunWith(RobolectricTestRunner::class)
class GetAddressBookContactsTest {

    private val app: Application = ApplicationProvider.getApplicationContext()
    private val standIn = SignedInStandIn(app)

    @After
    fun stop() {
        standIn.close()
        stopKoin()
        WorkManagerImpl.setDelegate(null)
    }

    private fun send(id: Int, data: AbstractRequestData) = runBlocking { RequestHandler.sendRequest(Request.of(id, data), data) }

    /**
     * lat defaults to a valid 40.7, so callers pass it only to force a refusal; longitude is
     * always -74.0.
     */
    private fun addContact(address: String, alias: String, lat: Double = 40.7) = send(22, AddressBookContact().apply {
        setAddressFirst(address)
        setAlias(alias)
        setLat(lat)
        setLng(-74.0)
    })

    /** The fragment's page: 20 contacts from its offset, matching its search text. */
    private fun contacts(query: String) =
        ((send(21, GetAddressBookContactsRequestData(20L, 0L, query)) as ServerResponse).data as AddressBookContactsResponseData)

    @Test
    fun aContactTheServerRefusesIsReportedAndNotListed() {
        // Latitude 120 lies outside ±90, and only a non-OK status is required, not a particular
        // one.
        assertNotEquals(Statuses.OK, addContact("Nowhere", "No place", lat = 120.0).status)

        // total counts the stored contacts that match the query, so 0 shows the refused contact
        // was not kept.
        assertEquals(0L, contacts("").total)
    }
}
