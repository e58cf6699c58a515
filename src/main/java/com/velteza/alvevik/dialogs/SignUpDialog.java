/*
 * Shows a full-screen sign-up prompt in one of two variants, chosen by the ARG_VARIANT_ID
 * argument. onCreate reads the variant. onCreateDialog builds a bare, untitled full-screen window,
 * and onCreateView inflates the layout. onViewCreated then calls populateView, which fills the
 * title and three message rows from getDialogProperties and shows the matching variant image. Each
 * of the three buttons logs an analytics event tagged with the variant and then dismisses the
 * dialog; register and login also start their own screens.
 */
package com.velteza.alvevik.dialogs;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.FragmentManager;

import com.velteza.alvevik.ui.activities.AuthActivity;
import com.velteza.alvevik.ui.activities.RegistrationNativeActivity;
import com.velteza.alvevik.ui.listeners.AlphaTouchListener;
import com.velteza.alvevik.utils.AppUsageStatisticsUtils;

public class SignUpDialog extends androidx.fragment.app.DialogFragment {

    public static final String TAG = SignUpDialog.class.getSimpleName();
    public static final String ARG_VARIANT_ID = "ARG_VARIANT_ID";
    /**
     * Count of message rows; the text view array, the fill loop and each variant's message array
     * all use three entries.
     */
    public static final int NUMBER_OF_MESSAGES = 3;

    public static final int VARIANT_A = 0;
    public static final int VARIANT_B = 1;

    /**
     * Holds VARIANT_A until onCreate overwrites it from the arguments.
     */
    private int variantId = VARIANT_A;

    public SignUpDialog() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The caller must set arguments; Bundle.getInt returns 0, which equals VARIANT_A, when the
        // key is absent.
        variantId = getArguments().getInt(ARG_VARIANT_ID);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // An empty placeholder gives the Dialog content; DialogFragment later installs the view
        // returned by onCreateView as the dialog's content.
        View view = new LinearLayout(getActivity());
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        // Full-screen dialog style
        Dialog dialog = new Dialog(requireActivity(), 2132083176);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(view);
        // Stretches the dialog window to the full screen width and height.
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(2131558864, container);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        populateView(view);
    }

    private DialogProperties getDialogProperties() {
        DialogProperties properties = new DialogProperties();
        // Each variant supplies its own title and three messages, with array order matching
        // firstColumnTextViewArray.
        switch (variantId) {
            case VARIANT_A:
                properties.titleStringId = 2132019117;
                properties.messageStringIds = new int[]{2132019111, 2132019113, 2132019115};
                break;
            case VARIANT_B:
                properties.titleStringId = 2132019118;
                properties.messageStringIds = new int[]{2132019112, 2132019114, 2132019116};
                break;
        }
        return properties;
    }

    private void populateView(View view) {
        DialogProperties properties = getDialogProperties();

        ImageView backBtn = view.findViewById(2131364112);

        ImageView ivVariantA = view.findViewById(2131364547);
        ImageView ivVariantB = view.findViewById(2131364548);

        TextView registerBtn = view.findViewById(2131364119);
        TextView loginBtn = view.findViewById(2131364115);

        TextView titleText = view.findViewById(2131364120);

        TextView[] firstColumnTextViewArray = new TextView[NUMBER_OF_MESSAGES];
        firstColumnTextViewArray[0] = view.findViewById(2131364116);
        firstColumnTextViewArray[1] = view.findViewById(2131364117);
        firstColumnTextViewArray[2] = view.findViewById(2131364118);

        titleText.setText(properties.titleStringId);

        // Relies on messageStringIds holding NUMBER_OF_MESSAGES entries, which both switch cases
        // provide.
        for (int i = 0; i < NUMBER_OF_MESSAGES; i++) {
            firstColumnTextViewArray[i].setText(properties.messageStringIds[i]);
        }

        // Only the image of the current variant is visible; the other is removed from layout with
        // GONE.
        ivVariantA.setVisibility(variantId == VARIANT_A ? View.VISIBLE : View.GONE);
        ivVariantB.setVisibility(variantId == VARIANT_B ? View.VISIBLE : View.GONE);

        backBtn.setOnTouchListener(new AlphaTouchListener());
        registerBtn.setOnTouchListener(new AlphaTouchListener());
        loginBtn.setOnTouchListener(new AlphaTouchListener());

        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The numeric variant is appended, so a back tap on VARIANT_B logs
                // "Signup_Popup_Back_Click_1".
                AppUsageStatisticsUtils.recordFirebaseEvent("Signup_Popup_Back_Click_" + variantId);
                // dismissAllowingStateLoss does not throw if the host's state has already been
                // saved.
                dismissAllowingStateLoss();
            }
        });

        registerBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AppUsageStatisticsUtils.recordFirebaseEvent("Signup_Popup_Register_Click_" + variantId);
                // The dialog is closed first, then RegistrationNativeActivity is started.
                dismissAllowingStateLoss();
                Intent intent = new Intent(getActivity(), RegistrationNativeActivity.class);
                startActivity(intent);
            }
        });

        loginBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AppUsageStatisticsUtils.recordFirebaseEvent("Signup_Popup_Login_Click_" + variantId);
                dismissAllowingStateLoss();
                startActivity(AuthActivity.signInIntent(getActivity()));
            }
        });
    }

    @Override
    public void show(FragmentManager fragmentManager, String tag) {
        // Replaces DialogFragment's default show so that the add is put on the back stack, letting
        // Back pop it. commit throws IllegalStateException once the host has saved its state; the
        // error is then only logged and no dialog appears.
        try {
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.add(this, tag);
            fragmentTransaction.addToBackStack(null);
            fragmentTransaction.commit();
        } catch (IllegalStateException ex) {
            Log.e("IllegalStateException", "Exception", ex);
        }
    }

    /**
     * Carries the title string id and message string ids that getDialogProperties picks per
     * variant.
     */
    private static class DialogProperties {

        private int titleStringId;
        private int[] messageStringIds;

    }
}
