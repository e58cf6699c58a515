package com.velteza.alvevik.core.mvi

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.velteza.alvevik.core.utils.ext.asyncSafe
import com.velteza.alvevik.core.utils.ext.launchSafe
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext

/**
 * Launches a coroutine in the [ViewModel] scope with error handling.
 * @param context The coroutine context to use.
 * @param onError Called when an error occurs.
 * @param finallyBlock Called after completion, whether successful or not.
 * @param block The suspending block to execute.
 * @return A [Job] representing the launched coroutine.
 */
fun ViewModel.launch(
    context: CoroutineContext = EmptyCoroutineContext,
    onError: (throwable: Throwable) -> Unit = {},
    finallyBlock: () -> Unit = {},
    block: suspend CoroutineScope.() -> Unit
) : Job = viewModelScope.launchSafe(
    context = context,
    onError = onError,
    finallyBlock = finallyBlock,
    block = block
)

/**
 * Asynchronously executes a block within the [ViewModel] scope and returns a [Deferred] result.
 * @param context The coroutine context to use.
 * @param block The suspending block to execute, returning a result of type T.
 * @return A [Deferred] that holds the result of the block.
 */
fun<T> ViewModel.async(
    context: CoroutineContext = EmptyCoroutineContext,
    block: suspend CoroutineScope.() -> T
): Deferred<T> = viewModelScope.async(context, block = block)

/**
 * Asynchronously executes a block within the [ViewModel] scope, handling errors and returning a nullable result.
 * @param context The coroutine context to use.
 * @param onError Called when an error occurs.
 * @param finallyBlock Called after completion, whether successful or not.
 * @param block The suspending block to execute, returning a result of type T.
 * @return A [Deferred] that holds the result of the block or null if an error occurs.
 */
fun <T> ViewModel.asyncNullableResult(
    context: CoroutineContext = EmptyCoroutineContext,
    onError: (throwable: Throwable) -> Unit = {},
    finallyBlock: () -> Unit = {},
    block: suspend CoroutineScope.() -> T
): Deferred<T?> = viewModelScope.asyncSafe(
    context = context,
    onError = onError,
    finallyBlock = finallyBlock,
    block = block,
)
