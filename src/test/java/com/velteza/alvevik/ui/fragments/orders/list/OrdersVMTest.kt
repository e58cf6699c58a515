package com.velteza.alvevik.ui.fragments.orders.list

import android.app.Application
import android.os.Looper
import androidx.lifecycle.ViewModelProvider
import androidx.test.core.app.ApplicationProvider
import androidx.work.impl.WorkManagerImpl
import com.velteza.alvevik.core.network.provider.OkHttpClientProvider
import com.velteza.alvevik.core.network.utils.AuthToken
import com.velteza.alvevik.testing.SignedInStandIn
import com.velteza.alvevik.ui.activities.AuthActivity
import com.velteza.alvevik.ui.fragments.orders.list.OrdersScreenUiState.OrderItemUiState.OrderItem
import java.time.Duration
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Orders → route (job 56): the orders list as OrdersFragment gets it from its view model, against the server stand-in. */
@RunWith(RobolectricTestRunner::class)
class OrdersVMTest {

    private val app: Application = ApplicationProvider.getApplicationContext()
    private val standIn = SignedInStandIn(app)

    @After
    fun stop() {
        standIn.close()
        stopKoin()
        WorkManagerImpl.setDelegate(null)
    }

    private fun addOrder(address: String) {
        val request = Request.Builder().url("http://127.0.0.1:${standIn.server.port()}/api.v4/order.php")
            .header("Authorization", "Bearer ${AuthToken.get()}")
            .post("""{"address_1":"$address","cached_lat":40.7,"cached_lng":-74.0}""".toRequestBody("application/json".toMediaType()))
            .build()
        OkHttpClientProvider.get().newCall(request).execute().close()
    }

    private fun OrdersVM.awaitLoaded(): OrdersScreenUiState {
        repeat(250) {
            shadowOf(Looper.getMainLooper()).idle()
            if (!uiState.value.isLoading) return uiState.value
            Thread.sleep(20)
        }
        return uiState.value
    }

    @Test
    fun theAccountsOrdersAreListedAndTheSearchNarrowsThem() {
        addOrder("12 Bakery Lane")
        addOrder("9 Harbor Road")
        val activity = Robolectric.buildActivity(AuthActivity::class.java).setup().get()
        val viewModel = ViewModelProvider.create(activity.viewModelStore, OrdersVM.Factory, activity.defaultViewModelCreationExtras)[OrdersVM::class.java]

        viewModel.showLoadingAndLoadOrders()
        val all = viewModel.awaitLoaded()
        assertEquals(listOf("12 Bakery Lane", "9 Harbor Road"), all.orders.filterIsInstance<OrderItem>().map { it.order.addressFirst })
        assertEquals(2, all.totalNbOrders)

        // The user types after the screen has been open a while; the text reaches the server after
        // the screen's 500 ms debounce.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600))
        viewModel.onSearchQueryChanged("harbor")
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600))
        val found = viewModel.awaitLoaded()
        assertEquals(listOf("9 Harbor Road"), found.orders.filterIsInstance<OrderItem>().map { it.order.addressFirst })
    }
}
