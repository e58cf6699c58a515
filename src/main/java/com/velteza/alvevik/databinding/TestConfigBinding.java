/*
 * Binds the test_config layout: a LinearLayout root holding one Button, three EditTexts and three
 * CheckBoxes. inflate creates the view tree and passes its root to bind. bind looks up the seven
 * children in the order the fields are declared. All seven must be present. Otherwise bind throws
 * an exception naming the first missing id, and the ids after it are never searched for.
 */
package com.velteza.alvevik.databinding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.velteza.alvevik.R;

public final class TestConfigBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button copyFirebaseIdButton;

  @NonNull
  public final EditText deviceIdEditText;

  @NonNull
  public final EditText experimentEditText;

  @NonNull
  public final EditText firebaseIdEditText;

  @NonNull
  public final CheckBox overwriteDeviceIdCheckBox;

  @NonNull
  public final CheckBox overwriteExperimentIdCheckBox;

  @NonNull
  public final CheckBox overwriteNewRouteScreen;

  private TestConfigBinding(@NonNull LinearLayout rootView, @NonNull Button copyFirebaseIdButton,
      @NonNull EditText deviceIdEditText, @NonNull EditText experimentEditText,
      @NonNull EditText firebaseIdEditText, @NonNull CheckBox overwriteDeviceIdCheckBox,
      @NonNull CheckBox overwriteExperimentIdCheckBox, @NonNull CheckBox overwriteNewRouteScreen) {
    this.rootView = rootView;
    this.copyFirebaseIdButton = copyFirebaseIdButton;
    this.deviceIdEditText = deviceIdEditText;
    this.experimentEditText = experimentEditText;
    this.firebaseIdEditText = firebaseIdEditText;
    this.overwriteDeviceIdCheckBox = overwriteDeviceIdCheckBox;
    this.overwriteExperimentIdCheckBox = overwriteExperimentIdCheckBox;
    this.overwriteNewRouteScreen = overwriteNewRouteScreen;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TestConfigBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout attributes have no parent to build layout parameters from.
    // A caller adding the view later may need to set them itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TestConfigBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here lets a non-null parent supply layout parameters without adding the view
    // to it. Attaching is done separately below, so parent must be non-null whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.test_config, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TestConfigBinding bind(@NonNull View rootView) {
    int id;
    // Any failed lookup breaks out of this labeled block to the error path. id is reassigned
    // before each search, so it always names the view that was missing. For example, if the first
    // four views are found but overwriteDeviceIdCheckBox is not, id is left as
    // R.id.overwriteDeviceIdCheckBox, and the last two checkboxes are never looked up.
    missingId: {
      id = R.id.copyFirebaseIdButton;
      // findChildViewById searches the views under rootView. The type of the result is checked
      // only by this cast, so a view of another class carrying this id throws ClassCastException.
      Button copyFirebaseIdButton = (Button) ViewBindings.findChildViewById(rootView, id);
      if (copyFirebaseIdButton == null) {
        break missingId;
      }

      id = R.id.deviceIdEditText;
      // The three EditText lookups differ only by id. Swapping those ids in the layout would swap
      // the fields without any error.
      EditText deviceIdEditText = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (deviceIdEditText == null) {
        break missingId;
      }

      id = R.id.experimentEditText;
      EditText experimentEditText = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (experimentEditText == null) {
        break missingId;
      }

      id = R.id.firebaseIdEditText;
      EditText firebaseIdEditText = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (firebaseIdEditText == null) {
        break missingId;
      }

      id = R.id.overwriteDeviceIdCheckBox;
      CheckBox overwriteDeviceIdCheckBox = (CheckBox) ViewBindings.findChildViewById(rootView, id);
      if (overwriteDeviceIdCheckBox == null) {
        break missingId;
      }

      id = R.id.overwriteExperimentIdCheckBox;
      CheckBox overwriteExperimentIdCheckBox = (CheckBox) ViewBindings.findChildViewById(rootView, id);
      if (overwriteExperimentIdCheckBox == null) {
        break missingId;
      }

      id = R.id.overwriteNewRouteScreen;
      CheckBox overwriteNewRouteScreen = (CheckBox) ViewBindings.findChildViewById(rootView, id);
      if (overwriteNewRouteScreen == null) {
        break missingId;
      }

      // The root is cast only after all seven children have been found. A root that is not a
      // LinearLayout therefore fails with ClassCastException even when every child exists.
      return new TestConfigBinding((LinearLayout) rootView, copyFirebaseIdButton, deviceIdEditText,
          experimentEditText, firebaseIdEditText, overwriteDeviceIdCheckBox,
          overwriteExperimentIdCheckBox, overwriteNewRouteScreen);
    }
    // getResourceName resolves the integer id to its readable package:type/entry name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
