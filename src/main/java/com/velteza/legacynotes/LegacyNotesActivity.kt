package com.velteza.legacynotes

import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Divider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.key
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.testTagsAsResourceId
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.rememberNavController
import com.velteza.legacynotes.api.LegacyNotesApi
import com.velteza.legacynotes.api.LegacyNotesListRoute
import com.velteza.legacynotes.presentation.addeditnote.LegacyAddEditNoteDraftStore
import com.velteza.legacynotes.presentation.addeditnote.LegacyAddEditNoteRoute
import com.velteza.alvevik.core.compose.theme.VelteZaTheme
import com.velteza.alvevik.core.compose.utils.DeviceSizeConfiguration
import com.velteza.alvevik.core.compose.utils.currentDeviceSizeConfiguration
import com.velteza.alvevik.core.utils.ApplicationUtils
import com.velteza.alvevik.feature.settings.SettingsApi
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import delivery.model.DestinationWorkflow

/**
 * Hosts the notes screens for a single destination.
 *
 * The caller passes the destination id whose notes should be shown via [intent], together with
 * an optional workflow and the max video/voice capture durations. These values are forwarded to
 * every legacyNotesGraph call.
 *
 * ### Theming
 * The module follows the app-wide dark/light setting via [SettingsApi.isDarkThemeEnabled].
 *
 * ### Configurable behavior
 * The host can override the 60s cap of the voice/video recorders at launch-time via [intent].
 * Callers that don't care about config simply omit the extra parameters.
 */
@AndroidEntryPoint
class LegacyNotesActivity : Hilt_LegacyNotesActivity() {

  @Inject
  lateinit var legacyNotesApi: LegacyNotesApi

  @Inject
  lateinit var settingsApi: SettingsApi

  @Inject
  internal lateinit var draftStore: LegacyAddEditNoteDraftStore

