/*
 * Gets a fragment-scoped ViewModel via a factory returning a freshly built instance. factory runs
 * on every call; if the store already holds one for that key or class, the stored one wins.
 */
package app.util

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

fun <VM : ViewModel> Fragment.provideViewModel(key: String? = null, factory: () -> VM): VM {
    val viewModel = factory()
    val factory = object : ViewModelProvider.Factory {
        override fun <T : ViewModel> create(modelClass: Class<T>): T = viewModel as T
    }
    return if (key != null) {
        ViewModelProvider(this, factory)[key, viewModel::class.java] as VM
    } else ViewModelProvider(this, factory)[viewModel::class.java] as VM
}
