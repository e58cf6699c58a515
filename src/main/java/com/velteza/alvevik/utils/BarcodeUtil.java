/*
 * Converts a comma-separated list of barcode format names into ZXing BarcodeFormat values, keeping
 * their input order. Names are matched without regard to case, and a name that matches no case is
 * dropped rather than raising an error.
 */
package com.velteza.alvevik.utils;

import com.google.zxing.BarcodeFormat;
import java.util.ArrayList;
import java.util.List;

public class BarcodeUtil {
    /**
     * Entries are not trimmed, so "QR_CODE, EAN_13" yields only QR_CODE because " EAN_13" with its
     * leading space matches no case. Duplicate names produce duplicate entries. An empty string
     * splits into one empty entry, which gives an empty list.
     */
    public static final List<BarcodeFormat> getSupportedBarcodeFromatList(String formatsCSV) {
        BarcodeFormat format;
        String[] split = formatsCSV.split(",");
        List<BarcodeFormat> formats = new ArrayList<>();

        for (String barcodeFormat : split) {
            switch (barcodeFormat.toUpperCase()) {
                case "RSS_14":
                    format = BarcodeFormat.RSS_14;
                    break;
                case "RSS_EXPANDED":
                    format = BarcodeFormat.RSS_EXPANDED;
                    break;
                case "DATA_MATRIX":
                    format = BarcodeFormat.DATA_MATRIX;
                    break;
                case "CODE_128":
                    format = BarcodeFormat.CODE_128;
                    break;
                case "ITF":
                    format = BarcodeFormat.ITF;
                    break;
                case "PDF_417":
                    format = BarcodeFormat.PDF_417;
                    break;
                case "AZTEC":
                    format = BarcodeFormat.AZTEC;
                    break;
                case "EAN_8":
                    format = BarcodeFormat.EAN_8;
                    break;
                case "UPC_A":
                    format = BarcodeFormat.UPC_A;
                    break;
                case "UPC_E":
                    format = BarcodeFormat.UPC_E;
                    break;
                case "MAXICODE":
                    format = BarcodeFormat.MAXICODE;
                    break;
                case "QR_CODE":
                    format = BarcodeFormat.QR_CODE;
                    break;
                case "UPC_EAN_EXTENSION":
                    format = BarcodeFormat.UPC_EAN_EXTENSION;
                    break;
                case "CODABAR":
                    format = BarcodeFormat.CODABAR;
                    break;
                case "CODE_39":
                    format = BarcodeFormat.CODE_39;
                    break;
                case "CODE_93":
                    format = BarcodeFormat.CODE_93;
                    break;
                case "EAN_13":
                    format = BarcodeFormat.EAN_13;
                    break;
                // Null marks a name with no matching case.
                default:
                    format = null;
                    break;
            }
            // Adds only recognised formats, so the list can be shorter than the number of entries
            // in the input.
            if (format != null) {
                formats.add(format);
            }
        }

        return formats;
    }
}
