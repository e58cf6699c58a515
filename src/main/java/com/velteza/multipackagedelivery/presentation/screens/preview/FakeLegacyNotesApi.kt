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
import P3.K_2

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
     * Completes at once without emitting, so no deleted note id reaches collectors.
     */
    override fun observeDeletedNotes(): Flow<Long?> {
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

    /**
     * Throws when invoked, so a preview NavHost that includes this graph fails while being built.
     */
    override fun NavGraphBuilder.legacyNotesGraph(
        navController: K_2,
        destinationId: Long,
        onBack: () -> Unit,
        workflow: DestinationWorkflow?,
        detailNavController: K_2,
        includeListRoute: Boolean,
        maxVideoDurationSec: Int,
        maxVoiceDurationSec: Int
    ) {
        TODO("Not yet implemented")
    }

    override fun NavGraphBuilder.photoScreenGraph(
        navController: K_2,
        onResult: (PhotoScreenResult?) -> Unit
    ) {
        TODO("Not yet implemented")
    }

    override fun NavGraphBuilder.videoScreenGraph(
        navController: K_2,
        maxVideoDuration: Int,
        onResult: (VideoScreenResult?) -> Unit
    ) {
        TODO("Not yet implemented")
    }

    override fun NavGraphBuilder.voiceScreenGraph(
        navController: K_2,
        maxDuration: Int,
        onResult: (VoiceScreenResult?) -> Unit
    ) {
        TODO("Not yet implemented")
    }

    /**
     * Throws just like clearData, so neither clearing path can be used from a preview.
     */
    override fun clearDataBlocking() {
        TODO("Not yet implemented")
    }
}
