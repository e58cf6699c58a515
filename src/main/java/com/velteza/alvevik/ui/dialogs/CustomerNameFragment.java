/*
 * Full-screen, title-less dialog where the user types a customer name and confirms it.
 * onCreateDialog supplies a transparent, screen-filling window with a placeholder layout, and
 * onCreateView inflates the real form, which initViews wires up. The set button stays disabled
 * until the input holds at least one character; pressing it passes the text to the listener
 * registered through setCustomerNameListener, if any, and then dismisses. The close icon dismisses
 * without notifying anyone.
 */
package com.velteza.alvevik.ui.dialogs;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.velteza.alvevik.R;
import com.velteza.alvevik.ui.listeners.AlphaTouchListener;
import com.velteza.alvevik.views.DeliverySignatureNameInputView;

public class CustomerNameFragment extends DialogFragment {

    private CustomerNameListener customerNameListener;

    private void initViews(View fragmentView) {
        ImageView closeButton = (ImageView) fragmentView.findViewById(R.id.imageViewClose);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Dismissing while allowing state loss avoids an exception when the dialog is
                // closed after the host has saved its state.
                dismissAllowingStateLoss();
            }
        });
        closeButton.setOnTouchListener(new AlphaTouchListener());
        final DeliverySignatureNameInputView deliverySignatureNameInputView =
                (DeliverySignatureNameInputView) fragmentView.findViewById(R.id.nameInputViewSignature);
        final TextView setNameButton =
                (TextView) fragmentView.findViewById(R.id.textViewSetName);
        deliverySignatureNameInputView.getEditText().addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Runs on every edit, so clearing the field back to empty disables the button
                // again.
                setNameButton.setEnabled(charSequence != null && charSequence.length() > 0);
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });
        setNameButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String name = deliverySignatureNameInputView.getEditText().getText().toString();
                // A listener is optional; without one the typed name is discarded and the dialog
                // just closes.
                if (customerNameListener != null) {
                    customerNameListener.onCustomerNameSet(name);
                }
                dismissAllowingStateLoss();
            }
        });
        setNameButton.setOnTouchListener(new AlphaTouchListener());
        // Starts disabled; only a text change can enable it.
        setNameButton.setEnabled(false);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        View view = new RelativeLayout(getActivity());
        view.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT));
        Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(view);
        // The transparent background and MATCH_PARENT size let the inflated form cover the whole
        // screen without the default dialog frame.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflated without attaching to a container; the returned view becomes the dialog's
        // content.
        View view = inflater.inflate(R.layout.fragment_customer_name, null, false);
        initViews(view);
        return view;
    }

    public void setCustomerNameListener(CustomerNameListener customerNameListener) {
        // Must be set before the button is pressed; as a plain field it is not restored when the
        // fragment is recreated.
        this.customerNameListener = customerNameListener;
    }

    public interface CustomerNameListener {
        void onCustomerNameSet(String customerName);
    }
}
