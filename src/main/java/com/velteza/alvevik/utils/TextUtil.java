/*
 * Static helpers for converting strings and numbers, formatting text views, reformatting dates,
 * hashing and checking barcodes. Most methods are independent and keep no state. A few look up
 * resources through the application instance, and a few read a preference store obtained from
 * AppGeneralDataUtil. For barcodes, getSorterBarcodeRegexListFromCSV builds a pattern list from a
 * stored CSV, and isBarcodeValid tests a value against that list. extractBarcodeFromScannedValue
 * can trim a raw scan to its tail. EditTextToIntWatcher and AfterIntChanged form a callback pair
 * that adjusts numeric input and reports each parsed value.
 */
package com.velteza.alvevik.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.Editable;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Patterns;
import android.util.TypedValue;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.velteza.alvevik.application.RouteForMeApplication;
import com.velteza.alvevik.data.BarcodeRegex;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.CopyOnWriteArrayList;

public class TextUtil {
    private static final String TAG = "TextUtil";

    public static final String USA_DATE_FORMAT = "MM/dd/yyyy";
    public static final String SERVER_DATE_FORMAT = "yyyy-MM-dd";

    /**
     * Joins with "," and adds no spaces or escaping, so an element that contains a comma can't be
     * told apart afterwards; null or empty input gives "". Example: ["a", "b", "c"] becomes
     * "a,b,c".
     */
    public static String listToCommaSeparatedString(List<String> stringList) {
        StringBuilder strBd = new StringBuilder();
        if (stringList != null && !stringList.isEmpty()) {
            for (int i = 0; i < stringList.size(); i++) {
                strBd.append(stringList.get(i));
                // The separator goes only between elements, never after the last one.
                if (i < stringList.size() - 1) {
                    strBd.append(",");
                }
            }
        }
        return strBd.toString();
    }

    /**
     * Null and empty input return false before the platform email pattern is consulted; the
     * pattern must match the whole sequence, not a part of it.
     */
    public static final boolean isValidEmail(CharSequence target) {
        return !TextUtils.isEmpty(target) && Patterns.EMAIL_ADDRESS.matcher(target)
                .matches();
    }

    /**
     * Null, empty or unparseable text yields 0, so a real 0 and bad input look the same to the
     * caller; Long.valueOf accepts a leading sign. Example: "42" gives 42, "4x" gives 0.
     */
    public static Long converStringToLong(String string) {
        Long longValue = 0L;

        if (!TextUtils.isEmpty(string)) {
            try {
                longValue = Long.valueOf(string);
            } catch (NumberFormatException ntfexc) {
                ntfexc.getLocalizedMessage();
            }
        }
        return longValue;
    }

    /**
     * Zero maps to null rather than "0", so the 0 that converStringToLong uses for "no value"
     * turns back into no value.
     */
    public static String convertLongToString(Long longValue) {
        String stringValue = null;
        if (longValue != null && longValue != 0) {
            stringValue = String.valueOf(longValue);
        }
        return stringValue;
    }

    /**
     * Treats null and zero alike; negative zero also counts as empty because it compares equal to
     * 0.
     */
    public static boolean isDoubleEmpty(Double value) {
        return (value == null) || (value == 0);
    }

    public static void convertHtmlTextOnTextView(TextView textView, String text) {
        textView.setText(Html.fromHtml(text, Html.FROM_HTML_MODE_LEGACY));
    }

    /**
     * Resolves a color resource from its name in the app package at run time; getIdentifier
     * returns 0 for an unknown name, and ContextCompat.getColor then throws
     * Resources.NotFoundException.
     */
    public static int getColorResourceByName(String name) {
        Context context = RouteForMeApplication.getInstance();
        String packageName = context.getPackageName();
        return ContextCompat.getColor(context, context.getResources().getIdentifier(name, "color", packageName));
    }

    /**
     * Same name lookup as getColorResourceByName but for string resources; an unknown name ends in
     * the same not-found exception.
     */
    public static String getStringResourceByName(String name) {
        Context context = RouteForMeApplication.getInstance();
        String packageName = context.getPackageName();
        return context.getString(context.getResources().getIdentifier(name, "string", packageName));
    }

