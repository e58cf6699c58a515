/*
 * Runs a full-screen camera screen in Compose: a CameraX live preview from the back camera, a
 * torch toggle, and a shutter that saves a JPEG and then shows it for review with Clear and Accept
 * buttons. The screen reads the view model's uiState and sends each user step to model.onAction.
 * One-shot model.events either request the camera permission or close the screen. The binding
 * effect fills the remembered camera and imageCapture, which the torch effect and the shutter then
 * read. Until binding finishes, the torch effect has no camera and takePhoto receives a null
 * capture.
 */
package com.velteza.legacynotes.presentation.photo

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.Settings
import androidx.activity.compose.BackHandler
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.camera.core.Camera
import androidx.camera.core.CameraSelector
import androidx.camera.core.ImageCapture
import androidx.camera.core.ImageCaptureException
import androidx.camera.core.Preview
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.camera.view.PreviewView
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.compose.ui.zIndex
import androidx.core.content.ContextCompat
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.flowWithLifecycle
import coil.compose.rememberAsyncImagePainter
import com.velteza.legacynotes.R
import com.velteza.alvevik.core.compose.components.AppDialog
import com.velteza.alvevik.core.compose.components.CameraToolbarView
import com.velteza.alvevik.core.compose.components.ShadowFooter
import com.velteza.alvevik.core.compose.components.buttons.CaptureButton
import com.velteza.alvevik.core.compose.components.buttons.VelteZaButton
import com.velteza.alvevik.core.compose.components.buttons.VelteZaButtonStyle
import com.velteza.alvevik.core.compose.theme.velteZaAppDimens
import com.velteza.alvevik.core.compose.theme.VelteZaTheme
import com.velteza.alvevik.core.compose.theme.UpdateSystemBarsAppearance
import com.velteza.alvevik.core.compose.theme.color.VelteZaLiteralColorValues
import com.velteza.alvevik.core.compose.utils.LightAndDarkThemePreview
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * bottomPadding lifts the centered shutter button off the bottom edge, by 70.dp by default. onBack
 * runs on the model's Close event, or on a toolbar back click when no photo is under review.
 */
