package com.velteza.alvevik.ui.activities

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.result.ActivityResultLauncher
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import com.velteza.alvevik.analytics.AnalyticsIdentityPublisher
import com.velteza.alvevik.core.compose.theme.VelteZaTheme
import com.velteza.alvevik.feature.auth.impl.domain.model.PasswordAuthResult
import com.velteza.alvevik.feature.auth.impl.navigation.AuthActivityProvider
import com.velteza.alvevik.feature.auth.impl.navigation.SsoAuthTabHost
import com.velteza.alvevik.feature.auth.impl.navigation.SsoCallbackGate
import com.velteza.alvevik.feature.auth.impl.presentation.AuthRoute
import com.velteza.alvevik.feature.auth.impl.presentation.SplashRoute
import com.velteza.alvevik.feature.auth.impl.presentation.SsoBrowserLeg
import com.velteza.alvevik.feature.push.api.PushTokenSyncer
import com.velteza.alvevik.feature.settings.SettingsApi
import com.velteza.alvevik.utils.AppUIConfigurator
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

/**
 * Start and sign-in screen: the splash resumes the stored session and leads to the main screen,
 * or hands over to the sign-in screen when that is not possible. [signInIntent] opens the sign-in
 * screen directly, [sessionExpiredIntent] the splash (the stored member is resumed).
 *
 * It also hosts the browser leg of SSO: the Auth Tab result and the callback app link come back
 * here and are passed to the sign-in screen.
 */
@AndroidEntryPoint
class AuthActivity : Hilt_AuthActivity(), SsoAuthTabHost {

    @Inject
    lateinit var authActivityProvider: AuthActivityProvider

    @Inject
    lateinit var settingsApi: SettingsApi

    @Inject
    lateinit var pushTokenSyncer: PushTokenSyncer

    @Inject
    lateinit var analyticsIdentityPublisher: AnalyticsIdentityPublisher

    @Inject
    lateinit var ssoCallbackGate: SsoCallbackGate

    private sealed interface Screen {
        data object Splash : Screen

        data class SignIn(val offline: Boolean) : Screen
    }

    private var screen: Screen by mutableStateOf(Screen.Splash)

    private var ssoBrowserLeg: SsoBrowserLeg by mutableStateOf(SsoBrowserLeg())

    /**
     * Callback URI of an SSO app link that arrived while the activity ran; the next resume hands
     * it to the sign-in screen.
     */
    private var pendingCallbackUri: String? = null

    private var isFirstResume = true

    /**
     * Data of the launching intent that is no SSO callback; the main screen receives it.
     */
    private var launchData: Uri? = null

    override val ssoAuthTabLauncher: ActivityResultLauncher<Intent> =
        SsoAuthTabHost.registerLauncher(this) { outcome, callbackUri ->
            ssoBrowserLeg = ssoBrowserLeg.copy(
                outcomeId = ssoBrowserLeg.outcomeId + 1,
                outcome = outcome,
                callbackUri = callbackUri,
            )
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        authActivityProvider.attach(this)

        val data = intent?.data
        val isSsoCallback = data != null && ssoCallbackGate.hasPendingAttempt()
        launchData = if (isSsoCallback) null else data

        screen = when {
            savedInstanceState != null && savedInstanceState.getBoolean(STATE_SIGN_IN, false) ->
                Screen.SignIn(savedInstanceState.getBoolean(STATE_OFFLINE, false))
            isSsoCallback -> {
                // Started by the SSO callback link: the sign-in screen finishes that attempt.
                ssoBrowserLeg = SsoBrowserLeg(returnId = 1, callbackUri = data.toString())
                Screen.SignIn(offline = false)
            }
            intent?.getBooleanExtra(EXTRA_SIGN_IN, false) == true -> Screen.SignIn(offline = false)
            else -> Screen.Splash
        }

        setContent {
            val forcedDarkMode by settingsApi.getForcedDarkMode().collectAsState()
            VelteZaTheme(forcedDarkMode) {
                when (val current = screen) {
                    Screen.Splash -> SplashRoute(
                        onNavigateToMain = ::onSessionResumed,
                        onNavigateToAuth = { offline -> screen = Screen.SignIn(offline) },
                    )
                    is Screen.SignIn -> AuthRoute(
                        onPasswordAuthenticated = ::onAuthenticated,
                        onGoogleAuthenticated = ::onAuthenticated,
                        onMicrosoftAuthenticated = ::onAuthenticated,
                        onSsoAuthenticated = ::onAuthenticated,
                        ssoBrowserLeg = ssoBrowserLeg,
                        onSsoCallbackConsumed = { ssoBrowserLeg = ssoBrowserLeg.copy(callbackUri = null) },
                        showNoConnection = current.offline,
                    )
                }
            }
        }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        setIntent(intent)
        val data = intent.data ?: return
        if (ssoCallbackGate.hasPendingAttempt()) {
            pendingCallbackUri = data.toString()
            if (screen == Screen.Splash) {
                screen = Screen.SignIn(offline = false)
            }
        }
    }

    override fun onResume() {
        super.onResume()
        if (isFirstResume) {
            isFirstResume = false
            return
        }
        // Back from the browser (or anything else): the sign-in screen settles a pending SSO leg.
        if (screen is Screen.SignIn) {
            ssoBrowserLeg = ssoBrowserLeg.copy(
                returnId = ssoBrowserLeg.returnId + 1,
                callbackUri = pendingCallbackUri ?: ssoBrowserLeg.callbackUri,
            )
        }
        pendingCallbackUri = null
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        val current = screen
        if (current is Screen.SignIn) {
            outState.putBoolean(STATE_SIGN_IN, true)
            outState.putBoolean(STATE_OFFLINE, current.offline)
        }
    }

    override fun onDestroy() {
        authActivityProvider.detach(this)
        super.onDestroy()
    }

    private fun onAuthenticated(result: PasswordAuthResult) {
        // The account's settings of the stop screens come with the sign-in.
        result.accountSettings?.let { accountSettings ->
            AppUIConfigurator.isLongPressEnabled = accountSettings.isLongPressEnabled
            AppUIConfigurator.isVisitedDepartedEnabled = accountSettings.isVisitedDepartedEnabled
        }
        onSessionResumed()
    }

    private fun onSessionResumed() {
        analyticsIdentityPublisher.publish()
        pushTokenSyncer.syncIfDrifted()
        goToMain()
    }

    /**
     * The main screen becomes the only activity of a fresh task, with the data of the launching
     * intent.
     */
    private fun goToMain() {
        val mainIntent = Intent(this, MainTabActivity::class.java)
            .putExtra("INTENT_KEY_IS_APP_RESTARTED", true)
            .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK)
        launchData?.let(mainIntent::setData)
        startActivity(mainIntent)
        finish()
    }

    companion object {
        private const val EXTRA_SIGN_IN = "EXTRA_SIGN_IN"
        private const val STATE_SIGN_IN = "STATE_SIGN_IN"
        private const val STATE_OFFLINE = "STATE_OFFLINE"

        /**
         * Opens the sign-in screen in a new task (callers may hold no activity).
         */
        @JvmStatic
        fun signInIntent(context: Context): Intent =
            Intent(context, AuthActivity::class.java)
                .putExtra(EXTRA_SIGN_IN, true)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)

        /**
         * Opens the splash in a new task: the session of the stored member is resumed, or the
         * sign-in screen follows.
         */
        @JvmStatic
        fun sessionExpiredIntent(context: Context): Intent =
            Intent(context, AuthActivity::class.java)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
    }
}
