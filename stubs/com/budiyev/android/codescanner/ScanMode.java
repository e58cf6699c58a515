// Stand-in for the budiyev code scanner (com.budiyev.android:code-scanner; no registry serves it).
package com.budiyev.android.codescanner;

/** What the scanner does after a decode. */
public enum ScanMode {
    /** Deliver one result, then stop the preview. */
    SINGLE,
    /** Keep delivering results while the preview runs. */
    CONTINUOUS,
    /** Show the preview only; decode nothing. */
    PREVIEW
}
