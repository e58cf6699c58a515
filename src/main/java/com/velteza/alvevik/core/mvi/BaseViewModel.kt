/*
 * Keeps one screen state in a flow: subclasses handle actions in onAction and change state through
 * updateState, while the UI observes uiState.
 */
package com.velteza.alvevik.core.mvi

import androidx.lifecycle.ViewModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

abstract class BaseViewModel<State : UiState, Action : UiAction>() : ViewModel() {

    abstract val initialState: State

    /**
     * Lazy, so the subclass's initialState is read on first use and not during this constructor.
     */
    private val mutableUiState : MutableStateFlow<State> by lazy {
        MutableStateFlow(initialState)
    }

    val uiState : StateFlow<State> by lazy {
        mutableUiState.asStateFlow()
    }

    abstract fun onAction(action: Action)

    fun updateState(modifier: State.() -> State) {
        mutableUiState.update { it.modifier() }
    }

}
