/*
 * Turns clicks on an address's add-note and show-notes buttons into either a note screen or an
 * explanatory dialog. Both paths first need a current route with a non-empty routeId, then a
 * positive addressID; adding also sends anonymous users to a login prompt before any other check.
 * Screens are started through the host fragment's startActivityForResult, passing the id as
 * "addressId" with request code 103 for adding and 102 for showing, so results come back to that
 * fragment. The activity is taken once at construction and used for every intent and dialog.
 */
package com.velteza.alvevik.ui.helpers.addnote

import android.content.Intent
import android.text.TextUtils
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.velteza.alvevik.R
import com.velteza.alvevik.data.Address
import com.velteza.alvevik.data.DataProvider
import com.velteza.alvevik.ui.activities.AuthActivity
import com.velteza.alvevik.ui.activities.MainActivity
import com.velteza.alvevik.ui.activities.NoteAddActivity
import com.velteza.alvevik.ui.activities.NotesActivity
import com.velteza.alvevik.ui.fragments.NavigationFragmentBase
import com.velteza.alvevik.utils.AccountUtils
import com.velteza.alvevik.utils.AppUsageStatisticsUtils
import com.velteza.alvevik.views.UniversalDialog
import logging.AppLogger

/**
 * Implements all functionality related to displaying and adding route notes
 */
class NoteButtonClickHandlerImpl
/**
 * Constructs new instance
 *
 * @param fragment fragment which hosts this class, used to start add/show notes activity
 */
    (private val fragment: Fragment, ) : NoteButtonClickHandler {

    // requireActivity throws if the fragment is not attached, so this handler must be built only
    // after attachment.
    private val activity: FragmentActivity = fragment.requireActivity()

    /**
     * Launches add note activity
     */
    private fun addNote(addID: Long) {
        // If the user is not logged in or the activity is finishing, nothing happens and no
        // message is shown.
        if (AccountUtils.isLoggedIn() && !activity.isFinishing) {
            val intent = Intent(activity, NoteAddActivity::class.java)
            intent.putExtra("addressId", addID)
            // Request code 103 lets the fragment's result handling tell an add-note result apart
            // from the 102 sent by showNotes.
            fragment.startActivityForResult(intent, 103)
        }
    }

    /**
     * Shows local address dialog
     */
    private fun showLocalAddressDialog() {
        val dialog = UniversalDialog()
        dialog.setSimpleMode(true)
        dialog.setTitle(activity.resources.getString(R.string.local_address_title))
        dialog.setMessage(activity.resources.getString(R.string.local_address_message))
        dialog.setCloseAfterClick(true)
        // The dialog is added to the activity's fragment manager under NavigationFragmentBase.TAG.
        dialog.show(activity.supportFragmentManager, NavigationFragmentBase.TAG)
    }

    /**
     * Shows local route dialog
     */
    private fun showLocalRouteDialog() {
        val dialog =
            MaterialAlertDialogBuilder(activity)
                .setCancelable(true)
                .setTitle(R.string.local_route_title)
                .setMessage(R.string.local_route_message)
                .setPositiveButton(R.string.ok) { dialog, id -> }.create()
        dialog.show()
    }

    /**
     * Shows login/signup alert dialog
     */
    private fun showNoteRegisterAlertDialog() {
        val dialog =
            MaterialAlertDialogBuilder(activity)
                .setCancelable(true)
                .setTitle(R.string.warning)
                .setMessage(R.string.sign_in_for_uploading_notes)
                .setPositiveButton(R.string.log_in) { dialog, id ->
                    try {
                        val activity = activity
                        // MainActivity opens login through its own selectItem(26). Any other host
                        // starts the sign-in screen directly.
                        if (activity is MainActivity) {
                            // Item 26 is the value this host takes to open login.
                            activity.selectItem(26)
                        } else {
                            activity.startActivity(AuthActivity.signInIntent(activity))
                        }
                    } catch (e: Exception) {
                        // Any failure while navigating is printed and logged, then dropped, so the
                        // click never crashes the app.
                        e.printStackTrace()
                        AppLogger.instance.log("Exception is thrown while showing dialog: $e")
                    }
                }
                .setNegativeButton(R.string.cancel) { dialog, id -> }
                .create()
        dialog.show()
    }

    /**
     * Launches notes activity
     */
    private fun showNotes(addID: Long) {
        if (AccountUtils.isLoggedIn()) {
            val intent = Intent(activity, NotesActivity::class.java)
            intent.putExtra("addressId", addID)
            fragment.startActivityForResult(intent, 102)
        }
        // The event is recorded even when the login check above fails and no screen opens.
        AppUsageStatisticsUtils.recordEvent("Show Notes from Context Menu")
    }

    override fun onClickAddNote(address: Address) {
        // This check comes first, so an anonymous user gets the login prompt even when there is no
        // server route.
        if (AccountUtils.isAnonymousAuthentication()) {
            showNoteRegisterAlertDialog()
            return
        }
        // The null check short-circuits before routeId is read; a route whose routeId is "" counts
        // as local, just like a missing route.
        if (DataProvider.getInstance().currentRoute == null
            || TextUtils.isEmpty(DataProvider.getInstance().currentRoute.routeId)
        ) {
            showLocalRouteDialog()
            return
        }
        // Only a positive id opens the screen; an id of 0 or below shows the local-address dialog
        // instead.
        if (address.addressID > 0L) {
            addNote(address.addressID)
        } else {
            showLocalAddressDialog()
        }
    }

    // Unlike adding, there is no anonymous check here; showNotes only tests the login state.
    override fun onClickShowNotes(address: Address) {
        if (DataProvider.getInstance().currentRoute == null
            || TextUtils.isEmpty(DataProvider.getInstance().currentRoute.routeId)
        ) {
            showLocalRouteDialog()
            return
        }
        if (address.addressID > 0L) {
            showNotes(address.addressID)
        } else {
            showLocalAddressDialog()
        }


    }
}
