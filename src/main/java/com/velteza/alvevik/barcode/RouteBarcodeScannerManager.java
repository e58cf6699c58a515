/*
 * Handles route-level barcode scanning: it matches a scanned value against the current route's
 * addresses, attaches barcodes to the route's last address, and shows the toasts, dialogs and
 * notification around each outcome. The main path is checkScannedBarcode. It sets a static guard
 * flag and stops the camera preview, then searches the addresses on a background thread. Back on
 * the main thread, it either reconciles the matched address or falls back to a manual-address
 * dialog (Activity context) or a system notification (any other context). Two static fields hold
 * shared state: the guard flag, and the last scanned Result, which the dialog's add-barcode button
 * reads. Every dialog helper pauses the scanner before showing, and most buttons that close a
 * dialog without further action resume it.
 */
package com.velteza.alvevik.barcode;

import com.google.zxing.Result;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.RingtoneManager;
import android.os.AsyncTask;
import android.text.Spanned;
import android.widget.Toast;

import androidx.core.app.NotificationCompat;

import com.budiyev.android.codescanner.CodeScanner;
import com.velteza.alvevik.R;
import com.velteza.alvevik.data.Address;
import com.velteza.alvevik.data.DataProvider;
import com.velteza.alvevik.services.JobManager;
import com.velteza.alvevik.ui.activities.AddDestinationActivity;
import com.velteza.alvevik.ui.activities.DestinationSingleBarcodeScannerActivity;
import com.velteza.alvevik.ui.activities.RouteLevelZebraBarcodeScannerActivity;
import com.velteza.alvevik.utils.NotificationUtils;

import java.util.List;

public class RouteBarcodeScannerManager {

    private static final String TAG = "RouteBarcodeScannerManager";
    /**
     * Set only through setLastScannedBarcode, not by checkScannedBarcode. The add-barcode button
     * in showAddAddressManuallyPopup attaches this value rather than the scan being checked, so if
     * it was never set, that button only resumes the scanner.
     */
    private static Result lastScannedBarcode;

    // The flag indicates whether a barcode is being checked
    private static boolean isCheckingBarcodeScan;

    private static final int MANUAL_ADDRESS_NOTIFICATION_ID = 700;
    /**
     * The manual-address notification is posted on this channel. On Android 8 and later, a
     * notification only appears if its channel has been registered.
     */
    private static final String MANUAL_ADDRESS_NOTIFICATION_CHANNEL_ID = "MANUAL_ADDRESS_NOTIFICATION_CHANNEL_ID";

    /**
     * Stores the barcode text as custom data on the current route's last address and confirms with
     * a long toast naming that address. A null barcode or a route with no last address returns
     * silently, with no toast.
     */
    public static void addBarcodeToLastAddress(Result barcode, Context context) {
        if (barcode == null) {
            return;
        }

        Address lastAddress = DataProvider.getInstance().getCurrentRoute().getLastAddress();
        if (lastAddress == null) {
            return;
        }

        lastAddress.addAttachedBarcodeCustomData(context, barcode.getText());
        Toast.makeText(context, context.getString(R.string.barcode_is_successfully_added_to_address_popup_msg, lastAddress.prettyPrintAddress()), Toast.LENGTH_LONG).show();
    }

    /**
     * Uses the same last-address lookup and null rules, but records the text as a loaded single
     * barcode and shows a fixed confirmation message.
     */
    public static void addSingleLoadedBarcodeToLastAddress(Result barcode, Context context) {
        if (barcode == null) {
            return;
        }

        Address lastAddress = DataProvider.getInstance().getCurrentRoute().getLastAddress();
        if (lastAddress == null) {
            return;
        }

        lastAddress.addLoadedSingleBarcodeCustomData(context, barcode.getText());
        Toast.makeText(context, context.getString(R.string.load_barcode_is_successfully_added_to_address_popup_msg), Toast.LENGTH_LONG).show();
    }

