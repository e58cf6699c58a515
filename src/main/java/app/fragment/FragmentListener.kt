/*
 * Callback contract for being told when an AssignRouteDialog is ready.
 */
package app.fragment

import app.assign.AssignRouteDialog

interface FragmentListener {
    fun onFragmentReady(fragment: AssignRouteDialog)
}
