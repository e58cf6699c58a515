package com.velteza.multipackagedelivery.presentation.screens.preview

import android.content.Context
import android.content.Intent
import androidx.navigation.NavGraphBuilder
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emptyFlow
import com.velteza.legacynotes.api.LegacyNotesApi
import com.velteza.legacynotes.api.PhotoScreenResult
import com.velteza.legacynotes.api.VideoScreenResult
import com.velteza.legacynotes.api.VoiceScreenResult
import com.velteza.legacynotes.api.repository.PathCommand
import delivery.model.DestinationWorkflow
import androidx.navigation.NavHostController

object FakeLegacyNotesApi : LegacyNotesApi {

    override suspend fun loadCustomNoteTypes() {
        TODO("Not yet implemented")
    }

    override suspend fun clearData() {
        TODO("Not yet implemented")
    }

    override suspend fun deleteSignature(routeId: String, destinationId: Long) {
        TODO("Not yet implemented")
    }

    override suspend fun getSignaturePath(
        routeId: String,
        addressId: Long
    ): List<PathCommand> {
        TODO("Not yet implemented")
    }

    /**
     * Returns emptyFlow, which completes without emitting, so a collector waiting for deleted note
     * ids never receives one and its collect call returns immediately.
     */
    override fun observeDeletedNotes(): Flow<Long> {
        return emptyFlow()
    }

    override fun legacyNoteActivityIntent(
        context: Context,
        destinationId: Long,
        workflow: DestinationWorkflow?,
        maxVideoDurationSec: Int,
        maxVoiceDurationSec: Int
    ): Intent {
        TODO("Not yet implemented")
    }

    override fun NavGraphBuilder.legacyNotesGraph(
        navController: NavHostController,
        destinationId: Long,
        onBack: () -> Unit,
        workflow: DestinationWorkflow?,
        detailNavController: NavHostController?,
        includeListRoute: Boolean,
        maxVideoDurationSec: Int,
        maxVoiceDurationSec: Int
    ) {
        TODO("Not yet implemented")
    }

    override fun NavGraphBuilder.photoScreenGraph(
        navController: NavHostController,
        onResult: (PhotoScreenResult) -> Unit
    ) {
        TODO("Not yet implemented")
    }

    override fun NavGraphBuilder.videoScreenGraph(
        navController: NavHostController,
        maxVideoDuration: Int,
        onResult: (VideoScreenResult) -> Unit
    ) {
        TODO("Not yet implemented")
    }

    override fun NavGraphBuilder.voiceScreenGraph(
        navController: NavHostController,
        maxDuration: Int,
        onResult: (VoiceScreenResult) -> Unit
    ) {
        TODO("Not yet implemented")
    }

    override fun clearDataBlocking() {
        TODO("Not yet implemented")
    }
}