    public static void checkScannedBarcode(Result result, Context context, CodeScanner codeScanner) {

        // Any scan that arrives while a check is still pending is dropped, not queued. The flag is
        // cleared at the end of onPostExecute, or by setCheckingBarcodeScan and
        // updateCheckingBarcodeScan.
        if (isCheckingBarcodeScan) {
            return;
        }
        isCheckingBarcodeScan = true;

        // The preview is stopped so no new decodes arrive while the background lookup runs.
        pauseBarcodeScanner(codeScanner);

        new AsyncTask<Void, Void, Address>() {

            // doInBackground writes this and onPostExecute reads it. AsyncTask makes the
            // background write visible on the main thread. When the route has no addresses it
            // stays null, but then the result is also null, so it is never read.
            private String barcodeValue;

            @Override
            protected Address doInBackground(Void... voids) {

                List<Address> allAddresses = DataProvider.getInstance().getCurrentRoute().getAddresses();
                // With no addresses there is nothing to match, so the scan takes the manual-entry
                // path below.
                if (allAddresses == null || allAddresses.isEmpty()) {
                    return null;
                }

                barcodeValue = result.getText();

                // The first match in list order wins. For example, if the value is attached to the
                // second and fifth addresses, only the second is returned and reconciled.
                for (Address address : allAddresses) {
                    if (address.isBarcodeAttachedToAddress(barcodeValue))
                        return address;
                }

                return null;
            }

            @Override
            protected void onPostExecute(Address address) {
                super.onPostExecute(address);

                if (address != null) {
                    // A repeat scan of an already reconciled barcode only shows a toast and
                    // changes no state. Otherwise the barcode is marked as reconciled through the
                    // context before confirming.
                    if (address.isBarcodeAlreadyReconciled(barcodeValue)) {
                        getTag();
                        Toast.makeText(context, R.string.barcode_has_already_been_scanned_popup_msg, Toast.LENGTH_LONG).show();
                    } else {
                        getTag();
                        address.getName();
                        address.markBarcodeAsReconciledWithScan(context, barcodeValue);
                        Toast.makeText(context, R.string.barcode_is_reconciled_with_address_popup_msg, Toast.LENGTH_LONG).show();
                    }
                    // Only the matched branch restarts the preview. In the unmatched branch, the
                    // dialog buttons restart it; in the notification branch, nothing here restarts
                    // it.
                    resumeBarcodeReader(codeScanner);
                } else {
                    getTag();
                    pauseBarcodeScanner(codeScanner);

                    // An AlertDialog needs an Activity window, so any other context gets a system
                    // notification instead.
                    if (context instanceof Activity) {
                        showAddAddressManuallyPopup(codeScanner, (Activity) context);
                    } else {
                        notifyManualAddressEntry(context);
                    }
                }
                // The guard is cleared after both branches, even while the manual-address dialog
                // is still open.
                updateCheckingBarcodeScan(false);
            }
        }.execute();
    }

    static String getTag() {
        return TAG;
    }

    /**
     * This package-level wrapper lets the dialog's click listener reach the private screen-opening
     * helper.
     */
    static void openAddDestinationFromPopup(Activity activity) {
        openAddDestinationScreen(activity);
    }

    static void notifyManualAddressEntry(Context context) {
        showManualAddressNotification(context);
    }

    /**
     * Returns the same field as peekLastScannedBarcode; this one is public, the other is
     * package-private.
     */
    public static Result getLastScannedBarcode() {
        return lastScannedBarcode;
    }

    static Result peekLastScannedBarcode() {
        return lastScannedBarcode;
    }

    /**
     * Sets the same flag as the public setCheckingBarcodeScan.
     */
    static void updateCheckingBarcodeScan(boolean isChecking) {
        isCheckingBarcodeScan = isChecking;
    }

