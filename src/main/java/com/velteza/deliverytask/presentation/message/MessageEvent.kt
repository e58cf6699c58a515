/*
 * Defines the one-shot events the message model sends back.
 */
package com.velteza.deliverytask.presentation.message

sealed interface MessageEvent{
    data object Close : MessageEvent
}
