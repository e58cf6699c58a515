/*
 * The init method shared by all three constructors inflates the layout, looks up the field and the
 * button, and wires both listeners. The callbacks are read only when an event happens, so they can
 * be set or replaced at any time after construction. getEditText hands out the field itself, and
 * setText writes to it without calling either callback.
 */
package com.velteza.alvevik.views.barcode;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.velteza.alvevik.R;

/**
 * A barcode field that shows the last scanned barcode and also takes one typed by hand. The
 * barcode typed is handed to the OnBarcodeEnteredCallback when the keyboard's done/enter key is
 * pressed. The button beside the field clears it and, where an OnCameraSwitcherCallback is set,
 * switches back to scanning with the camera.
 */
public class BarcodeInputOutputView extends FrameLayout {

    public interface OnBarcodeEnteredCallback {
        void onEntered(String barcode);
    }

    public interface OnCameraSwitcherCallback {
        void onSwitchToCameraClicked();
    }

    private EditText editText;
    private ImageView clearButton;
    private OnBarcodeEnteredCallback onBarcodeEnteredCallback;
    private OnCameraSwitcherCallback onCameraSwitcherCallback;

    public BarcodeInputOutputView(Context context) {
        super(context);
        init(context);
    }

    public BarcodeInputOutputView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public BarcodeInputOutputView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.barcode_input_output_view, this, true);
        editText = findViewById(R.id.barcodeInputOutputEditText);
        clearButton = findViewById(R.id.clearBtn);

        editText.setOnEditorActionListener((view, actionId, event) -> {
            // A raw enter key counts only on its ACTION_DOWN, so the matching key-up event does
            // not hand over the barcode a second time.
            boolean enterPressed = event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER
                    && event.getAction() == KeyEvent.ACTION_DOWN;
            // Done, search and go all submit the barcode. Returning true marks the action as
            // handled, so the editor's default handling for it does not run.
            if (actionId == EditorInfo.IME_ACTION_DONE || actionId == EditorInfo.IME_ACTION_SEARCH
                    || actionId == EditorInfo.IME_ACTION_GO || enterPressed) {
                if (onBarcodeEnteredCallback != null) {
                    // The text is trimmed before it is handed over. An empty or all-space field
                    // still reaches the callback, as an empty string.
                    onBarcodeEnteredCallback.onEntered(editText.getText().toString().trim());
                }
                return true;
            }
            return false;
        });

        clearButton.setOnClickListener(view -> {
            // The field is emptied before the camera callback runs, so the callback already sees
            // an empty field.
            editText.setText("");
            if (onCameraSwitcherCallback != null) {
                onCameraSwitcherCallback.onSwitchToCameraClicked();
            }
        });
    }

    public EditText getEditText() {
        return editText;
    }

    public void setText(CharSequence text) {
        editText.setText(text);
    }

    public void setOnBarcodeEnteredCallback(OnBarcodeEnteredCallback onBarcodeEnteredCallback) {
        this.onBarcodeEnteredCallback = onBarcodeEnteredCallback;
    }

    public void setOnCameraSwitcherCallback(OnCameraSwitcherCallback onCameraSwitcherCallback) {
        this.onCameraSwitcherCallback = onCameraSwitcherCallback;
    }
}
