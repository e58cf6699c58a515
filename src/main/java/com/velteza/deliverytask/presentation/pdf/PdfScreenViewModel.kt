/*
 * Keeps the PDF screen's state, seeded once from the assisted config, and runs printing off the
 * main thread. The config's path and header fill the initial state. The print method passes the
 * same path and the given Activity to the invoice print use case.
 */
package com.velteza.deliverytask.presentation.pdf

import android.app.Activity

import androidx.lifecycle.viewModelScope

import com.velteza.deliverytask.data.usecase.print.PrintInvoiceUseCase
import com.velteza.alvevik.core.mvi.BaseViewModel

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject

class PdfScreenViewModel @AssistedInject constructor(
    private val printInvoiceUseCase: PrintInvoiceUseCase,
    @Assisted private val config: PdfScreenConfig
) : BaseViewModel<PdfState, PdfAction>() {

    override val initialState: PdfState
        get() = PdfState(config.filePath, config.header)

    override fun onAction(action: PdfAction) {}

    /**
     * Launches in viewModelScope on Dispatchers.Default, so the job is cancelled when the view
     * model is cleared.
     */
    fun print(activity: Activity) {
        viewModelScope.launch(Dispatchers.Default) {
            printInvoiceUseCase.printFile(activity, config.filePath)
        }
    }

    @AssistedFactory
    interface Factory {
        fun create(config: PdfScreenConfig): PdfScreenViewModel
    }
}
