/*
 * Wraps the Google Places SDK as one shared geocoder that turns typed text into autocomplete
 * predictions, and a chosen place ID into coordinates. initialize must run first. It reads a JSON
 * config from the settings preferences, checks plan eligibility and creates the Places client
 * once. It also records the current location as the origin and bias bounds for later requests.
 * Both request methods return RxJava Singles subscribed on the io scheduler and share one session
 * token, which is replaced after each place fetch and after any autocomplete failure. Failures
 * record a reason through deactivate, which clears the active flag but keeps the client.
 */
package com.velteza.alvevik.utils

import android.content.Context
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.maps.model.LatLng
import com.google.android.libraries.places.api.Places
import com.google.android.libraries.places.api.model.AutocompletePrediction
import com.google.android.libraries.places.api.model.AutocompleteSessionToken
import com.google.android.libraries.places.api.model.Place
import com.google.android.libraries.places.api.model.RectangularBounds
import com.google.android.libraries.places.api.net.FetchPlaceRequest
import com.google.android.libraries.places.api.net.FindAutocompletePredictionsRequest
import com.google.android.libraries.places.api.net.FindAutocompletePredictionsResponse
import com.google.android.libraries.places.api.net.PlacesClient
import com.google.gson.GsonBuilder
import com.velteza.alvevik.data.PremiumGeocoderConfig
import com.velteza.alvevik.utils.location.VLLocationManager
import logging.AppLogger
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
object PremiumGeocoder {
    /**
     * Guards initialize so concurrent calls cannot both create a client; the session token methods
     * synchronize on the object itself instead.
     */
    private val lock = Any()
    /**
     * Set once in initialize and never cleared, so it survives deactivate; requireClient reads it.
     */
    @Volatile private var placesClient: PlacesClient? = null
    private var sessionToken: AutocompleteSessionToken? = null
    /**
     * Origin and bounds stay null until initialize sees a current location, and keep their old
     * values when a later initialize finds none; null values go straight into the autocomplete
     * request.
     */
    private var premiumGeocoderOrigin: LatLng? = null
    private var premiumGeocoderBounds: RectangularBounds? = null
    private var premiumGeocoderConfig: PremiumGeocoderConfig? = null

    /**
     * True only when plan eligibility passes, Places is initialized and [placesClient] is created.
     * Reset to false by [deactivate].
     */
    var isPremiumGeocoderActive: Boolean = false
        private set

    /** Why [isPremiumGeocoderActive] ended up false; stays `"active"` while true. */
    @Volatile
    var statusReason: String = "not initialized"
        private set

    /**
     * True when the stored config enables the premium geocoder, regardless of whether it is active.
     */
    val isEnabledOnServerSide: Boolean
        get() = AccountUtils.isPremiumGeocoderEnabled(premiumGeocoderConfig)

    private const val KEY_PREMIUM_GEOCODER_CONFIG = "KEY_PREMIUM_GEOCODER_CONFIG"

    /**
     * Only flips the flag and records why; the client, session token and bias stay in place, so
     * requests can still be issued afterwards.
     */
    private fun deactivate(reason: String) {
        isPremiumGeocoderActive = false
        statusReason = reason
    }

    fun initialize(context: Context) {
        synchronized(lock) {
            // The config is reloaded on every call, so a later initialize picks up a newly stored
            // config and can turn an active geocoder off.
            val config = loadGeocoderConfig()
            premiumGeocoderConfig = config
            if (config == null) {
                deactivate("global app config not stored (KEY_PREMIUM_GEOCODER_CONFIG is empty)")
                return
            }
            if (!AccountUtils.isPremiumGeocoderEnabled(config)) {
                deactivate("plan not eligible (accountTypeId=${AccountUtils.getAccountTypeId()})")
                return
            }
            try {
                // Places is process-wide, so it is initialized only if nothing else has done so;
                // an existing initialization keeps whatever key it was given.
                if (!Places.isInitialized()) {
                    Places.initializeWithNewPlacesApiEnabled(context.applicationContext, getApiKey())
                }
                if (placesClient == null) {
                    placesClient = Places.createClient(context.applicationContext)
                }
                // This runs before the flag is set, so an exception here leaves the geocoder
                // inactive with the exception named in statusReason.
                setupLocationBias(config)
                isPremiumGeocoderActive = true
                statusReason = "active"
            } catch (e: Exception) {
                AppLogger.logger.error(e, "Failed to initialize PremiumGeocoder")
                deactivate("init threw ${e.javaClass.simpleName}: ${e.message}")
            }
        }
    }