    /**
     * A view's line count is known only after layout, so each reading is posted to the view's
     * queue. The callback that brings the collected counts up to the list size finds the maximum
     * and pads every view to it. A view reporting 0 lines is not added, so then the list never
     * fills and no padding happens. Example: counts 2, 3 and 1 give a maximum of 3, so the first
     * view gets one extra line and the third gets two.
     */
    public static void makeTextViewsWithUniformLineCount(List<TextView> textViewList) {
        final List<Integer> lineCountList = new CopyOnWriteArrayList<>();
        for (final TextView textView : textViewList) {
            textView.post(new Runnable() {
                @Override
                public void run() {
                    int lines = textView.getLineCount();
                    if (lines > 0) {
                        lineCountList.add(textView.getLineCount());
                    }

                    // Only the callback that completes the list passes this check; earlier
                    // callbacks return without padding.
                    if (lineCountList.size() == textViewList.size()) {
                        int maxNum = 0;
                        for (int num : lineCountList) {
                            if (num > maxNum) {
                                maxNum = num;
                            }
                        }
                        for (TextView textView : textViewList) {
                            addMoreLinesToTextView(textView, maxNum);
                        }
                    }
                }
            });
        }
    }

    /**
     * Adds a newline plus five spaces for each missing line, based on the current line count;
     * views already at or above desiredLinesCount are left alone. The new text is a plain string,
     * so any spans are dropped.
     */
    public static void addMoreLinesToTextView(TextView textView, int desiredLinesCount) {
        String textViewText = textView.getText().toString();
        int lines = textView.getLineCount();
        if (lines < desiredLinesCount) {
            int linesToAdd = desiredLinesCount - lines;
            StringBuilder stringBuilder = new StringBuilder(textViewText);
            for (int i = 0; i < linesToAdd; i++) {
                stringBuilder.append("\n" + "     ");
            }
            textView.setText(stringBuilder.toString());
        }
    }

    /**
     * Upper-cases with the default locale, and drops any styling spans because the text is
     * converted to a plain String first.
     */
    public static void makeTextViewUpperCase(TextView textView) {
        textView.setText(textView.getText().toString().toUpperCase());
    }

    /**
     * Null and "" both return "" from the guard. Otherwise only the first character is
     * upper-cased, with the default locale, and the rest is kept. Example: "route" gives "Route".
     */
    public static String capitalize(String str) {
        String nonNullStr = TextUtil.getNonNullText(str);
        if (nonNullStr.isEmpty())
            return nonNullStr;

        return str.substring(0, 1).toUpperCase() +
                str.substring(1);
    }

    public static String getNonNullText(String nullableText) {
        return nullableText == null ? "" : nullableText;
    }

    /**
     * Two nulls are equal and one null is not; otherwise String.equals decides, with the second
     * clause repeating the check with the arguments swapped.
     */
    public static boolean areStringsEqual(String str1, String str2) {
        if (str1 == null && str2 == null) {
            return true;
        } else {
            return str1 != null && str1.equals(str2) ||
                    str2 != null && str2.equals(str1);
        }
    }

