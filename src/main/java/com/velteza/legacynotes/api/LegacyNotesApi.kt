package com.velteza.legacynotes.api

import P3.K_2
import P3.l0_2
import android.content.Context
import android.content.Intent
import com.velteza.legacynotes.api.repository.PathCommand
import delivery.model.DestinationWorkflow
import app.flow.g_2

interface LegacyNotesApi {

  /**
   * Duration limits are in seconds and default to 60, the same defaults as
   * legacyNoteActivityIntent.
   */
  fun l0_2.legacyNotesGraph(
    navController: K_2,
    destinationId: Long,
    onBack: () -> Unit,
    workflow: DestinationWorkflow? = null,
    detailNavController: K_2? = null,
    includeListRoute: Boolean = true,
    maxVideoDurationSec: Int = 60,
    maxVoiceDurationSec: Int = 60,
  )

  fun legacyNoteActivityIntent(
    context: Context,
    destinationId: Long,
    workflow: DestinationWorkflow? = null,
    maxVideoDurationSec: Int = 60,
    maxVoiceDurationSec: Int = 60,
  ): Intent

  fun l0_2.photoScreenGraph(
    navController: K_2,
    onResult: (PhotoScreenResult) -> Unit
  )

  /**
   * maxVideoDuration has no unit suffix; its default of 60 matches maxVideoDurationSec.
   */
  fun l0_2.videoScreenGraph(
    navController: K_2,
    maxVideoDuration: Int = 60,
    onResult: (VideoScreenResult) -> Unit
  )

  /**
   * maxDuration has no unit suffix; its default of 60 matches maxVoiceDurationSec.
   */
  fun l0_2.voiceScreenGraph(
    navController: K_2,
    maxDuration: Int = 60,
    onResult: (VoiceScreenResult) -> Unit
  )

  suspend fun loadCustomNoteTypes()

  fun observeDeletedNotes(): g_2<Long>

  @Throws(InterruptedException::class)
  fun clearDataBlocking()

  suspend fun clearData()

  suspend fun getSignaturePath(routeId: String, addressId: Long): List<PathCommand>

  suspend fun deleteSignature(routeId: String, destinationId: Long)
}
