// Stand-in for the map SDK (not served by any registry): written from the app's calls only.
package com.here.odnp.util;

/**
 * Logging of the positioning code, onto android.util.Log. A message with arguments is a format;
 * a trailing Throwable that the format does not use is logged with its stack trace.
 */
public final class Log {
    private Log() {
    }

    public static void v(String tag, String message, Object... args) {
        log(android.util.Log.VERBOSE, tag, message, args);
    }

    public static void d(String tag, String message, Object... args) {
        log(android.util.Log.DEBUG, tag, message, args);
    }

    public static void i(String tag, String message, Object... args) {
        log(android.util.Log.INFO, tag, message, args);
    }

    public static void w(String tag, String message, Object... args) {
        log(android.util.Log.WARN, tag, message, args);
    }

    public static void e(String tag, String message, Object... args) {
        log(android.util.Log.ERROR, tag, message, args);
    }

    public static String getStackTraceString(Throwable t) {
        return android.util.Log.getStackTraceString(t);
    }

    private static void log(int priority, String tag, String message, Object... args) {
        String text = message;
        if (args.length > 0 && message.contains("%")) {
            text = String.format(java.util.Locale.US, message, args);
        } else if (args.length > 0 && args[args.length - 1] instanceof Throwable) {
            text = message + '\n' + getStackTraceString((Throwable) args[args.length - 1]);
        }
        android.util.Log.println(priority, tag, text);
    }
}
