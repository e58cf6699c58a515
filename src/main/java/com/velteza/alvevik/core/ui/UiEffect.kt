package com.velteza.alvevik.core.ui

/**
 * Marker interface for all UI side effects.
 * 
 * UiEffects represent actions that should be handled by the UI layer
 * and cannot be represented in state alone. They are delivered via an event
 * channel rather than stored in state.
 * 
 * Common examples:
 * - Showing toasts
 * - Navigation commands
 * - Showing dialogs
 * - Loading indicators
 * 
 * Use subclasses of this interface to define specific effects for your app.
 */
interface UiEffect
