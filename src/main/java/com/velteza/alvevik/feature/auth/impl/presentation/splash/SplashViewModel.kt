package com.velteza.alvevik.feature.auth.impl.presentation.splash

import javax.inject.Inject
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.velteza.alvevik.core.network.auth.session.AuthTokenRepository
import com.velteza.alvevik.core.utils.ApplicationCoroutineScope
import com.velteza.alvevik.core.utils.ConnectivityChecker
import com.velteza.alvevik.feature.auth.impl.data.model.MicrosoftSignInResult
import com.velteza.alvevik.feature.auth.impl.data.model.PasswordSignInResult
import com.velteza.alvevik.feature.auth.impl.data.repository.JwtSessionUpgrade
import com.velteza.alvevik.feature.auth.impl.data.storage.PasswordAuthenticationStorage
import com.velteza.alvevik.feature.auth.impl.domain.authprovider.GoogleCredentialSignInClient
import com.velteza.alvevik.feature.auth.impl.domain.authprovider.GoogleCredentialSignInResult
import com.velteza.alvevik.feature.auth.impl.domain.model.OAuthLoginOutcome
import com.velteza.alvevik.feature.auth.impl.domain.model.StoredAuthState
import com.velteza.alvevik.feature.auth.impl.domain.repository.AppConfigRepository
import com.velteza.alvevik.feature.auth.impl.domain.repository.AuthStateRepository
import com.velteza.alvevik.feature.auth.impl.domain.repository.DeviceAuthRepository
import com.velteza.alvevik.feature.auth.impl.domain.repository.MicrosoftSignInClient
import com.velteza.alvevik.feature.auth.impl.domain.repository.OAuthLoginRepository
import com.velteza.alvevik.feature.auth.impl.domain.repository.PasswordSignInRepository
import com.velteza.alvevik.feature.auth.impl.domain.usecase.RunPostAuthStepsUseCase
import com.velteza.alvevik.feature.auth.impl.presentation.splash.mvi.SplashNavigation
import com.velteza.alvevik.feature.auth.impl.presentation.splash.navigation.SplashNavigator
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.Flow
import logging.AppLogger

