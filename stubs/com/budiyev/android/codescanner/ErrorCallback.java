// Stand-in for the budiyev code scanner (com.budiyev.android:code-scanner; no registry serves it).
package com.budiyev.android.codescanner;

import androidx.annotation.NonNull;

/** Receives the scanner's errors (camera or decoder). */
public interface ErrorCallback {

    void onError(@NonNull Throwable thrown);
}
