/*
 * A full-screen dialog that tells the user location permission is missing and offers a button to
 * this app's page in system settings. The user can't dismiss it, so the cancel listener passed in
 * runs only when code cancels the dialog. It draws edge to edge and moves the system bar insets
 * into the root's top and bottom padding.
 */
package com.velteza.alvevik.views

import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.view.Window

import androidx.core.view.WindowCompat

import com.velteza.alvevik.R
import com.velteza.alvevik.databinding.PopupLocationPermissionNotGrantedBinding
import com.velteza.alvevik.ui.utils.InsetUtil

class LocationPermissionNotGrantedPopup(
    context: Context,
    cancelListener: DialogInterface.OnCancelListener,
) : FullScreenPopup(
    context, R.style.Theme_AppCompat_Light
) {

    private var binding: PopupLocationPermissionNotGrantedBinding? = null

    /**
     * Registered at construction, so the listener is in place before the dialog is shown.
     */
    init {
        setOnCancelListener(cancelListener)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // requestWindowFeature must come before setContentView, and the order of these calls keeps
        // that.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        binding = PopupLocationPermissionNotGrantedBinding.inflate(layoutInflater)
        setContentView(binding!!.root)
        // Back presses and touches outside the dialog no longer cancel it.
        setCancelable(false)
        keepStatusBar()

        binding?.goToSettingsButton?.setOnClickListener {
            // Opens this app's details screen in system settings through a package: URI; if the
            // package name is null, the click does nothing.
            val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
            val packageName = context.packageName ?: return@setOnClickListener
            val packageUri: Uri = Uri.parse("package:$packageName")
            intent.data = packageUri
            context.startActivity(intent)
        }

        // Lets content draw behind the system bars, which is why the insets are applied as padding
        // below.
        WindowCompat.setDecorFitsSystemWindows(window!!, false)

        // Keeps the left and right padding and takes the top and bottom from the insets, so the
        // content clears the status and navigation bars.
        binding?.let { binding ->
            InsetUtil.setInsetsMargin(binding.root, true) { view, insets ->
                this.binding?.root?.setPadding(
                    this.binding?.root?.paddingLeft ?: 0,
                    insets.top,
                    this.binding?.root?.paddingRight ?: 0,
                    insets.bottom
                )

                this.binding?.root?.setPadding(
                    this.binding?.root?.paddingLeft ?: 0,
                    insets.top,
                    this.binding?.root?.paddingRight ?: 0,
                    insets.bottom,
                )
            }
        }
    }
}