    /**
     * Opens AddDestinationActivity in single-destination mode. Request code 107 identifies the
     * result when it comes back to the calling activity.
     */
    private static void openAddDestinationScreen(Activity activity) {
        Intent intent = new Intent(activity, AddDestinationActivity.class);
        intent.putExtra("INTENT_KEY_ADD_SINGLE_DESTINATION", true);
        activity.startActivityForResult(intent, 107);
    }

    /**
     * A null scanner is allowed and does nothing, so the dialog helpers can be used without a
     * camera scanner.
     */
    public static void pauseBarcodeScanner(CodeScanner codeScanner) {
        if (codeScanner != null) {
            codeScanner.stopPreview();
        }
    }

    public static void resumeBarcodeReader(CodeScanner codeScanner) {
        // This clears the flag on DestinationSingleBarcodeScannerActivity, not this class's
        // isCheckingBarcodeScan, which checkScannedBarcode clears on its own.
        DestinationSingleBarcodeScannerActivity.isCheckingBarcodeScan = false;
        if (codeScanner != null) {
            codeScanner.startPreview();
        }
    }

    public static void setCheckingBarcodeScan(boolean isChecking) {
        isCheckingBarcodeScan = isChecking;
    }

    public static void setLastScannedBarcode(Result result) {
        lastScannedBarcode = result;
    }



