package com.velteza.alvevik.views;

import android.app.Dialog;
import android.content.Context;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

/**
 * Base of the app's popups that cover the whole screen: the dialog window is stretched to the
 * screen's width and height when it is shown.
 */
public class FullScreenPopup extends Dialog {

    public FullScreenPopup(Context context) {
        super(context);
    }

    public FullScreenPopup(Context context, int themeResId) {
        super(context, themeResId);
    }

    protected FullScreenPopup(Context context, boolean cancelable, OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    @Override
    protected void onStart() {
        super.onStart();
        Window window = getWindow();
        if (window != null) {
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
    }

    /**
     * Keeps the status bar shown above the popup: the window does not go full screen and draws the
     * system bar backgrounds itself.
     */
    protected void keepStatusBar() {
        Window window = getWindow();
        if (window != null) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        }
    }
}
