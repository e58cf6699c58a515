/*
 * Bottom sheet asking the user to confirm a route optimization, with header text that differs for
 * re-optimization. The caller sets the flag and the action before the view is built, since
 * onCreateView reads the flag once when choosing the header. Confirm dismisses the sheet and then
 * runs the action if one was set; cancel only dismisses.
 */
package com.velteza.alvevik.ui.dialogs;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.velteza.alvevik.R;
import com.velteza.alvevik.ui.listeners.AlphaTouchListener;

public class OptimizationConfirmationPopup extends BottomSheetDialogFragment {
   private boolean isReoptimization;
   private Runnable confirmRunnable;

   public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      View view = inflater.inflate(R.layout.fragment_dialog_optimization_confirmation, container, false);
      final TextView confirmButton = view.findViewById(R.id.text_view_confirm);
      TextView cancelButton = view.findViewById(R.id.text_view_cancel);
      TextView headerText = view.findViewById(R.id.text_view_header);
      // Example: with isReoptimization true the header shows settings_route_reoptimization,
      // otherwise optimization_confirm_description.
      headerText.setText(isReoptimization ? R.string.settings_route_reoptimization : R.string.optimization_confirm_description);

      confirmButton.setOnTouchListener(new AlphaTouchListener());
      cancelButton.setOnTouchListener(new AlphaTouchListener());
      confirmButton.setOnClickListener(new OnClickListener() {
         public void onClick(View view) {
            // Dismissal comes first, so the action runs while the sheet is already closing.
            OptimizationConfirmationPopup.this.dismissAllowingStateLoss();
            if (OptimizationConfirmationPopup.this.confirmRunnable != null) {
               OptimizationConfirmationPopup.this.confirmRunnable.run();
            }

         }
      });
      cancelButton.setOnClickListener(new OnClickListener() {
         public void onClick(View view) {
            OptimizationConfirmationPopup.this.dismissAllowingStateLoss();
         }
      });
      return view;
   }

   public void setReoptimization(boolean isReoptimization) {
      this.isReoptimization = isReoptimization;
   }

   public void setConfirmRunnable(Runnable confirmRunnable) {
      this.confirmRunnable = confirmRunnable;
   }
}
