/*
 * Exports a route through a server request and then presents the exported file. invoke checks its
 * inputs and preconditions in order, and the first failing check decides the single toast or UI
 * effect shown. sendExportRequest wraps the request in a loading indicator. On success,
 * onRouteExportedSuccessfully reads the request and response data back out of the ServerResponse.
 * For CSV, KML, GPX and TomTom it shows a toast, opens the file through a FileProvider URI and
 * records a usage event, while spreadsheet exports are handed off as a UI effect; failed requests
 * are only logged.
 */
package com.velteza.alvevik.feature.route.impl.route

import android.content.Context
import android.content.Intent
import androidx.core.content.FileProvider
import com.velteza.alvevik.core.compose.utils.UiText
import com.velteza.alvevik.core.ui.UiEffectHandler
import com.velteza.alvevik.core.ui.dismissLoadingProgress
import com.velteza.alvevik.core.ui.navigateWithIntent
import com.velteza.alvevik.core.ui.showLoadingProgress
import com.velteza.alvevik.core.ui.showToast
import com.velteza.alvevik.feature.route.api.RouteFeatureUiEffect
import com.velteza.alvevik.utils.AccountUtils
import com.velteza.alvevik.utils.AppUsageStatisticsUtils
import com.velteza.alvevik.utils.InternetUtils
import com.velteza.alvevik.utils.hasWriteExternalStoragePermission
import com.velteza.alvevik.ws.request.ExportRouteRequestData
import com.velteza.alvevik.ws.requesthandler.RequestHandler
import com.velteza.alvevik.ws.response.ExportRouteResponseData
import com.velteza.alvevik.ws.response.ServerResponse
import com.velteza.alvevik.ws.work.Request
import logging.AppLogger
import java.io.File