    /**
     * Uses the same FROM_HTML_MODE_LEGACY parsing as convertHtmlTextOnTextView but returns the
     * Spanned instead of setting it.
     */
    public static Spanned fromHtml(String html) {
        return Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY);
    }

    /**
     * Sets ellipsize text, for -> "Very long text" -> "...ong text"
     *
     * @param str       - to ellipsize
     * @param maxLength - number of trailing characters kept after the "..." prefix
     */
    public static String ellipsizeFirstChars(String str, int maxLength) {
        // When trimming happens the result is maxLength + 3 characters long; a str no longer than
        // maxLength is returned unchanged, and a null str throws.
        if (maxLength < str.length()) {
            int lastIndex = str.length();
            int firstIndex = lastIndex - maxLength;
            return "..." + str.substring(firstIndex);
        } else {
            return str;
        }
    }

    /**
     * Converts as density-independent pixels, not scaled pixels, so the user's font scale is not
     * applied. Example: 14 at density 2.0 gives 28.0.
     */
    public static float getTextSizeInPixels(int fontSize,
                                            Context context) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                fontSize,
                context.getResources().getDisplayMetrics());
    }

    /**
     * Package-private accessor for TAG, used by the watcher below.
     */
    static String getTag() {
        return TAG;
    }

    /**
     * Each character of delimiters becomes one separator inside a regex character class. Pieces
     * are trimmed and empty ones dropped, so a run of separators acts as one. Null or empty src or
     * delimiters gives null, not an empty array. Example: " a, b;;c " with ",;" gives ["a", "b",
     * "c"].
     */
    public static String[] splitString(String src, String delimiters) {
        if (TextUtils.isEmpty(src) || TextUtils.isEmpty(delimiters)) {
            return null;
        }
        final String delimRegex = "[" + delimiters + "]";
        return Arrays.stream(src.trim().split(delimRegex))
                .map(String::trim)
                .filter(s -> !s.isEmpty())
                .toArray(String[]::new);
    }

    /**
     * Receives the parsed integer together with the live Editable after EditTextToIntWatcher has
     * edited it.
     */
    public interface AfterIntChanged {
        void afterIntChanged(int numValue,
                             Editable s);
    }

    /**
     * TextWatcher that rewrites its Editable in place: a zero is removed and values above maxLimit
     * are capped, while negative numbers pass unchanged.
     */
    public static class EditTextToIntWatcher implements TextWatcher {

        private final AfterIntChanged handler;
        private final int maxLimit;

        public EditTextToIntWatcher(int maxLimit,
                                    AfterIntChanged afterIntChanged) {
            this.maxLimit = maxLimit;
            this.handler = afterIntChanged;
        }

        @Override
        public void beforeTextChanged(CharSequence s,
                                      int start,
                                      int count,
                                      int after) {

        }

        @Override
        public void onTextChanged(CharSequence s,
                                  int start,
                                  int before,
                                  int count) {

        }

        /**
         * Zero clears the field, and a value above maxLimit is replaced by maxLimit. The handler
         * still receives the value as parsed, which may exceed maxLimit. Text that is not an int
         * throws and the field is cleared; this includes an empty field and numbers beyond int
         * range. Edits made here to s re-enter this method with the new text. Example: maxLimit 50
         * and input "75" shows "50", while the handler is passed 75.
         */
        @Override
        public void afterTextChanged(Editable s) {
            try {
                int current = Integer.parseInt(s.toString());
                if (current == 0) {
                    s.delete(0,
                            s.length());
                }

                if (current > maxLimit) {
                    s.delete(0,
                            s.length());
                    s.insert(0,
                            String.valueOf(maxLimit));
                }
                if(handler!=null){
                    handler.afterIntChanged(current,
                            s);
                }
            } catch (Exception ex) {
                getTag();
                ex.toString();
                s.delete(0,
                        s.length());
            }

        }
    }

    /**
     * Converts a date from the server format (yyyy-MM-dd) to the USA format (MM/dd/yyyy).
     */
    public static String changeServerDateFormatToUSAFormat(String usaDate) {
        // The argument is a server-format date, whatever the parameter is called; empty or
        // unparseable input yields "".
        return changeDateFormat(SERVER_DATE_FORMAT, USA_DATE_FORMAT, usaDate);
    }

    /**
     * Locale.US fixes how digits and months are read whatever the device locale is. A new
     * SimpleDateFormat is made on each call, so no formatter state is shared between threads.
     * Null, empty or unparseable input gives "". parse reads a date from the start of the string,
     * so any text after it is ignored.
     */
    private static String changeDateFormat(String inputUSADateFormat,
                                           String outputUSADateFormat,
                                           String usaDate) {
        if (TextUtils.isEmpty(usaDate)) return "";
        DateFormat inputDateFormat = new SimpleDateFormat(inputUSADateFormat, Locale.US);
        DateFormat outputDateFormat = new SimpleDateFormat(outputUSADateFormat, Locale.US);

        Date date = null;
        try {
            date = inputDateFormat.parse(usaDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        if (date != null) {
            return outputDateFormat.format(date);
        } else {
            return "";
        }
    }

    /**
     * Pads single digits with a zero. Example: 7 gives "07", 12 gives "12".
     */
    public static String getTwoDigitDayOrMonth(int dayOrMonth) {
        if (dayOrMonth < 10) {
            return "0" + dayOrMonth;
        } else {
            return String.valueOf(dayOrMonth);
        }
    }

    /**
     * Returns the MD5 digest as lowercase hex. It hashes the first input.length() bytes of the
     * platform-default encoding of input, and a null input throws. If MD5 is not available, "" is
     * returned.
     */
    public static String encrypt(String input) {
        String output = "";
        try {
            MessageDigest messageDigest = MessageDigest.getInstance("MD5");

            messageDigest.update(input.getBytes(), 0, input.length());
            output = new BigInteger(1, messageDigest.digest()).toString(16);

            /**
             * Fix md5 length:
             *
             * If MD5 means leading zeros will be truncated then treat value as a string
             * and re-insert the chopped zeros
             */
            if ((output.length() % 2) != 0)
                output = "0" + output;
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return output;
    }

    /**
     * Extract barcode value to search packages for by taking only last n characters or whole string if n <= 0.
     *
     * @return Last n characters or whole string if preference value is 0.
     */
    public static String extractBarcodeFromScannedValue(String scannedValue) {
        // The string is left unchanged when the setting is 0 or below, the scan is null or empty,
        // or the scan is no longer than the setting. Example: a setting of 4 and the scan
        // "ABC12345" give "2345".
        int lastNSearchNo = AccountUtils.getBarcodeSearchByLastCharsNo();
        if (lastNSearchNo > 0 && !TextUtils.isEmpty(scannedValue) && scannedValue.length() > lastNSearchNo) {
            scannedValue = scannedValue.substring(scannedValue.length() - lastNSearchNo);
        }
        return scannedValue;
    }

    /**
     * Reads the CSV stored under KEY_PACKAGE_SORTER_REGEX_CSV, and no stored value gives an empty
     * list. Rows starting with "Priority" or "priority" are skipped, and any row the BarcodeRegex
     * constructor rejects is dropped. The list keeps the remaining rows in CSV order.
     */
    public static List<BarcodeRegex> getSorterBarcodeRegexListFromCSV() {
        List<BarcodeRegex> regexList = new ArrayList<>();
        Settings sharedPreferences = AppGeneralDataUtil.getUserAccountPref();
        String barcodeRegexCSV = sharedPreferences.getString("KEY_PACKAGE_SORTER_REGEX_CSV", null);
        if (barcodeRegexCSV != null) {
            String[] regexLines = barcodeRegexCSV.split("\n"); // CSV row separator is \n not \r
            if (regexLines != null) {
                for (String regexLine : regexLines) {
                    // CSV table header contains text fields unlike all other lines which have int values.
                    // Fail gracefully so CSV header doesn't crash the app.
                    if (!regexLine.startsWith("Priority") && !regexLine.startsWith("priority")) {
                        try {
                            regexList.add(new BarcodeRegex(regexLine));
                        } catch (Exception e) {
                            // ignore
                        }
                    }
                }
            }
        }

        return regexList;
    }

    /**
     * Checks if barcode is valid, based on all saved regex records.
     */
    public static boolean isBarcodeValid(String packageBarcode,
                                         List<BarcodeRegex> regexEntryList) {
        // A null or empty list means no restriction, so every barcode passes; otherwise the first
        // matching entry returns true, and no match returns false.
        if (regexEntryList != null && !regexEntryList.isEmpty()) {
            for (BarcodeRegex regexEntry : regexEntryList) {
                if (regexEntry.matches(packageBarcode)) {
                    regexEntry.toString();
                    return true;
                }
            }

            return false;
        } else {
            return true;
        }
    }
}