    private fun setupLocationBias(config: PremiumGeocoderConfig) {
        // With no current location nothing is changed. Example: a config radius of 5 passes 5.0 km
        // with the origin to MapUtils.toCircleBounds.
        val location = VLLocationManager.getInstance().getCurLocation()
        location?.let {
            val origin = LatLng(it.latitude, it.longitude)
            premiumGeocoderOrigin = origin
            premiumGeocoderBounds = MapUtils.toCircleBounds(origin, config.locationBiasRadiusInKm.toDouble())
        }
    }

    private fun loadGeocoderConfig(): PremiumGeocoderConfig? {
        // A missing key and a stored empty string both give an empty json and a null result;
        // malformed JSON makes Gson throw, and initialize calls this before its try block.
        val json = AppGeneralDataUtil.getSettingsPref().getString(KEY_PREMIUM_GEOCODER_CONFIG, "") ?: ""
        return if (json.isNotEmpty()) {
            GsonBuilder().create().fromJson(json, PremiumGeocoderConfig::class.java)
        } else {
            null
        }
    }

    private fun getApiKey(): String = runCatching { "YOUR_PLACES_API_KEY" }
        .getOrElse {
            AppLogger.logger.warn(it, "Failed to read PLACES_API_KEY")
            ""
        }

    fun findAutoCompletePredictions(query: String): Single<List<AutocompletePrediction>> {
        // requireClient runs when this is called, not on subscription, so an uninitialized
        // geocoder throws here synchronously rather than through the Single.
        return findAutoCompletePredictionsResponse(query)
            .subscribeOn(Schedulers.io())
            .map { it.autocompletePredictions }
    }

    private fun findAutoCompletePredictionsResponse(query: String): Single<FindAutocompletePredictionsResponse> {
        val client = requireClient()
        // The request is sent only on subscription, and each subscription sends a new one using
        // the token, origin and bounds current at that moment.
        return Single.create { emitter ->
            client.findAutocompletePredictions(
                FindAutocompletePredictionsRequest.builder()
                    .setLocationBias(premiumGeocoderBounds)
                    .setOrigin(premiumGeocoderOrigin)
                    .setSessionToken(getSessionToken())
                    .setQuery(query)
                    .build()
            )
                .addOnSuccessListener { response ->
                    emitter.onSuccess(response)
                }
                .addOnFailureListener { e ->
                    AppLogger.logger.error("Error while fetching autocomplete predictions: $e")
                    // The token is replaced before deciding whether to deactivate, so the next
                    // query starts a new session either way.
                    refreshSession()
                    // Places API errors deactivate the premium geocoder; other failures leave it active.
                    if (e is ApiException) {
                        deactivate("Places ApiException statusCode=${e.statusCode}: ${e.message}")
                    }
                    emitter.onError(e)
                }
        }
    }

    /**
     * Requests only the display name and location for the place, and ends the session that
     * autocomplete began.
     */
    fun getLatLngFromPlaceId(placeId: String): Single<LatLng> {
        val client = requireClient()
        return Single.create<LatLng> { emitter ->
            client.fetchPlace(
                FetchPlaceRequest.builder(placeId, listOf(Place.Field.DISPLAY_NAME, Place.Field.LOCATION))
                    .setSessionToken(getSessionToken())
                    .build()
            )
                .addOnSuccessListener { response ->
                    refreshSession()
                    val latLng = response.place.location
                    // A place without coordinates errors with IllegalStateException but, unlike
                    // the failure path, leaves the geocoder active; the token was already
                    // refreshed.
                    if (latLng != null) {
                        emitter.onSuccess(latLng)
                    } else {
                        emitter.onError(IllegalStateException("LatLng is null"))
                    }
                }
                .addOnFailureListener { e ->
                    refreshSession()
                    // Unlike autocomplete, every fetch failure deactivates, not just ApiException.
                    deactivate("fetchPlace failed: $e")
                    emitter.onError(e)
                }
        }
            .subscribeOn(Schedulers.io())
    }

    /**
     * Created lazily and reused across autocomplete calls until refreshSession swaps it, grouping
     * those queries and the following fetch into one session.
     */
    @Synchronized
    private fun getSessionToken(): AutocompleteSessionToken {
        return sessionToken ?: AutocompleteSessionToken.newInstance().also { sessionToken = it }
    }

    @Synchronized
    private fun refreshSession() {
        sessionToken = AutocompleteSessionToken.newInstance()
    }

    private fun requireClient(): PlacesClient =
        placesClient ?: throw IllegalArgumentException("PremiumGeocoder not initialized. Call initialize(context) first.")

    /**
     * Zero when no config has been loaded.
     */
    val locationBiasInKm: Int get() = premiumGeocoderConfig?.locationBiasRadiusInKm ?: 0
}