@Suppress("LongParameterList", "TooManyFunctions")
class SplashViewModel @Inject constructor(
    private val authStateRepository: AuthStateRepository,
    private val deviceAuthRepository: DeviceAuthRepository,
    private val appConfigRepository: AppConfigRepository,
    private val passwordSignInRepository: PasswordSignInRepository,
    private val oauthLoginRepository: OAuthLoginRepository,
    private val passwordAuthenticationStorage: PasswordAuthenticationStorage,
    private val googleCredentialSignInClient: GoogleCredentialSignInClient,
    private val microsoftSignInClient: MicrosoftSignInClient,
    private val jwtSessionUpgrade: JwtSessionUpgrade,
    @ApplicationCoroutineScope private val applicationScope: CoroutineScope,
    private val runPostAuthSteps: RunPostAuthStepsUseCase,
    private val splashNavigator: SplashNavigator,
    private val connectivityChecker: ConnectivityChecker,
    private val authTokenRepository: AuthTokenRepository,
) : ViewModel() {

    /** Destinos de navegación del splash. */
    val navigation: Flow<SplashNavigation> = splashNavigator.navigation

    /**
     * This is never reset, so each ViewModel runs the splash flow at most once.
     */
    private var authStarted = false

    /** Indica si ya pasó el tiempo mínimo de visualización del splash. */
    private var isMinDisplayTimeElapsed = false

    /** Destino calculado antes de que se complete el tiempo mínimo de visualización. */
    private var pendingDestination: SplashNavigation? = null

    /**
     * Inicia el flujo de autenticación.
     *
     * @param forceAnonymous Fuerza la autenticación por deviceId sin importar el estado de
     *   autenticación guardado.
     */
    fun start(forceAnonymous: Boolean) {
        // Repeated calls would otherwise start a second timer and a second resolution, and could
        // navigate twice.
        if (authStarted) return
        authStarted = true

        // The timer and the resolution both run on viewModelScope, so the flags they share are
        // read and written on the same dispatcher.
        viewModelScope.launch {
            delay(MIN_DISPLAY_TIME_MS)
            isMinDisplayTimeElapsed = true
            emitIfReady()
        }

        viewModelScope.launch {
            // La configuración se carga en paralelo mientras se resuelve el destino.
            launch { appConfigRepository.fetch() }
            // This does not wait for the config fetch; the destination is stored as soon as it is
            // resolved.
            val nextDestination = resolveDestination(forceAnonymous)
            pendingDestination = nextDestination
            emitIfReady()
        }
    }

    /**
     * Decide a dónde ir tras intentar reanudar la sesión guardada.
     *
     * Si hay una sesión reanudable y no hay conexión, se continúa a Main sin pasar por la
     * pantalla de autenticación.
     */
    private suspend fun resolveDestination(forceAnonymous: Boolean): SplashNavigation {
        // When the device is offline, the stored state is enough to reach Main without any network
        // call.
        val storedAuthState = authStateRepository.getStoredAuthState()
        val authMethod = pickAuthMethod(storedAuthState, forceAnonymous)
        // Reanudar solo tiene sentido si el método elegido puede intentarse con lo guardado.
        val resumablePersisted =
            !forceAnonymous && storedAuthState.hasResumableSession &&
                !storedAuthState.storedCredentialRefused &&
                canAttempt(authMethod, storedAuthState)

        // Sin conexión, se entra con la sesión guardada sin intentar autenticar.
        if (resumablePersisted && isOffline()) {
            return SplashNavigation.ToMain
        }

        // This is reached online, or when there is no resumable session.
        val authenticated = authenticate(authMethod, storedAuthState)
        if (authenticated) return SplashNavigation.ToMain

        // Si la conexión se perdió durante el intento, se sigue con la sesión guardada.
        val offline = isOffline()
        // Connectivity is checked again because it may have dropped during the attempt, for
        // example when Microsoft returns NoConnection.
        if (resumablePersisted && offline) return SplashNavigation.ToMain

        // This runs only when authentication failed and the offline resume did not apply.
        withholdCredentialFromProviderRefusal(authMethod)

        // The offline flag passed here comes from the second check, not the first.
        return SplashNavigation.ToAuth(offline = offline)
    }

    /**
     * Selecciona cómo renovar la sesión según el estado guardado.
     *
     * Se usa [AuthMethod.DeviceId] cuando se fuerza el modo anónimo o no hay una sesión de usuario.
     */
    private fun pickAuthMethod(storedAuthState: StoredAuthState, forceAnonymous: Boolean): AuthMethod {
        // Forcing anonymous mode ignores any stored provider session.
        if (forceAnonymous) return AuthMethod.DeviceId

        // A logged-in user whose stored state is device-id or anonymous still falls back to
        // DeviceId.
        val wasLoggedInWithSocialProvider = !storedAuthState.isDeviceIdAuth &&
            !storedAuthState.isAnonymousAuth &&
            storedAuthState.isLoggedIn

        if (!wasLoggedInWithSocialProvider) return AuthMethod.DeviceId

        // When several provider flags are set, the order decides: Google, then Microsoft, then
        // SAML, then email/password.
        return when {
            storedAuthState.isGoogleAuth -> AuthMethod.Google
            storedAuthState.isMicrosoftAuth -> AuthMethod.Microsoft
            storedAuthState.isSamlAuth -> AuthMethod.Saml
            else -> AuthMethod.EmailPassword
        }
    }

    /** Indica si el método puede intentarse con el estado guardado. */
    private fun canAttempt(method: AuthMethod, storedAuthState: StoredAuthState): Boolean =
        when (method) {
            // These methods need nothing stored to be attempted, so they always count as
            // attemptable.
            AuthMethod.Google,
            AuthMethod.Microsoft,
            AuthMethod.DeviceId,
            AuthMethod.Saml,
            -> true
            // Both values must be non-blank; if either is blank, authentication is skipped without
            // a network call.
            AuthMethod.EmailPassword ->
                storedAuthState.email.isNotBlank() && storedAuthState.password.isNotBlank()
        }

    /**
     * Intenta renovar la sesión mediante el [method] elegido.
     *
     * Devuelve true cuando la sesión queda restaurada (listo para ir a Main).
     * Devuelve false cuando la renovación automática no fue posible y el usuario debe
     * volver a autenticarse de forma interactiva.
     */
    private suspend fun authenticate(method: AuthMethod, storedAuthState: StoredAuthState): Boolean {
        // Un método que no puede intentarse se descarta sin tocar la red.
        if (!canAttempt(method, storedAuthState)) return false
        // Every branch returns true only after runPostAuthSteps has been invoked.
        return when (method) {
            AuthMethod.DeviceId -> authenticateWithDeviceId()
            AuthMethod.Google -> authenticateWithGoogle()
            AuthMethod.EmailPassword ->
                authenticateWithEmailPassword(storedAuthState.email, storedAuthState.password)
            AuthMethod.Microsoft -> authenticateWithMicrosoft()
            AuthMethod.Saml -> resumeSamlSession(storedAuthState)
        }
    }

    /**
     * Reanuda una sesión SAML sin consultar la red. Si no queda credencial, se limpia la
     * sesión SAML y el usuario debe volver a autenticarse.
     */
    private suspend fun resumeSamlSession(storedAuthState: StoredAuthState): Boolean {
        // SAML resumes from the stored credential alone, without a network call.
        if (!storedAuthState.hasCredential) {
            // No hay credencial que reanudar.
            AppLogger.w("SAML session has no credential left to resume")
            // The stale SAML session is cleared so the next launch does not try to resume it
            // again.
            passwordAuthenticationStorage.clearSamlSession()
            return false
        }
        runPostAuthSteps()
        return true
    }

    // El serverAuthCode, si existe, se canjea en segundo plano por una sesión JWT.
    private suspend fun authenticateWithGoogle(): Boolean =
        when (val result = googleCredentialSignInClient.silentSignIn()) {
            is GoogleCredentialSignInResult.Success -> {
                // When there is no serverAuthCode, no upgrade is launched but sign-in still counts
                // as successful.
                result.authResult.serverAuthCode?.let { code ->
                    upgradeSessionInBackground { jwtSessionUpgrade.withGoogle(code) }
                }
                // The upgrade was only launched, not awaited, so post-auth steps may run before it
                // finishes.
                runPostAuthSteps.invoke()
                true
            }
            is GoogleCredentialSignInResult.Failure -> {
                AppLogger.e(result.cause, "Splash silent sign-in failed: %s", result.reason)
                false
            }
            is GoogleCredentialSignInResult.Cancelled -> false
        }

    private suspend fun authenticateWithMicrosoft(): Boolean =
        when (val result = microsoftSignInClient.signIn()) {
            is MicrosoftSignInResult.Success -> {
                // The upgrade runs in applicationScope, so it survives the ViewModel being cleared
                // after navigation.
                upgradeSessionInBackground {
                    jwtSessionUpgrade.withMicrosoft(result.authResult.accessToken)
                }
                runPostAuthSteps.invoke()
                true
            }
            is MicrosoftSignInResult.Failure -> {
                AppLogger.w("Microsoft silent sign-in failed: %s", result.message)
                false
            }
            // NoConnection is treated as failure here; resolveDestination decides whether the
            // offline resume applies.
            MicrosoftSignInResult.Cancelled,
            MicrosoftSignInResult.NoConnection,
            -> false
        }

    /**
     * Tras un fallo de Google o Microsoft, declina reanudar la sesión con el token guardado.
     */
    private fun withholdCredentialFromProviderRefusal(method: AuthMethod) {
        when (method) {
            AuthMethod.Microsoft,
            AuthMethod.Google,
            -> authTokenRepository.declineResume()
            AuthMethod.EmailPassword,
            AuthMethod.DeviceId,
            AuthMethod.Saml,
            -> Unit
        }
    }

    /**
     * Ejecuta la rama JWT del login con las credenciales guardadas y decide si la sesión
     * puede reanudarse.
     */
    private suspend fun jwtLegAllowsResume(email: String, password: String): Boolean {
        // This runs before the password sign-in; any outcome other than Proceed or
        // ProceedWithoutJwt stops the resume.
        return when (val jwtOutcome = oauthLoginRepository.login(email, password)) {
            // ProceedWithoutJwt still lets the password sign-in run.
            OAuthLoginOutcome.Proceed,
            OAuthLoginOutcome.ProceedWithoutJwt,
            -> true
            // La credencial guardada fue rechazada: se descarta y no se reanuda la sesión.
            is OAuthLoginOutcome.SignInRejected -> {
                AppLogger.w("Session not resumed: the stored credential was refused")
                // Only an explicit rejection discards the stored password; for the other failures
                // the credential is kept for a later attempt.
                passwordAuthenticationStorage.discardRefusedPassword()
                authTokenRepository.declineResume()
                false
            }
            is OAuthLoginOutcome.JwtRefused,
            OAuthLoginOutcome.JwtUnreachable,
            is OAuthLoginOutcome.AppUpdateRequired,
            -> {
                // Only the outcome's class name is logged, never its contents.
                AppLogger.w("Session not resumed: the JWT leg returned %s", jwtOutcome::class.simpleName)
                false
            }
        }
    }

    /** Si la autenticación quedó guardada, ejecuta los pasos posteriores a la autenticación. */
    private suspend fun persisted(saved: Boolean): Boolean {
        // If saving failed, post-auth steps are skipped and the user is sent to authentication.
        if (!saved) {
            AppLogger.e("Session not resumed: it could not be recorded on this device")
            return false
        }
        runPostAuthSteps()
        return true
    }

    /** Autenticación anónima por deviceId. */
    private suspend fun authenticateWithDeviceId(): Boolean {
        val result = deviceAuthRepository.authenticate()

        return when (result) {
            is PasswordSignInResult.Success -> {
                // The device session must be stored before post-auth steps run; persisted checks
                // this.
                val saved = passwordAuthenticationStorage.saveDeviceAuthentication(result.authenticationResponse)
                persisted(saved)
            }
            is PasswordSignInResult.Failure -> {
                AppLogger.w("Device auth failed: %s", result.message)
                false
            }
            PasswordSignInResult.NoConnection -> false
        }
    }

    /**
     * Reanuda la sesión con el email/password guardado: primero la rama JWT y, si lo permite,
     * el inicio de sesión con las credenciales guardadas.
     */
    private suspend fun authenticateWithEmailPassword(email: String, password: String): Boolean {
        if (!jwtLegAllowsResume(email, password)) return false

        return signInWithStoredCredentials(email, password)
    }

    /** Inicia sesión con las credenciales guardadas. */
    private suspend fun signInWithStoredCredentials(email: String, password: String): Boolean {
        val result = passwordSignInRepository.signIn(email, password)

        return when (result) {
            is PasswordSignInResult.Success -> {
                // La sesión JWT se mejora en segundo plano sin bloquear esta corrutina.
                upgradeSessionInBackground { jwtSessionUpgrade.withPassword(email, password) }
                // The background upgrade has already started and may run concurrently with this
                // save.
                val saved = passwordAuthenticationStorage.saveEmailPasswordAuthentication(
                    email,
                    password,
                    result.authenticationResponse,
                )
                persisted(saved)
            }
            is PasswordSignInResult.Failure -> {
                AppLogger.w("Email/password sign-in failed: %s", result.message)
                false
            }
            PasswordSignInResult.NoConnection -> false
        }
    }

    /**
     * Ejecuta la mejora de sesión en [applicationScope], fuera del ciclo de vida del splash.
     */
    private fun upgradeSessionInBackground(upgrade: suspend () -> Unit) {
        // The upgrade is launched without being awaited, and its result does not affect the
        // destination.
        applicationScope.launch { upgrade() }
    }

    /** Emite el destino pendiente una vez transcurrido el tiempo mínimo de visualización. */
    private fun emitIfReady() {
        // Both the timer coroutine and the resolution coroutine call this, so whichever finishes
        // last emits. If resolution ends at 200 ms, navigation waits until 500 ms; if it ends at
        // 900 ms, navigation happens at 900 ms.
        val destination = pendingDestination ?: return
        if (!isMinDisplayTimeElapsed) return
        // This is cleared before launching, so a second call cannot navigate twice.
        pendingDestination = null
        // Navigation is launched in viewModelScope, so it is dropped if the ViewModel is cleared
        // first.
        viewModelScope.launch {
            when (destination) {
                SplashNavigation.ToMain -> splashNavigator.navigateToMain()
                is SplashNavigation.ToAuth -> splashNavigator.navigateToAuth(offline = destination.offline)
            }
        }
    }

    /** Indica si no hay conectividad según [ConnectivityChecker]. */
    private fun isOffline(): Boolean = !connectivityChecker.isOnline()

    /**
     * Qué método de autenticación intentar, en orden de prioridad:
     * 1. [AuthMethod.Google] / [AuthMethod.Microsoft] cuando el usuario previamente se logueó con ese proveedor.
     * 2. [AuthMethod.Saml] cuando la sesión guardada es SAML.
     * 3. [AuthMethod.EmailPassword] con el email/password guardado.
     * 4. [AuthMethod.DeviceId]: autenticación anónima, usada cuando no hay sesión de usuario.
     */
    private enum class AuthMethod { DeviceId, Google, Microsoft, Saml, EmailPassword }

    companion object {
        /** Tiempo mínimo de visualización del splash. */
        private const val MIN_DISPLAY_TIME_MS = 500L
    }
}
