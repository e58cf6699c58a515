/*
 * Decides whether the user account settings require reconciliation when a barcode is scanned or
 * require notes before a stop is marked, and builds the warning that lists which required notes a
 * stop still lacks. Every method reads a new Settings view of the "settingsUserAccount" store, and
 * each flag defaults to false when unset. The warning builder checks each enabled note kind
 * against the database and adds one indented line per missing kind, with a base header placed once
 * before the first line.
 */
package com.velteza.alvevik.utils;

import android.content.Context;

import com.velteza.alvevik.R;
import com.velteza.alvevik.application.RouteForMeApplication;
import com.velteza.alvevik.data.DBAdapter;

public class CustomConfigurationHandler {

    public static boolean isBarcodeWithMandatoryReconciliationEnabled() {
        Settings settings = new Settings(RouteForMeApplication.getInstance(), "settingsUserAccount");
        return settings.getBoolean("keyScanBarcodeWithReconciliation", Boolean.FALSE);
    }

    /**
     * Returns true when any one of the three note kinds (image, signature, text) is required; it
     * does not check which notes already exist.
     */
    public static boolean shouldCheckMandatoryNote() {
        Settings imageNoteSettings = new Settings(RouteForMeApplication.getInstance(), "settingsUserAccount");
        boolean requireImageNote = imageNoteSettings.getBoolean("keyMandatoryImageNoteForMarkStop", Boolean.FALSE);
        boolean requireSignatureNote = imageNoteSettings.getBoolean("keyMandatorySignatureNoteForMarkStop", Boolean.FALSE);
        boolean requireTextNote = imageNoteSettings.getBoolean("keyMandatoryTextNoteForMarkStop", Boolean.FALSE);

        return (requireSignatureNote || requireImageNote || requireTextNote);
    }

    /**
     * Returns an empty string when nothing is missing, so callers can test isEmpty to decide
     * whether to warn. Example: if text and photo are required and neither exists, and signature
     * is not required, the result is the base message, then "\n    - " and the text description,
     * then "\n    - " and the photo description.
     */
    private static String getMandatoryNoteWarningMessage(final String addressesUUIDs, final long addressIdRouteId) {
        // When this feature is hidden for the subscription, no warning is given, whatever the
        // settings say.
        if (AccountUtils.isFeatureHiddenForMarketPlaceSubscription("15463b50f38199a5dfb8bcd92009c89c")) {
            return "";
        }

        StringBuilder result = new StringBuilder();

        Context applicationContext = RouteForMeApplication.getInstance();
        DBAdapter dbHelper = DBAdapter.getInstance(applicationContext);
        Settings settings = new Settings(RouteForMeApplication.getInstance(), "settingsUserAccount");
        boolean imageNoteRequired = settings.getBoolean("keyMandatoryImageNoteForMarkStop", Boolean.FALSE);
        boolean signatureNoteRequired = settings.getBoolean("keyMandatorySignatureNoteForMarkStop", Boolean.FALSE);
        boolean textNoteRequired = settings.getBoolean("keyMandatoryTextNoteForMarkStop", Boolean.FALSE);

        // The order of these three blocks sets the order of lines in the warning: text, then
        // signature, then photo.
        if (textNoteRequired && !dbHelper.hasAddressAtLeastOneTextNote(addressesUUIDs, addressIdRouteId)) {
            result = addBaseMessageToWarningStringBuilderIfNecessary(result, applicationContext);
            result.append("\n")
                    .append("    - ")
                    .append(applicationContext.getString(R.string.add_mandatory_note_for_stop_description));
        }

        if (signatureNoteRequired && !dbHelper.hasAddressAtLeastOneSignatureNote(addressesUUIDs, addressIdRouteId)) {
            result = addBaseMessageToWarningStringBuilderIfNecessary(result, applicationContext);
            result.append("\n")
                    .append("    - ")
                    .append(applicationContext.getString(R.string.add_mandatory_signature_for_stop_description));
        }

        if (imageNoteRequired && !dbHelper.hasAddressAtLeastOneImageNote(addressesUUIDs, addressIdRouteId)) {
            result = addBaseMessageToWarningStringBuilderIfNecessary(result, applicationContext);
            result.append("\n")
                    .append("    - ")
                    .append(applicationContext.getString(R.string.add_mandatory_photo_for_stop_description));
        }

        return result.toString();
    }

    /**
     * Adds the base header only while the builder is still empty, so calling it before each item
     * gives exactly one header; a null builder is returned unchanged.
     */
    private static StringBuilder addBaseMessageToWarningStringBuilderIfNecessary(StringBuilder builder, Context applicationContext) {
        if (builder != null) {
            if (builder.toString().isEmpty()) {
                String baseWarningMessage = applicationContext.getString(R.string.mandatory_notes_warning_description_base);
                builder.append(baseWarningMessage);
            }
        }

        return builder;
    }
}