@Composable
fun PhotoScreen(
    model: PhotoScreenViewModel = hiltViewModel(),
    bottomPadding: Dp = 70.dp,
    onBack: () -> Unit
) {
    // Every state change recomposes the screen, and approvePhoto picks between capture mode and
    // review mode further down.
    val state by model.uiState.collectAsState()
    val context = LocalContext.current
    val lifecycleOwner = LocalLifecycleOwner.current

    //region Photo view
    val previewView = remember { PreviewView(context).apply { scaleType = PreviewView.ScaleType.FILL_CENTER } }
    // This stays null until the binding effect assigns it. The torch effect is keyed on it, so it
    // runs again once the camera exists.
    var camera by remember { mutableStateOf<Camera?>(null) }
    // This stays null until the camera is bound. The shutter passes the current value to
    // takePhoto, which does nothing with a null.
    var imageCapture by remember { mutableStateOf<ImageCapture?>(null) }
    //endregion

    // Activity result launcher
    val permissionLauncher = rememberLauncherForActivityResult(ActivityResultContracts.RequestPermission()) { granted ->
        model.onAction(PhotoAction.CameraPermissionResult(granted))
    }

    // System back is intercepted only during review, where it returns to capture through TryAgain.
    // Otherwise back gets normal handling.
    BackHandler(enabled = state.approvePhoto) {
        model.onAction(PhotoAction.TryAgain)
    }

    // All three exits dispatch DismissPermissionDialog, so the model can clear the flag that shows
    // this dialog. Confirm opens the system settings first.
    if (state.showPermissionDeniedDialog) {
        AppDialog(
            stringResource(R.string.camera_permission_denied_title),
            stringResource(R.string.camera_permission_denied_message),
            stringResource(R.string.go_to_settings_dialog),
            stringResource(R.string.cancel),
            onClickConfirm = {
                openAppSettings(context)
                model.onAction(PhotoAction.DismissPermissionDialog)
            },
            onClickNegative = {
                model.onAction(PhotoAction.DismissPermissionDialog)
            },
            onClose = {
                model.onAction(PhotoAction.DismissPermissionDialog)
            }
        )
    }

    // Lifecycle observer to re-check permission when app resumes
    DisposableEffect(lifecycleOwner) {
        // This runs on every resume, including a return from the settings page. It reads the real
        // permission state and reports it with the same action the launcher result uses, so a
        // grant made in settings reaches the model.
        val observer = LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_RESUME) {
                val granted = ContextCompat.checkSelfPermission(
                    context,
                    Manifest.permission.CAMERA
                ) == PackageManager.PERMISSION_GRANTED
                model.onAction(PhotoAction.CameraPermissionResult(granted))
            }
        }
        // The observer is added once per lifecycleOwner, because the effect restarts when the
        // owner changes.
        lifecycleOwner.lifecycle.addObserver(observer)
        // Removing the observer on dispose stops an old owner from sending permission results
        // after the screen is gone.
        onDispose {
            lifecycleOwner.lifecycle.removeObserver(observer)
        }
    }

    // flowWithLifecycle cancels collection below STARTED and starts it again on restart. Whether
    // events emitted in between are kept depends on the flow behind model.events.
    LaunchedEffect(Unit) {
        model.events
            .flowWithLifecycle(lifecycleOwner.lifecycle, minActiveState = Lifecycle.State.STARTED)
            .collect { event ->
                when (event) {
                    is PhotoEvent.RequestCameraPermission -> permissionLauncher.launch(Manifest.permission.CAMERA)
                    is PhotoEvent.Close -> onBack()
                }
            }
    }

    //region Light
    LaunchedEffect(state.lightOn, camera) {
        // The torch changes only when the camera is bound and reports a flash unit. Without one,
        // lightOn still toggles in state but the light stays off. Because of the keys, a lightOn
        // value set before binding is applied once camera arrives.
        camera?.let {
            if (it.cameraInfo?.hasFlashUnit() == true) {
                it.cameraControl?.enableTorch(state.lightOn)
            }
        }
    }
    //endregion
    
    //region Photo view
    LaunchedEffect(Unit) {
        // get() waits for the provider future to complete before any binding is done.
        val cameraProvider = ProcessCameraProvider.getInstance(context).get()

        // Preview frames go to the remembered PreviewView, which the AndroidView below displays.
        val preview = Preview.Builder().build()
        preview.setSurfaceProvider(previewView.surfaceProvider)

        // The saved image takes the screen's rotation when the camera is bound, so a portrait
        // shot is saved upright.
        imageCapture = ImageCapture.Builder()
            .setTargetRotation(ContextCompat.getDisplayOrDefault(context).rotation)
            .build()

        // The provider is shared by the whole process, so unbinding first leaves only this
        // screen's preview and capture bound.
        cameraProvider.unbindAll()
        // Binding ties the camera to the lifecycle owner, so it opens while the owner is started
        // and closes when it stops. The effect is keyed on Unit, so this happens once each time
        // the screen enters composition.
        camera = cameraProvider.bindToLifecycle(
            lifecycleOwner,
            CameraSelector.DEFAULT_BACK_CAMERA,
            preview,
            imageCapture
        )
    }
    //endregion

    UpdateSystemBarsAppearance(
        false,
        false,
        VelteZaLiteralColorValues.pureBlack,
        VelteZaLiteralColorValues.pureBlack
    )

    // Children draw in order, so later children cover the preview. The toolbar's zIndex of 2 keeps
    // it above both the preview and the reviewed image.
    Box(
        modifier = Modifier.fillMaxSize(),
        contentAlignment = Alignment.TopStart
    ) {
        // The back click matches BackHandler: during review it returns to capture, and otherwise
        // it leaves the screen.
        CameraToolbarView(
            isLight = state.lightOn,
            onLightClick = {
                model.onAction(PhotoAction.LightClicked)
            },
            onBackClick = {
                if (state.approvePhoto) {
                    model.onAction(PhotoAction.TryAgain)
                } else {
                    onBack()
                }
            },
            modifier = Modifier.zIndex(2f)
                .statusBarsPadding()
                .padding(top = VelteZaTheme.dimens.smallSpacing)
        )
        // The live preview stays underneath the whole time. In review mode the captured image is
        // drawn over it full screen.
        AndroidView(
            factory = { previewView },
            modifier = Modifier.fillMaxSize()
        )
        // The shutter is shown only in capture mode. Review mode replaces it with the image and
        // the footer buttons.
        if (!state.approvePhoto) {
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(bottom = bottomPadding),
                contentAlignment = Alignment.Center
            ) {
                // The description is read here because stringResource needs a composable scope,
                // and the semantics lambda is not one.
                val shutterDescription =
                    stringResource(R.string.camera_shutter_content_description)

                // The test tag and the content description let UI tests and accessibility services
                // find the shutter. mergeDescendants is false, so the button's children are not
                // merged into it.
                CaptureButton(
                    modifier = Modifier.testTag("camera_shutter_button")
                        .semantics(mergeDescendants = false) {
                            contentDescription = shutterDescription
                        },
                    onClick = {
                        takePhoto(
                            context,
                            imageCapture,
                            onPhotoTaken = { photoUri ->
                                model.onAction(PhotoAction.PhotoTaken(photoUri))
                            }
                        )
                    }
                )
            }
        } else {
            // photoUri holds whatever the model stored after PhotoTaken, and takePhoto reports an
            // absolute file path. If it is null, nothing covers the preview and only the footer
            // shows.
            state.photoUri?.let {
                // Coil loads the image from that string asynchronously, so the preview can show
                // through until loading finishes.
                val painter = rememberAsyncImagePainter(it)
                Image(
                    painter = painter,
                    contentDescription = "Photo preview",
                    contentScale = ContentScale.Crop,
                    modifier = Modifier.fillMaxSize()
                )
            }
            // The footer is anchored at the bottom over the image and uses the same
            // semi-transparent black as its row background.
            ShadowFooter(
                modifier = Modifier.fillMaxWidth()
                    .align(Alignment.BottomCenter),
                color = VelteZaLiteralColorValues.semiTransparentBlack87
            ) {
                Row(
                    modifier = Modifier.fillMaxWidth()
                        .background(VelteZaLiteralColorValues.semiTransparentBlack87)
                        .padding(
                            horizontal = velteZaAppDimens.extraLargeSpacing,
                            vertical = velteZaAppDimens.mediumSpacing
                        )
                        .navigationBarsPadding(),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // Clear sends TryAgain, the same action as back during review.
                    VelteZaButton(
                        text = stringResource(R.string.clear),
                        onClick = { model.onAction(PhotoAction.TryAgain) },
                        style = VelteZaButtonStyle.NEUTRAL,
                        backgroundColor = VelteZaLiteralColorValues.semiTransparentWhite12,
                        textColor = VelteZaLiteralColorValues.semiTransparentWhite87,
                        modifier = Modifier.weight(1f)
                    )
                    // Both buttons have weight 1, so they split the width left after this spacer
                    // equally.
                    Spacer(modifier = Modifier.width(velteZaAppDimens.largeSpacing))
                    // Accept only dispatches the action. What happens to the photo is up to the
                    // model.
                    VelteZaButton(
                        text = stringResource(R.string.accept),
                        onClick = { model.onAction(PhotoAction.Accept) },
                        style = VelteZaButtonStyle.ACCENT,
                        modifier = Modifier.weight(1f)
                    )
                }
            }
        }
    }
}

