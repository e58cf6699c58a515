/*
 * Base fragment that builds its own ComposeView as the root. Once the view exists, it sets the
 * subclass's Content, wrapped in an overridable theme that defaults to InsetsTheme.
 */
package com.velteza.alvevik.core.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.Fragment
import com.velteza.alvevik.core.compose.theme.InsetsTheme

public abstract class ComposeInsetFragment : Fragment() {

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = ComposeView(requireContext())

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setViewContent()
    }

    /**
     * Runs from onViewCreated, because the ComposeView only exists after onCreateView has returned
     * it.
     */
    private fun setViewContent() = rootView.setContent {
        ComposeTheme {
            Content()
        }
    }

    @Composable
    protected open fun ComposeTheme(content: @Composable () -> Unit) {
        InsetsTheme(content)
    }

    @Composable
    public abstract fun Content()

    /**
     * The cast fails if a subclass's onCreateView returns another view type, or if this is read
     * before the view exists.
     */
    private val rootView: ComposeView
        get() = (view as ComposeView)
}
