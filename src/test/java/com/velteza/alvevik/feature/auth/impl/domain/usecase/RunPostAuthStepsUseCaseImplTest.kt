package com.velteza.alvevik.feature.auth.impl.domain.usecase

import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import androidx.work.impl.WorkManagerImpl
import com.velteza.alvevik.application.RouteForMeApplication
import com.velteza.alvevik.core.network.auth.analytics.AuthAnalyticsEvent
import com.velteza.alvevik.core.network.auth.analytics.AuthAnalyticsReporter
import com.velteza.alvevik.core.network.auth.analytics.AuthAnomalyEvent
import com.velteza.alvevik.core.network.auth.analytics.AuthConfigEvent
import com.velteza.alvevik.core.network.auth.analytics.AuthCredentialUsedEvent
import com.velteza.alvevik.core.network.auth.session.AuthTokenRepositoryImpl
import com.velteza.alvevik.core.network.auth.session.SessionExpiredSignalImpl
import com.velteza.alvevik.core.network.auth.storage.KeystoreSensitivePreferenceCodec
import com.velteza.alvevik.core.network.di.NetworkModule
import com.velteza.alvevik.core.network.provider.OkHttpClientProvider
import com.velteza.alvevik.core.network.provider.RetrofitProvider
import com.velteza.alvevik.core.network.utils.AuthToken
import com.velteza.alvevik.feature.auth.api.subscription.LastSubscriptionResult
import com.velteza.alvevik.feature.auth.impl.data.LastSubscriptionCheckDelegateImpl
import com.velteza.alvevik.feature.auth.impl.data.api.LastSubscriptionApi
import com.velteza.alvevik.feature.auth.impl.data.api.MarketplaceFeaturesApi
import com.velteza.alvevik.feature.auth.impl.data.api.MemberCapabilitiesApi
import com.velteza.alvevik.feature.auth.impl.data.api.PasswordAuthApi
import com.velteza.alvevik.feature.auth.impl.data.api.ProfileApi
import com.velteza.alvevik.feature.auth.impl.data.api.WorkflowsApi
import com.velteza.alvevik.feature.auth.impl.data.model.PasswordAuthRequest
import com.velteza.alvevik.feature.auth.impl.data.repository.GeocodingServiceRepositoryImpl
import com.velteza.alvevik.feature.auth.impl.data.repository.LastSubscriptionRepositoryImpl
import com.velteza.alvevik.feature.auth.impl.data.repository.MarketplaceFeaturesRepositoryImpl
import com.velteza.alvevik.feature.auth.impl.data.repository.MemberCapabilitiesRepositoryImpl
import com.velteza.alvevik.feature.auth.impl.data.repository.WorkflowsRepositoryImpl
import com.velteza.alvevik.feature.auth.impl.data.storage.AuthCredentialsProviderImpl
import com.velteza.alvevik.feature.auth.impl.data.storage.MarketplaceFeaturesStorageImpl
import com.velteza.alvevik.feature.auth.impl.data.storage.MemberCapabilitiesStorageImpl
import com.velteza.alvevik.feature.auth.impl.data.storage.UserAccountPreferences
import com.velteza.alvevik.feature.auth.impl.data.storage.WorkflowsStorageImpl
import com.velteza.alvevik.feature.auth.impl.di.AuthNetworkModule
import com.velteza.alvevik.utils.AppHosts
import com.velteza.standin.server.StandInServer
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import retrofit2.converter.gson.GsonConverterFactory

/**
 * Post-auth setup (job 6) after a free member signs in: profile, capabilities, marketplace features,
 * workflows and the last subscription, fetched from the server stand-in. The real Application
 * supplies the settings the profile is mirrored into.
 */
@RunWith(RobolectricTestRunner::class)
class RunPostAuthStepsUseCaseImplTest {

    private val app = ApplicationProvider.getApplicationContext<RouteForMeApplication>()
    private val server = StandInServer.start(0)
    private val memberId = server.store().addMember("driver@example.com", "password", "Demo", "Driver")
    private val url = "http://127.0.0.1:${server.port()}/"

