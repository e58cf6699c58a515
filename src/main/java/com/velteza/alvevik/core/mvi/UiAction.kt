/*
 * Marker type for the events passed to BaseViewModel.onAction; it declares no members.
 */
package com.velteza.alvevik.core.mvi

interface UiAction
