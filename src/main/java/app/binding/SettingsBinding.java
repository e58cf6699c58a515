package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velteza.alvevik.R;

import com.velteza.mladdress.view.ScanBaseTextView;
import com.velteza.mladdress.view.SettingItemView;

/**
 * Exposes the two setting rows, a text view and an icon of a LinearLayout-rooted settings screen
 * as fields. inflate builds the layout from its resource and hands the root to bind. bind looks up
 * the four children in order and throws NullPointerException naming the first missing id. The
 * constructor is private, so bind is the only way to get an instance.
 */
public final class SettingsBinding implements ViewBinding {
   private final LinearLayout rootLayout;

   public final SettingItemView firstSetting;
   public final ImageView icon;
   public final SettingItemView secondSetting;
   public final ScanBaseTextView scanText;

   private SettingsBinding(LinearLayout rootLayout, SettingItemView firstSetting, SettingItemView secondSetting, ScanBaseTextView scanText, ImageView icon) {
      this.rootLayout = rootLayout;
      this.firstSetting = firstSetting;
      this.secondSetting = secondSetting;
      this.scanText = scanText;
      this.icon = icon;
   }

   /**
    * When more than one child is absent, the order firstSetting, secondSetting, scanText, icon
    * decides which id is reported, because only the first missing one is named.
    */
   public static SettingsBinding bind(View rootView) {
      int id = R.id.firstSetting;
      SettingItemView firstSetting = (SettingItemView)ViewBindings.findChildViewById(rootView, id);
      if (firstSetting != null) {
         id = R.id.secondSetting;
         SettingItemView secondSetting = (SettingItemView)ViewBindings.findChildViewById(rootView, id);
         if (secondSetting != null) {
            id = R.id.scanText;
            ScanBaseTextView scanText = (ScanBaseTextView)ViewBindings.findChildViewById(rootView, id);
            if (scanText != null) {
               id = R.id.icon;
               ImageView icon = (ImageView)ViewBindings.findChildViewById(rootView, id);
               if (icon != null) {
                  return new SettingsBinding((LinearLayout)rootView, firstSetting, secondSetting, scanText, icon);
               }
            }
         }
      }

      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }

   /**
    * The root is inflated against parent but not attached to it. It is added by hand only when
    * attachToParent is true.
    */
   public static SettingsBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
      View root = inflater.inflate(R.layout.settings, parent, false);
      if (attachToParent) {
         parent.addView(root);
      }

      return bind(root);
   }

   @Override
   public LinearLayout getRoot() {
      return this.rootLayout;
   }
}
