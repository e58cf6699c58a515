/*
 * Shows the voice package screen: onCreate applies the theme, window insets and orientation,
 * inflates the layout, starts two coroutines on the lifecycle scope, wires the back button and
 * observes the unique work named "download". When that work's first reported state is SUCCEEDED,
 * onVoiceDownloadSucceeded runs, and other states are only logged. A background coroutine scope is
 * created lazily and cancelled in onDestroy.
 */
package com.velteza.navigation.ui.voice

import android.os.Bundle
import android.util.Log
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.res.ResourcesCompat
import androidx.lifecycle.lifecycleScope
import androidx.work.WorkInfo
import androidx.work.WorkManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import databinding.VoiceBinding
import res.Colors
import res.Styles
import utils.PreferenceStore
import utils.applyDefaultOrientation
import utils.applyTopInset
import utils.applyWindowInsets

class VoiceActivity : AppCompatActivity() {
    private lateinit var binding: VoiceBinding
    /**
     * -1 means the intent carried no orientation, so the default orientation is applied instead.
     */
    private var predefinedOrientation = -1

    private val voiceManager: PreferenceStore by lazy {
        PreferenceStore(
            this.applicationContext
        )
    }

    private val coroutineScope: CoroutineScope by lazy {
        CoroutineScope(Dispatchers.Default)
    }
    private val workManager: WorkManager by lazy {
        WorkManager.getInstance(this)
    }


    private val voicePackageIds = arrayListOf<Long>(
        10101L,
        1000L,
        1101L,
        405000L,
        4000L,
        83101L,
        3000L,
        3101L,
        51000L,
        2000L,
        76000L,
        13000L
    )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The theme is set before the layout is inflated so that the inflated views use it.
        setTheme(Styles.activityTheme)
        window.statusBarColor =
            ResourcesCompat.getColor(resources, Colors.statusBarColor, null)

        applyWindowInsets(window, this)

        binding = VoiceBinding.inflate(layoutInflater)
        val root: View = binding.root
        setContentView(root)

        applyTopInset(binding.voiceSkinsHeader, this)

        predefinedOrientation = intent.getIntExtra("INTENT_KEY_PREDEFINED_ORIENTATION", -1)
        if (predefinedOrientation != -1) {
            requestedOrientation = predefinedOrientation
        } else {
            applyDefaultOrientation(this)
        }

        // The two coroutines are launched separately, so neither waits for the other, and both are
        // cancelled when the activity is destroyed.
        lifecycleScope.launch{
            refreshVoicePackages()
        }
        lifecycleScope.launch {
            setupVoicePackageAdapter()
        }
        setupBackButton()


        observeDownloadWork()
    }

    private suspend fun refreshVoicePackages() {
        clearVoicePackages()
    }

    // Intentionally does nothing
    private fun clearVoicePackages() {
        
    }

    private suspend fun setupVoicePackageAdapter() {
        val _value = voiceManager.getLong("DOWNLOADED_VOICE_PACKAGE_ID_RIGHT_NOW")
        val rvVoice = binding.rvVoice
    }

    private fun setupBackButton() {
        binding.btnBack.setOnClickListener { onBackButtonClicked(it) }
    }

    private fun onBackButtonClicked(view: View) {
        finish()
    }

    private fun observeDownloadWork() {
        // The observer is tied to this activity's lifecycle, so it receives updates only while the
        // activity is at least started and is removed on destroy.
        workManager.getWorkInfosForUniqueWorkLiveData("download")
            .observe(this) { onDownloadWorkChanged(it) }
    }

    /**
     * Only the first WorkInfo is inspected; an empty list, which is reported when no work exists
     * under that name, is ignored.
     */
    private fun onDownloadWorkChanged(workInfoList: List<WorkInfo>) {
        if (workInfoList.isEmpty()) {
            return
        }
        val workInfo = workInfoList[0]

        if (workInfo != null) {
            when (workInfo.state) {
                WorkInfo.State.RUNNING -> {
                    Log.d("TAG", "observeWorkManager: Running case")
                }

                WorkInfo.State.SUCCEEDED -> {
                    onVoiceDownloadSucceeded()
                }

                else -> {
                    Log.d("TAG", "observeWorkManager: ${workInfo.state.name}")
                }
            }
        }
    }


    open fun onVoiceDownloadSucceeded() {}

    override fun onDestroy() {

        super.onDestroy()

        // Cancelling the scope stops every coroutine launched in it; if nothing used the scope
        // earlier, the lazy delegate creates it here first.
        coroutineScope.cancel()
    }


}
