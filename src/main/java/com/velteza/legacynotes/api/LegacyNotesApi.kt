/*
 * Declares what callers use to embed the notes feature: navigation graph builders for the full
 * notes flow and for photo, video and voice capture, an intent for launching it as an activity
 * instead, and suspend calls that load note types, clear stored data, and read or delete
 * signatures.
 */
package com.velteza.legacynotes.api

import androidx.navigation.NavHostController
import androidx.navigation.NavGraphBuilder
import android.content.Context
import android.content.Intent
import com.velteza.legacynotes.api.repository.PathCommand
import delivery.model.DestinationWorkflow
import kotlinx.coroutines.flow.Flow

interface LegacyNotesApi {

  /**
   * Extension on NavGraphBuilder, so it must be called inside a navigation graph builder block;
   * both duration limits default to 60 seconds.
   */
  fun NavGraphBuilder.legacyNotesGraph(
    navController: NavHostController,
    destinationId: Long,
    onBack: () -> Unit,
    workflow: DestinationWorkflow? = null,
    detailNavController: NavHostController? = null,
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

  fun NavGraphBuilder.photoScreenGraph(
    navController: NavHostController,
    onResult: (PhotoScreenResult) -> Unit
  )

  fun NavGraphBuilder.videoScreenGraph(
    navController: NavHostController,
    maxVideoDuration: Int = 60,
    onResult: (VideoScreenResult) -> Unit
  )

  fun NavGraphBuilder.voiceScreenGraph(
    navController: NavHostController,
    maxDuration: Int = 60,
    onResult: (VoiceScreenResult) -> Unit
  )

  suspend fun loadCustomNoteTypes()

  fun observeDeletedNotes(): Flow<Long>

  /**
   * Blocking counterpart of clearData; it is declared to throw InterruptedException, so Java
   * callers must handle thread interruption.
   */
  @Throws(InterruptedException::class)
  fun clearDataBlocking()

  suspend fun clearData()

  suspend fun getSignaturePath(routeId: String, addressId: Long): List<PathCommand>

  suspend fun deleteSignature(routeId: String, destinationId: Long)
}