    /**
     * The dialog cannot be cancelled, so the user must press a button. Cancel resumes scanning.
     * Add-destination opens the add screen without resuming. Add-barcode, when shown, attaches the
     * stored last scan and resumes.
     */
    public static void showAddAddressManuallyPopup(CodeScanner codeScanner, Activity activity) {
        pauseBarcodeScanner(codeScanner);

        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle(R.string.alert_dialog_title_error);
        builder.setMessage(R.string.barcode_not_found_and_no_addresses_client_alert_msg);
        builder.setNeutralButton(R.string.btn_cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                resumeBarcodeReader(codeScanner);
            }
        });
        builder.setPositiveButton(R.string.btn_add_destination, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                openAddDestinationFromPopup(activity);
            }
        });
        // The add-barcode button is offered only when the current route is not empty, so there can
        // be a last address to attach the barcode to.
        if (!DataProvider.getInstance().getCurrentRoute().isEmpty()) {
            builder.setNegativeButton(R.string.btn_add_barcode, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    addBarcodeToLastAddress(peekLastScannedBarcode(), activity);
                    resumeBarcodeReader(codeScanner);
                }
            });
        }
        builder.setCancelable(false);

        AlertDialog dialog = builder.create();
        dialog.show();
    }

    /**
     * A variant with a caller-supplied message and no add-barcode button. OK opens the
     * add-destination screen without resuming the scanner.
     */
    public static void showAddAddressManuallyPopupForSingleBarcode(CodeScanner codeScanner, Spanned titleText, Activity activity) {
        pauseBarcodeScanner(codeScanner);

        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle(R.string.alert_dialog_title_error);
        builder.setMessage(titleText);
        builder.setNeutralButton(R.string.btn_cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                resumeBarcodeReader(codeScanner);
            }
        });
        builder.setPositiveButton(R.string.btn_ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                openAddDestinationFromPopup(activity);
            }
        });
        builder.setCancelable(false);

        AlertDialog dialog = builder.create();
        dialog.show();
    }

    public static void showBarcodeFoundAtAnotherStopWarning(CodeScanner codeScanner, Activity activity, Spanned message, Runnable deliverRunnable) {
        pauseBarcodeScanner(codeScanner);

        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle(R.string.alert_dialog_title_error);
        builder.setMessage(message);
        builder.setNeutralButton(R.string.btn_cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                resumeBarcodeReader(codeScanner);
            }
        });
        builder.setPositiveButton(R.string.btn_ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // OK does not resume the scanner itself; it runs the caller's runnable, if one was
                // given. With a null runnable, the dialog closes and the scanner stays paused.
                if (deliverRunnable != null) {
                    deliverRunnable.run();
                }
            }
        });
        builder.setCancelable(false);

        AlertDialog dialog = builder.create();
        dialog.show();
    }

    /**
     * Built the same way as showBarcodeFoundAtAnotherStopWarning; only the caller's message and
     * purpose differ.
     */
    public static void showBarcodeNotFoundInRouteWarning(CodeScanner codeScanner, Activity activity, Spanned message, Runnable deliverRunnable) {
        pauseBarcodeScanner(codeScanner);

        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle(R.string.alert_dialog_title_error);
        builder.setMessage(message);
        builder.setNeutralButton(R.string.btn_cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                resumeBarcodeReader(codeScanner);
            }
        });
        builder.setPositiveButton(R.string.btn_ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (deliverRunnable != null) {
                    deliverRunnable.run();
                }
            }
        });
        builder.setCancelable(false);

        AlertDialog dialog = builder.create();
        dialog.show();
    }

    /**
     * The message is a plain String, and there is a single button that dismisses the dialog and
     * resumes scanning.
     */
    public static void showBarcodeNotFoundWarning(Activity activity, CodeScanner codeScanner, String message) {
        pauseBarcodeScanner(codeScanner);

        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle(R.string.alert_dialog_title_error);
        builder.setMessage(message);
        builder.setPositiveButton(R.string.alert_dialog_ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                resumeBarcodeReader(codeScanner);
            }
        });
        builder.setCancelable(false);

        AlertDialog dialog = builder.create();
        dialog.show();
    }

    private static void showManualAddressNotification(Context context) {
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Tapping the notification opens the Zebra route scanner activity with a flag marking it
        // as opened from a notification.
        Intent intent = new Intent(context, RouteLevelZebraBarcodeScannerActivity.class);
        intent.putExtra("INTENT_KEY_IS_OPENED_FROM_NOTIFICATION", true);
        PendingIntent contentIntent =
                NotificationUtils.getPendingIntentForBarcodeReconciliation(intent, MANUAL_ADDRESS_NOTIFICATION_ID, context, RouteLevelZebraBarcodeScannerActivity.class);

        // Auto-cancel removes the notification when it is tapped. Priority 0 is
        // NotificationCompat's default priority, and the sound is the device's default
        // notification tone.
        notificationManager.notify(0, new NotificationCompat.Builder(context, MANUAL_ADDRESS_NOTIFICATION_CHANNEL_ID)
                .setSmallIcon(R.drawable.notification_icon)
                .setContentTitle(context.getString(R.string.shared_module_address_not_found_msg))
                .setContentText(context.getString(R.string.shared_module_open_add_address_screen_msg))
                .setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))
                .setAutoCancel(true)
                .setContentIntent(contentIntent)
                .setPriority(0)
                .build());
    }

    /**
     * No pause is needed because a toast does not block the screen; the reader is resumed at once
     * after the toast.
     */
    public static void showSuccessfullLoadUnloadToast(CodeScanner codeScanner, Activity activity, String message) {
        Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
        resumeBarcodeReader(codeScanner);
    }

    /**
     * Same single-button pattern as showBarcodeNotFoundWarning, but with a Spanned message and a
     * dismiss label.
     */
    public static void showWarningAlertDialog(CodeScanner codeScanner, Activity activity, Spanned message) {
        pauseBarcodeScanner(codeScanner);
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle(R.string.alert_dialog_title_error);
        builder.setCancelable(false);
        builder.setMessage(message);
        builder.setPositiveButton(R.string.btn_dismiss, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                resumeBarcodeReader(codeScanner);
            }
        });
        AlertDialog dialog = builder.create();
        dialog.show();
    }

    /**
     * Scheduling is left to JobManager, and the context argument is not passed on.
     */
    public static void startBarcodeReconciliationService(Context context) {
        JobManager.startBarcodeReconciliationService(0L);
    }

    public static void stopBarcodeReconciliationService(Context context) {
        // Cancels the scheduled barcode reconciliation job
        JobManager.cancelJob(118);
    }


}