    @After
    fun stop() {
        server.close()
        AuthToken.resetForTest()
        stopKoin()
        WorkManagerImpl.setDelegate(null)
    }

    @Test
    fun aFreeMembersSetupStoresItsProfileAndFindsNoLastSubscription() = runBlocking {
        val gson = AuthNetworkModule.provideGson()
        val signIn = RetrofitProvider.get(url, OkHttpClientProvider.get(), setOf(GsonConverterFactory.create(gson)))
            .create(PasswordAuthApi::class.java)
            .authenticate(PasswordAuthRequest("driver@example.com", "password", true, "app", "1", "1", "d", "ANDROID_PHONE", null))
            .body()!!
        // What the sign-in stores: the session credential and the account type.
        AuthToken.initAuthToken(signIn.apiKey!!)
        val preferences = UserAccountPreferences(app, KeystoreSensitivePreferenceCodec())
        preferences.sharedPreferences.edit().putInt(UserAccountPreferences.KEY_ACCOUNT_TYPE_ID, signIn.accountTypeId!!.toInt()).commit()

        val retrofit = RetrofitProvider.get(
            url,
            OkHttpClientProvider.get(setOf(NetworkModule().provideCredentialAuthInterceptor(AppHosts.credentialHosts(app)))),
            setOf(GsonConverterFactory.create(gson)),
        )
        val credentials = AuthCredentialsProviderImpl(
            app,
            AuthTokenRepositoryImpl(app, KeystoreSensitivePreferenceCodec(), SessionExpiredSignalImpl(), object : AuthAnalyticsReporter {
                override fun report(event: AuthAnalyticsEvent) {}
                override fun reportAnomaly(event: AuthAnomalyEvent) {}
                override fun reportConfig(event: AuthConfigEvent, oauthClientId: String) {}
                override fun reportCredentialUse(event: AuthCredentialUsedEvent) {}
                override fun setRefreshInFlight(inFlight: Boolean) {}
            }),
        )
        val features = MarketplaceFeaturesStorageImpl(preferences)
        val runPostAuthSteps = RunPostAuthStepsUseCaseImpl(
            LastSubscriptionRepositoryImpl(retrofit.create(LastSubscriptionApi::class.java), gson, credentials),
            LastSubscriptionCheckDelegateImpl(preferences),
            MemberCapabilitiesRepositoryImpl(
                retrofit.create(MemberCapabilitiesApi::class.java), credentials, MemberCapabilitiesStorageImpl(preferences, app.settingsApi),
            ),
            GeocodingServiceRepositoryImpl(retrofit.create(ProfileApi::class.java), credentials, preferences),
            MarketplaceFeaturesRepositoryImpl(retrofit.create(MarketplaceFeaturesApi::class.java), credentials, features),
            WorkflowsRepositoryImpl(retrofit.create(WorkflowsApi::class.java), credentials, features, WorkflowsStorageImpl(preferences)),
        )

        val last = (runPostAuthSteps() as LastSubscriptionResult.Success).subscription
        assertNull(last.orderId)
        assertNull(last.expirationDate)

        assertEquals(memberId, credentials.memberId)
        repeat(250) {
            shadowOf(Looper.getMainLooper()).idle()
            if (app.settingsApi.getMemberFirstName() == "Demo") return@repeat
            Thread.sleep(20)
        }
        assertEquals("Demo", app.settingsApi.getMemberFirstName())
        assertEquals("driver@example.com", app.settingsApi.getMemberEmail())
        assertEquals("Mobile Free", app.settingsApi.getAccountTypeAlias())
        // A free account has no marketplace features, so no workflows are fetched.
        assertEquals(emptySet<String>(), features.getEnabledFeatureKeys())
        assertNull(preferences.sharedPreferences.getString("KEY_NEW_WORKFLOW_JSON", null))
    }
}
