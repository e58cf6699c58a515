package com.velteza.alvevik.feature.auth.impl.data.msal

import javax.inject.Inject
import dagger.hilt.android.qualifiers.ApplicationContext
import android.content.Context
import android.content.res.Resources
import android.net.Uri
import com.velteza.alvevik.feature.auth.impl.R
import com.velteza.alvevik.feature.auth.impl.domain.repository.MicrosoftSignInAvailability
import java.io.IOException
import org.json.JSONException
import org.json.JSONObject
import logging.AppLogger

/**
 * Tells whether the bundled MSAL configuration targets this build's package.
 * @param context Context used to read the raw MSAL config resource and the package name.
 * @param useDebugConfig Whether to read the debug MSAL config resource.
 */
class MsalConfiguration(private val context: Context, private val useDebugConfig: Boolean = false): MicrosoftSignInAvailability {

    @Inject constructor(@ApplicationContext context: Context) : this(context, false)

    /**
     * Computed once, on the first isConfiguredForThisBuild call. A null host never equals the
     * package name, so an unreadable config means Microsoft sign-in is unavailable.
     */
    private val configured by lazy {
        val configRedirectPackage = redirectPackage()
        val applicationPackage = context.packageName
        configRedirectPackage == applicationPackage
    }

    override fun isConfiguredForThisBuild() = configured

    fun rawResId() = if (useDebugConfig) R.raw.feature_auth_ms_auth_config_debug
    else R.raw.feature_auth_ms_auth_config

    /**
     * Reads the bundled MSAL config and returns the host of its `redirect_uri`,
     * or null if the config could not be found, read or parsed.
     */
    private fun redirectPackage(): String? = try {
        // use closes the stream even when JSON parsing throws.
        val config = context.resources.openRawResource(rawResId()).use { inputStream ->
            JSONObject(inputStream.readBytes().decodeToString())
        }
        // Only the URI host is compared with the package name; its scheme and path are ignored.
        Uri.parse(config.optString(REDIRECT_URI_KEY)).host
    } catch (e: Resources.NotFoundException) {
        unreadable(e)
    } catch (e: IOException) {
        unreadable(e)
    } catch (e: JSONException) {
        unreadable(e)
    }

    private fun unreadable(cause: Throwable): String? {
        AppLogger.e(cause, "MSAL configuration could not be read; Microsoft sign-in is unavailable")
        return null
    }

    private companion object {
        const val REDIRECT_URI_KEY = "redirect_uri"
    }
}
