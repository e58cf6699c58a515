/*
 * Adapts the shared signature view model to legacy notes: the signature is keyed by the related
 * entity id, the route id follows the route observed for the address, and the saved file's path
 * returns to the caller through a flow.
 */
package com.velteza.legacynotes.presentation.signature.vm

import androidx.lifecycle.viewModelScope
import com.velteza.legacynotes.api.repository.SignatureRepository
import com.velteza.legacynotes.data.usecase.route.ObserveLegacyNotesRouteUseCase
import com.velteza.legacynotes.data.usecase.signature.CreateSignaturePictureUseCase
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch
import java.io.File

/**
 * Created only through Factory, which supplies the per-screen ids; the injector provides the rest.
 */
class LegacyNotesSignatureViewModel @AssistedInject constructor(
    @Assisted addressId: Long,
    @Assisted relatedEntityId: String,
    signatureRepository: SignatureRepository,
    createSignaturePictureUseCase: CreateSignaturePictureUseCase,
    private val observeRouteUseCase: ObserveLegacyNotesRouteUseCase,
  ) : SignatureViewModel(
    addressId = addressId,
    signatureRepository = signatureRepository,
    createSignaturePictureUseCase = createSignaturePictureUseCase,
    initialKey = relatedEntityId,
    useFilePathAsKey = true
  ) {

  @AssistedFactory
  interface Factory {
    fun create(addressId: Long, relatedEntityId: String): LegacyNotesSignatureViewModel
  }

  /**
   * A channel to send the result of the signature to the caller
   */
  private val _resultFlow = Channel<String>(Channel.BUFFERED)
  /**
   * Each path reaches only one collector; the buffer keeps paths sent before collection starts.
   */
  val resultFlow = _resultFlow.receiveAsFlow()

  init {
    // Get the route
    viewModelScope.launch {
      // Runs until viewModelScope ends, so each new route emission replaces the route id.
      observeRouteUseCase(addressId)
        .collect {
          setRouteId(it.routeId)
        }
    }
  }

  override suspend fun onDone(file: File) {
    // Notify the result back to the caller
    file?.absolutePath?.let { _resultFlow.send(it) }
  }
}