class ExportRouteUiAction(
  private val applicationContext: Context,
  private val uiEffectHandler: UiEffectHandler,
) {
  private suspend fun dismissExportingRouteProgressDialog() {
    uiEffectHandler.dismissLoadingProgress()
  }

  private suspend fun onRouteExportedSuccessfully(response: ServerResponse?) {
    // Both casts must succeed; a null response, or data of another type, makes the method return
    // with no toast, navigation or usage event.
    val exportRouteRequestData = response?.requestData as? ExportRouteRequestData ?: return
    val exportRouteResponseData = response.data as? ExportRouteResponseData ?: return

    val exportedRouteFilePath = exportRouteResponseData.exportedRouteFilePath
    val exportOperationType = exportRouteRequestData.exportOperationType

    // This when has no else branch, so operation types not listed here, such as
    // OPERATION_EXPORT_ROUTE_MAP_PICTURE, produce no effect at all.
    when (exportOperationType) {
      // CSV
      ExportRouteRequestData.OPERATION_EXPORT_CSV -> {
        showSuccessfulExportToastAndOpenExportedRouteFile(
          exportRouteResponseData = exportRouteResponseData,
          exportedFilePath = exportedRouteFilePath,
          exportOperationType = exportOperationType,
        )
        recordExportEvent(exportOperationType)
      }

      // KML
      ExportRouteRequestData.OPERATION_EXPORT_KML -> {
        showSuccessfulExportToastAndOpenExportedRouteFile(
          exportRouteResponseData = exportRouteResponseData,
          exportedFilePath = exportedRouteFilePath,
          exportOperationType = exportOperationType,
        )
        recordExportEvent(exportOperationType)
      }

      // GPX
      ExportRouteRequestData.OPERATION_EXPORT_GPX -> {
        showSuccessfulExportToastAndOpenExportedRouteFile(
          exportRouteResponseData = exportRouteResponseData,
          exportedFilePath = exportedRouteFilePath,
          exportOperationType = exportOperationType,
        )
        recordExportEvent(exportOperationType)
      }

      // TomTom
      ExportRouteRequestData.OPERATION_EXPORT_TOMTOM -> {
        showSuccessfulExportToastAndOpenExportedRouteFile(
          exportRouteResponseData = exportRouteResponseData,
          exportedFilePath = exportedRouteFilePath,
          exportOperationType = exportOperationType,
        )
        recordExportEvent(exportOperationType)
      }

      // Export handed over to the Google client
      ExportRouteRequestData.OPERATION_EXPORT_GOOGLE_SPREADSHEET -> {
        // Spreadsheet exports show no toast, open no file and record no usage event; only the
        // exported path travels on inside the effect.
        uiEffectHandler.handle(RouteFeatureUiEffect.SetupGoogleClientAfterRouteExport(exportedRouteFilePath))
      }
    }
  }

  private suspend fun openExportedFile(
    filePath: String?,
    exportOperationType: Int,
  ) {
    // A null or empty path stops here, so the success toast shown earlier in the caller is not
    // followed by any viewer.
    if (filePath.isNullOrEmpty()) return

    // Other apps may not open file:// URIs, so the file goes out through the app's FileProvider.
    val uri = FileProvider.getUriForFile(applicationContext, "${applicationContext.packageName}.provider", File(filePath))
    val intent = Intent(Intent.ACTION_VIEW)

    // Any operation type not listed maps to text/csv, the same as CSV itself.
    val mimeType = when (exportOperationType) {
      ExportRouteRequestData.OPERATION_EXPORT_KML -> "text/kml"
      ExportRouteRequestData.OPERATION_EXPORT_GPX -> "text/gpx"
      ExportRouteRequestData.OPERATION_EXPORT_TOMTOM -> "text/tomtom"
      ExportRouteRequestData.OPERATION_EXPORT_ROUTE_MAP_PICTURE -> "image/png"
      ExportRouteRequestData.OPERATION_EXPORT_CSV -> "text/csv"
      else -> "text/csv"
    }

    intent.setDataAndType(uri, mimeType)
    // The receiving app gets read access to this one content URI only through this flag.
    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
    // The string resource passed along names the case where no program can open the exported file.
    uiEffectHandler.navigateWithIntent(
      intent,
      UiText.of(R.string.cannot_find_program_to_open_exported_file),
    )
  }

  /**
   * Only the four file formats record an event; spreadsheet, map picture and any other type record
   * nothing.
   */
  private fun recordExportEvent(exportOperationType: Int) {
    when (exportOperationType) {
      ExportRouteRequestData.OPERATION_EXPORT_KML -> AppUsageStatisticsUtils.recordEventWithUserDetails("Export Route as KML")
      ExportRouteRequestData.OPERATION_EXPORT_GPX -> AppUsageStatisticsUtils.recordEventWithUserDetails("Export Route as GPX")
      ExportRouteRequestData.OPERATION_EXPORT_CSV -> AppUsageStatisticsUtils.recordEventWithUserDetails("Export Route As CSV File")
      ExportRouteRequestData.OPERATION_EXPORT_TOMTOM -> AppUsageStatisticsUtils.recordEventWithUserDetails("Export Route As TomTom")
    }
  }

  private suspend fun sendExportRequest(
    routeId: String,
    routeName: String,
    exportOperationType: Int,
  ) {
    showExportingRouteProgressDialog()

    // The first argument is always the string "csv", whatever exportOperationType is; the type
    // itself is passed separately as the last argument.
    val exportRouteRequestData = ExportRouteRequestData(
      "csv",
      routeId,
      routeName,
      exportOperationType,
    )
    val serverResponse = RequestHandler.sendRequest(
      Request.EXPORT_ROUTE(null),
      exportRouteRequestData,
    )

    // The indicator is dismissed before the result is checked, so it closes on both the success
    // and the failure branch.
    dismissExportingRouteProgressDialog()

    if (serverResponse.isSuccessful) {
      // If the response is not a ServerResponse, the safe cast passes null, and
      // onRouteExportedSuccessfully returns at once.
      onRouteExportedSuccessfully(serverResponse as? ServerResponse)
    } else {
      AppLogger.error("Error while exporting route $serverResponse")
    }
  }

  private suspend fun showExportingRouteProgressDialog() {
    uiEffectHandler.showLoadingProgress()
  }

  private suspend fun showSuccessfulExportToastAndOpenExportedRouteFile(
    exportRouteResponseData: ExportRouteResponseData,
    exportedFilePath: String?,
    exportOperationType: Int,
  ) {
    // The toast gets the path as its format argument, or an empty string when the path is null.
    uiEffectHandler.showToast(R.string.success_export_message, arrayOf<Any>(exportedFilePath.orEmpty()))
    // The path opened is read again from the response data; every caller passes that same value as
    // exportedFilePath.
    openExportedFile(exportRouteResponseData.exportedRouteFilePath, exportOperationType)
  }

  /**
   * The checks run in a fixed order: inputs, connectivity, plan, then storage permission. An
   * offline free-plan user sees only the no-internet toast. exportOperationType defaults to 0 when
   * omitted.
   */
  suspend operator fun invoke(
    routeId: String?,
    routeName: String?,
    exportOperationType: Int = 0,
  ) {
    // A null or empty id or name returns silently, with no toast or effect.
    if (routeId.isNullOrEmpty() || routeName.isNullOrEmpty()) return

    if (!InternetUtils.isOnline()) {
      uiEffectHandler.showToast(R.string.toast_no_internet_message)
      return
    }

    if (AccountUtils.hasMobileFreePlan()) {
      uiEffectHandler.handle(RouteFeatureUiEffect.ShowPlanComparisonPopup)
      return
    }

    if (!applicationContext.hasWriteExternalStoragePermission()) {
      uiEffectHandler.handle(RouteFeatureUiEffect.AskStoragePermission)
      return
    }

    sendExportRequest(
      routeId = routeId,
      routeName = routeName,
      exportOperationType = exportOperationType,
    )
  }
}
