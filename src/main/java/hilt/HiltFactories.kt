/*
 * Builds a Hilt view-model factory for the activity that hosts this context, wrapping the given
 * delegate factory. The nested helper walks the ContextWrapper chain through baseContext until it
 * reaches a ComponentActivity, and throws IllegalStateException if the chain ends without one.
 */
package hilt

import android.content.Context
import android.content.ContextWrapper
import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider
import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory

fun Context.createHiltViewModelFactory(delegateFactory: ViewModelProvider.Factory): ViewModelProvider.Factory {
    fun Context.findActivity(): ComponentActivity {
        var context = this
        while (context is ContextWrapper) {
            if (context is ComponentActivity) return context
            context = context.baseContext
        }
        throw IllegalStateException("Expected an activity context for creating a HiltViewModelFactory but instead found: $context")
    }
    return HiltViewModelFactory.createInternal(findActivity(), delegateFactory)
}
