/*
 * Shows a toast only when a context exists and the message has non-whitespace text; otherwise the
 * call does nothing.
 */
package com.velteza.alvevik.ui.utils;

import android.content.Context;
import android.widget.Toast;

public final class ServerMessageToast {

    private ServerMessageToast() {
    }

    public static void show(Context context, String message, int duration) {
        if (context == null || message == null || message.trim().isEmpty()) return;
        Toast.makeText(context, message, duration).show();
    }
}
