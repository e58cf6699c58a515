package statusbar

import androidx.fragment.app.Fragment

/**
 * A screen drawn under a black status bar. InsetUtil matches it by exact class.
 */
open class BlackStatusBarFragment : Fragment()
