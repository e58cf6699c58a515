/*
 * Static argument and null checks that throw at the call site.
 */
package util;

import java.util.Locale;
import java.util.Objects;

public class Preconditions {

    /**
     * The message is formatted only on failure, using the default locale.
     */
    public static void checkArgument(boolean condition, String template, Object... args) {
        if (!condition) {
            throw new IllegalArgumentException(String.format(template, args));
        }
    }

    public static <T> T requireNonNull(T reference) {
        return Objects.requireNonNull(reference);
    }

    /**
     * String.valueOf turns a null errorMessage into the text "null".
     */
    public static <T> T checkNotNullWithMessage(T reference, Object errorMessage) {
        if (reference == null) {
            throw new NullPointerException(String.valueOf(errorMessage));
        }
        return reference;
    }

    /**
     * Formats with Locale.US, so numbers in the message do not vary by device locale.
     */
    public static <T> T checkNotNullWithFormat(T reference, String template, Object... args) {
        if (reference == null) {
            throw new NullPointerException(String.format(Locale.US, template, args));
        }
        return reference;
    }
}
