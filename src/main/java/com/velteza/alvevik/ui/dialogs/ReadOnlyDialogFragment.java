/*
 * Builds the read-only notice as a Material alert dialog wrapped around an inflated layout, with a
 * single OK button.
 */
package com.velteza.alvevik.ui.dialogs;

import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.velteza.alvevik.databinding.InflaterReadOnlyDialogBinding;

/**
 * Tells a read-only user that the action is not available to them; OK closes it.
 */
public class ReadOnlyDialogFragment extends DialogFragment {

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // The layout is inflated with the fragment's own inflater, and only its root is handed to
        // the builder as the dialog's custom view.
        InflaterReadOnlyDialogBinding binding = InflaterReadOnlyDialogBinding.inflate(getLayoutInflater());
        return new MaterialAlertDialogBuilder(requireContext())
                .setView(binding.getRoot())
                .setPositiveButton(android.R.string.ok, (dialog, which) -> dismiss())
                .create();
    }
}