  /**
   * The opt-in covers testTagsAsResourceId, which exposes Compose test tags as resource ids to UI
   * automation.
   */
  @OptIn(ExperimentalComposeUiApi::class)
  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)

    // Phones are locked to portrait.
    if (!ApplicationUtils.isTablet(this)) {
      // Tablets keep free rotation so the landscape two-pane layout stays reachable.
      requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
    }

    // An absent extra yields -1L, which is also used as the draft-store key.
    val destinationId = intent.getLongExtra(KEY_DESTINATION_ID, -1L)
    val workflow = intent.getStringExtra(KEY_WORKFLOW)?.let { DestinationWorkflow.fromJson(it) }

    // Defaults match the ones of [intent].
    val maxVideoDurationSec = intent.getIntExtra(KEY_MAX_VIDEO_DURATION_SEC, 60)
    val maxVoiceDurationSec = intent.getIntExtra(KEY_MAX_VOICE_DURATION_SEC, 60)

    // Theme is read from the app settings each time the activity is created.
    val isDarkMode = settingsApi.isDarkThemeEnabled()

    // If a resumable draft exists for this destination, we restore the AddEdit screen
    // automatically on open. Read once in onCreate.
    val draftNoteDbId = draftStore.peek(destinationId)?.noteDbId

    setContent {
      VelteZaTheme(isDarkMode) {
        // Evaluated during composition, so a change of size class swaps branches. The branch left
        // behind loses its remembered nav controllers and their back stacks.
        val isTabletLandscape = currentDeviceSizeConfiguration() == DeviceSizeConfiguration.TABLET_LANDSCAPE

        // Groups the content under the identity of the hosting activity.
        key(this@LegacyNotesActivity) {
          if (isTabletLandscape) {
            // Tablet landscape: two panes sharing the screen.
            //  - Left  (0.4): notes list
            //  - Right (0.6): note editor, opened on the resumable draft if there is one
            //
            // Each pane has its own NavHost; each graph also gets the other pane's controller.
            val listNavController = rememberNavController()
            val detailNavController = rememberNavController()

            Row(
              modifier = Modifier
                .fillMaxWidth()
                .semantics { testTagsAsResourceId = true },
            ) {
              // The weights 0.4 and 0.6 add up to 1, so the two panes share the full row width.
              Box(modifier = Modifier.weight(0.4f)) {
                NavHost(
                  navController = listNavController,
                  startDestination = LegacyNotesListRoute,
                ) {
                  with(legacyNotesApi) {
                    // The list pane's close handler calls finish() directly, so closing from the
                    // list always ends the Activity, even in two-pane mode.
                    legacyNotesGraph(
                      listNavController,
                      destinationId,
                      { finish() },
                      workflow,
                      detailNavController,
                      maxVideoDurationSec = maxVideoDurationSec,
                      maxVoiceDurationSec = maxVoiceDurationSec,
                    )
                  }
                }
              }
              Divider(
                modifier = Modifier.fillMaxHeight(),
              )
              Box(modifier = Modifier.weight(0.6f)) {
                NavHost(
                  navController = detailNavController,
                  startDestination = LegacyAddEditNoteRoute(destinationId, draftNoteDbId ?: -1L),
                ) {
                  // When the editor calls onClose, we pop the detail pane; if there is nothing to
                  // pop, it is reset to a fresh AddEdit screen instead of finishing the Activity.
                  with(legacyNotesApi) {
                    legacyNotesGraph(
                      detailNavController,
                      destinationId,
                      {
                        // popBackStack() returns false when the detail pane has nothing left to
                        // pop; the pane then falls through to a fresh editor instead of going
                        // blank.
                        if (!detailNavController.popBackStack()) {
                          detailNavController.navigate(LegacyAddEditNoteRoute(destinationId)) {
                            // popUpTo(0) inclusive clears the whole detail back stack, so repeated
                            // closes never stack up editors under the new one.
                            popUpTo(0) { inclusive = true }
                          }
                        }
                      },
                      workflow,
                      listNavController,
                      false,
                      maxVideoDurationSec,
                      maxVoiceDurationSec,
                    )
                  }
                }
              }
            }
          } else {
            val navController = rememberNavController()

            NavHost(
              navController = navController,
              startDestination = LegacyNotesListRoute, // Starting on the notes list for the given destination.
              modifier = Modifier.semantics { testTagsAsResourceId = true },
            ) {
              // `onClose` pops to the previous screen; if there is nothing to pop, finish()
              // closes the module Activity.
              with(legacyNotesApi) {
                legacyNotesGraph(
                  navController,
                  destinationId,
                  {
                    // When this returns false, the list was the last screen, so the Activity
                    // closes.
                    if (!navController.popBackStack()) finish()
                  },
                  workflow,
                  maxVideoDurationSec = maxVideoDurationSec,
                  maxVoiceDurationSec = maxVoiceDurationSec,
                )
              }
            }

            // Resume path: user had an in-progress note at last exit. Push AddEdit on top of
            // the notes list.
            if (draftNoteDbId != null) {
              // Unit as key runs the navigation once per entry into composition.
              // rememberNavController keeps its back stack across recreation, so after rotation
              // the editor may already be on top; launchSingleTop stops a second copy being
              // pushed.
              LaunchedEffect(Unit) {
                navController.navigate(LegacyAddEditNoteRoute(destinationId, draftNoteDbId)) {
                  launchSingleTop = true
                }
              }
            }
          }
        }
      }
    }
  }

  override fun onDestroy() {
    super.onDestroy()
    // A configuration change (rotation, theme toggle, multi-window) triggers an onDestroy ->
    // onCreate cycle while the user is still editing. Only treat a full destruction as
    // "user finished the session" and drop the draft stash.
    if (!isChangingConfigurations) {
      // Uses the same -1L default as onCreate, so clear() targets the same key that peek() read,
      // even when no destination id was passed.
      draftStore.clear(intent.getLongExtra(KEY_DESTINATION_ID, -1L))
    }
  }

  companion object {
    private const val KEY_DESTINATION_ID = "key_destination_id"
    private const val KEY_WORKFLOW = "key_workflow"
    private const val KEY_MAX_VIDEO_DURATION_SEC = "key_max_video_duration_sec"
    private const val KEY_MAX_VOICE_DURATION_SEC = "key_max_voice_duration_sec"

    /**
     * Creates an [Intent] to launch [LegacyNotesActivity] for the given [destinationId].
     *
     * @param destinationId The id of the destination to show notes for.
     * @param workflow The optional workflow of the destination.
     * @param maxVideoDurationSec Max video capture duration in seconds (default 60).
     * @param maxVoiceDurationSec Max voice capture duration in seconds (default 60).
     *
     * @return The prepared [Intent].
     */
    fun intent(
      context: Context,
      destinationId: Long,
      workflow: DestinationWorkflow? = null,
      maxVideoDurationSec: Int = 60,
      maxVoiceDurationSec: Int = 60,
    ): Intent =
      Intent(context, LegacyNotesActivity::class.java)
        .apply {
          putExtra(KEY_DESTINATION_ID, destinationId)
          putExtra(KEY_MAX_VIDEO_DURATION_SEC, maxVideoDurationSec)
          putExtra(KEY_MAX_VOICE_DURATION_SEC, maxVoiceDurationSec)
          // The workflow extra is written only when non-null, so getStringExtra in onCreate
          // returns null and no workflow is parsed.
          workflow?.let { putExtra(KEY_WORKFLOW, it.toJson()) }
        }
  }
}