/**
 * Renders the screen inside the app theme in light and dark variants, taking the model from the
 * default hiltViewModel() argument.
 */
@LightAndDarkThemePreview
@Composable
private fun PhotoScreenPreview() {
    VelteZaTheme {
        PhotoScreen(
            onBack = {}
        )
    }
}

//region Helpers
@SuppressLint("SimpleDateFormat")
private fun createTmpFile(context: Context): File {
    // The timestamp has one-second resolution. Two shots in the same second share a prefix, but
    // createTempFile adds its own unique part, so the names still differ.
    val timeStamp =
        SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(Date())
    // Up to Android Q the file goes under a velteza folder in shared external storage; newer
    // versions use the app-specific DCIM directory.
    val storageDir = if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.Q)
        "${Environment.getExternalStorageDirectory()}${File.separator}velteza"
    else
        "${context.getExternalFilesDir(Environment.DIRECTORY_DCIM)}${File.separator}VelteZa${File.separator}Photos"
    // storageDir is assembled as a plain path string, and File turns it into a directory handle.
    val storageDirFile = File(storageDir)
    // createTempFile needs its directory to exist, so any missing folders in the chain are created
    // first.
    if (!storageDirFile.exists()) {
        storageDirFile.mkdirs()
    }
    // This creates an empty file named prefix, then a generated part, then .jpg, for example
    // JPEG_<timestamp>_<digits>.jpg. Nothing here deletes it later.
    return File.createTempFile(
        "JPEG_${timeStamp}_", /* prefix */
        ".jpg", /* suffix */
        storageDirFile    /* directory */
    )
}

/**
 * Opens the system details page for this app's package, where the user can grant the camera
 * permission after denying it.
 */
private fun openAppSettings(context: Context) {
    val intent = Intent(
        Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
        Uri.fromParts("package", context.packageName, null)
    )
    // NEW_TASK is set because the context may not be an Activity, and startActivity from a
    // non-Activity context needs the flag.
    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    context.startActivity(intent)
}

/**
 * Creates the destination file first, then asks CameraX to write the JPEG into it. onPhotoTaken
 * receives the file's absolute path only after a successful save.
 */
fun takePhoto(context: Context, imageCapture: ImageCapture?, onPhotoTaken: (String) -> Unit) {
    val photoFile = createTmpFile(context)
    val outputOptions = ImageCapture.OutputFileOptions.Builder(photoFile).build()

    // With a null imageCapture, which happens before binding finishes, nothing is captured and
    // neither callback runs.
    imageCapture?.takePicture(
        outputOptions,
        ContextCompat.getMainExecutor(context),
        object : ImageCapture.OnImageSavedCallback {
            // The main executor runs this on the main thread, so onPhotoTaken can update model
            // state directly. The path comes from the file created above, not from output.
            override fun onImageSaved(output: ImageCapture.OutputFileResults) {
                onPhotoTaken(photoFile.absolutePath)
            }

            // On failure the stack trace is printed and onPhotoTaken is not called, so no
            // PhotoTaken action reaches the model.
            override fun onError(exception: ImageCaptureException) {
                exception.printStackTrace()
            }
        }
    )
}
//endregion
