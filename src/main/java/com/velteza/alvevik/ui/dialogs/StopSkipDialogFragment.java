package com.velteza.alvevik.ui.dialogs;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.velteza.alvevik.databinding.StopSkipDialogLayoutBinding;

/**
 * Asks whether the stops before the one being checked should be skipped. Skip calls back the
 * target fragment (a StopSkipCallbackInterface) with the stop position, the checkbox id and
 * whether navigation should follow, all taken from the arguments; cancel and close only dismiss.
 */
public class StopSkipDialogFragment extends DialogFragment {

    public static final String TAG = StopSkipDialogFragment.class.getSimpleName();

    public interface StopSkipCallbackInterface {
        void skipStop(int orderNumber, int checkboxID, boolean shouldShowNavigationDialog);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        StopSkipDialogLayoutBinding binding = StopSkipDialogLayoutBinding.inflate(inflater, container, false);
        binding.skipBtn.setOnClickListener(v -> {
            Bundle args = getArguments();
            Fragment target = getTargetFragment();
            if (args != null && target instanceof StopSkipCallbackInterface) {
                ((StopSkipCallbackInterface) target).skipStop(
                        args.getInt("CURRENT_STOP_POSITION_KEY"),
                        args.getInt("CB_ID_KEY"),
                        args.getBoolean("SHOULD_NAVIGATE_KEY"));
            }
            dismiss();
        });
        binding.cancelBtn.setOnClickListener(v -> dismiss());
        binding.closeBtn.setOnClickListener(v -> dismiss());
        return binding.getRoot();
    }
}
