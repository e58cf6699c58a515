/*
 * Shows the voice package screen. onCreate applies the theme and window colours from settings,
 * inflates the binding and sets the orientation. It then launches two lifecycleScope coroutines,
 * wires the back button to finish, and observes the unique work named "download". Only the first
 * WorkInfo of each update is examined, and SUCCEEDED is forwarded to onDownloadSucceeded. binding
 * is read by bindBackButton and fetchVoicePackageId, so both run only after onCreate assigns it.
 */
package com.velteza.feature.navigation.impl.presentation.voice

import android.os.Bundle
import android.view.View
import androidx.core.content.res.ResourcesCompat
import androidx.lifecycle.lifecycleScope
import androidx.work.WorkInfo
import androidx.work.WorkManager
import com.velteza.alvevik.feature.settings.SettingsApi
import app.navigation2.configureWindow
import app.navigation2.PreferenceReader
import app.navigation2.lockOrientation
import app.navigation2.setTopMarginWithStatusBar
import dagger.hilt.android.AndroidEntryPoint
import databinding.ActivityVoiceBinding
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import app.navigation.ui.ColorResources
import app.navigation.ui.ThemeResources

@AndroidEntryPoint
class VoiceActivity : Hilt_VoiceActivity() {

    @Inject
    lateinit var settingsApi: SettingsApi

    private lateinit var binding: ActivityVoiceBinding

    /**
     * Built on first access, once applicationContext is available.
     */
    private val voicePackageManager: PreferenceReader by lazy {
        createVoicePackageManager()
    }

    private val scope: CoroutineScope by lazy {
        createScope()
    }

    /**
     * -1 means the caller passed no orientation.
     */
    private var predefinedOrientation = -1

    private val workManager: WorkManager by lazy {
        WorkManager.getInstance(this)
    }

    private val voicePackageIds: ArrayList<Long> = ArrayList<Long>()
        .apply {
            add(10101L)
            add(1000L)
            add(1101L)
            add(405000L)
            add(4000L)
            add(83101L)
            add(3000L)
            add(3101L)
            add(51000L)
            add(2000L)
            add(76000L)
            add(13000L)
        }

    // region Init

    private fun createScope(): CoroutineScope {
        return CoroutineScope(Dispatchers.Main)
    }

    /**
     * A function reference is passed, so the listener's View argument reaches onBackClicked.
     */
    private fun bindBackButton() {
        binding.backButton.setOnClickListener(::onBackClicked)
    }

    private fun onBackClicked(view: View) {
        finish()
    }

    private fun createVoicePackageManager(): PreferenceReader {
        return PreferenceReader(applicationContext)
    }

    // endregion

    // region Release

    private fun releaseResources() {
    }

    // endregion

    // region List

    private fun observeDownloads() {
        // The LiveData observer is bound to this activity's lifecycle, and it only sees work
        // enqueued under the unique name "download".
        workManager.getWorkInfosForUniqueWorkLiveData("download").observe(this, ::onDownloadsUpdated)
    }

    /**
     * Example: [SUCCEEDED, …] calls onDownloadSucceeded. [ENQUEUED] falls to the else branch. An
     * empty list does nothing.
     */
    private fun onDownloadsUpdated(list: List<WorkInfo>) {
        if (list.isNotEmpty()) {
            val info = list[0]
            when (info?.state) {
                WorkInfo.State.RUNNING -> {

                }

                WorkInfo.State.SUCCEEDED -> {
                    onDownloadSucceeded()
                }

                else -> {
                    info?.state?.name
                }
            }
        }
    }

    private suspend fun fetchVoicePackageId() {
        // The id is read under a fixed preference key.
        val downloadedVoicePackageId = voicePackageManager.readLong("DOWNLOADED_VOICE_PACKAGE_ID_RIGHT_NOW")
        val listView = binding.voiceList
    }

    fun onDownloadSucceeded() {
    }

    // endregion

    // region Lifecycle

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The theme and window colours are applied before the layout is inflated and set as
        // content.
        setTheme(ThemeResources.activityTheme)
        window.statusBarColor = ResourcesCompat.getColor(resources, ColorResources.statusBar, null)
        window.configureWindow(
            settingsApi.isDarkThemeEnabled()
        )

        // Sets the field and keeps a local for the rest of onCreate.
        val binding = ActivityVoiceBinding.inflate(layoutInflater).also { instance ->
            this.binding = instance
        }
        setContentView(binding.root)

        binding.toolbar.setTopMarginWithStatusBar(this)

        // Example: an extra of 1 sets requestedOrientation to 1. A missing extra yields -1, which
        // falls back to lockOrientation.
        this.predefinedOrientation = intent.getIntExtra("INTENT_KEY_PREDEFINED_ORIENTATION", -1).also {
            if (it != -1) {
                requestedOrientation = it
            } else {
                lockOrientation(this)
            }
        }

        // lifecycleScope coroutines are cancelled on destroy on their own, apart from scope.
        lifecycleScope.launch {
            awaitCleanup()
        }

        lifecycleScope.launch {
            fetchVoicePackageId()
        }

        bindBackButton()
        // Registered last, once the binding and back button are in place.
        observeDownloads()
    }

    private suspend fun awaitCleanup() {
        releaseResources()
    }

    override fun onDestroy() {
        super.onDestroy()
        scope.cancel()
    }

    // endregion

}
