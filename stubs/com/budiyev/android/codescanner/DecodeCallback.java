// Stand-in for the budiyev code scanner (com.budiyev.android:code-scanner; no registry serves it).
package com.budiyev.android.codescanner;

import androidx.annotation.NonNull;

import com.google.zxing.Result;

/** Receives each decoded code. */
public interface DecodeCallback {

    void onDecoded(@NonNull Result result);
}
