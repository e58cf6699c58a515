/*
 * Binds finish_scan_button_layout, whose root is itself a TextView, so bind looks up no children
 * and both fields refer to that same view.
 */
package com.velteza.alvevik.databinding;

import androidx.viewbinding.ViewBinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velteza.alvevik.R;

public final class FinishScanButtonLayoutBinding implements ViewBinding {

  private final TextView rootView;

  /**
   * The same object as rootView, because bind passes the root view for both constructor arguments.
   */
  public final TextView finishScanBtnTextView;

  public static FinishScanButtonLayoutBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static FinishScanButtonLayoutBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View view = inflater.inflate(R.layout.finish_scan_button_layout, parent, false);
    if (attachToParent) {
      parent.addView(view);
    }
    return bind(view);
  }

  @Override
  public TextView getRoot() {
    return rootView;
  }

  private FinishScanButtonLayoutBinding(TextView rootView, TextView finishScanBtnTextView) {
    this.rootView = rootView;
    this.finishScanBtnTextView = finishScanBtnTextView;
  }

  public static FinishScanButtonLayoutBinding bind(View rootView) {
    // The explicit null check is needed because no child lookup runs here. Without it, a null view
    // would pass the casts and produce a binding whose fields are null.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a TextView throws ClassCastException here.
    TextView finishScanBtnTextView = (TextView) rootView;

    return new FinishScanButtonLayoutBinding((TextView) rootView, finishScanBtnTextView);
  }
}
