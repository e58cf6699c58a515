/*
 * Marker type bounding the state held by BaseViewModel; it declares no members.
 */
package com.velteza.alvevik.core.mvi

interface UiState
