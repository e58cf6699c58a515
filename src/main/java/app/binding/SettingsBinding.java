package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import C4.a_2;
import C4.b_2;

import app.res.LayoutIds2;
import app.res.ResourceIds;

import com.velteza.mladdress.view.ScanBaseTextView;
import com.velteza.mladdress.view.SettingItemView;

public final class SettingsBinding implements a_2 {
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
    * Required views are looked up in a fixed order and the chain stops at the first null result,
    * so `id` still holds the id of the missing view when the exception below is built.
    */
   public static SettingsBinding bind(View rootView) {
      int id = ResourceIds.firstSetting;
      SettingItemView firstSetting = (SettingItemView)b_2.a(rootView, id);
      if (firstSetting != null) {
         id = ResourceIds.secondSetting;
         SettingItemView secondSetting = (SettingItemView)b_2.a(rootView, id);
         if (secondSetting != null) {
            id = ResourceIds.scanText;
            ScanBaseTextView scanText = (ScanBaseTextView)b_2.a(rootView, id);
            if (scanText != null) {
               id = ResourceIds.icon;
               ImageView icon = (ImageView)b_2.a(rootView, id);
               if (icon != null) {
                  // Assumes the layout root is a LinearLayout; any other root type throws
                  // ClassCastException here.
                  return new SettingsBinding((LinearLayout)rootView, firstSetting, secondSetting, scanText, icon);
               }
            }
         }
      }

      // Reached only after a lookup returned null.
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }

   public static SettingsBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
      // Inflated without attaching so the root can be added explicitly below; parent must be
      // non-null whenever attachToParent is true.
      View root = inflater.inflate(LayoutIds2.settings, parent, false);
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
