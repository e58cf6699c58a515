/*
 * Base for serializable config classes, giving subclasses lenient parsers that turn string
 * settings into booleans and ints, with fallbacks.
 */
package com.velteza.alvevik.data;

import android.text.TextUtils;

import java.io.Serializable;

public class ConfigBase implements Serializable {

  private static final String TAG = "ConfigBase";

  protected boolean checkBooleanString(String boolStr, boolean defaultValue) {
    // Only null or empty text falls back to the default. Any other text except "true" (in any
    // case) or "1" gives false.
    return !TextUtils.isEmpty(boolStr) ? checkBooleanString(boolStr) : defaultValue;
  }

  protected boolean checkBooleanString(String str){
    return (str != null && ("true".equalsIgnoreCase(str) || "1".equalsIgnoreCase(str)));
  }

  protected int getIntFromString(String intString, int defaultVal) {
    if (!TextUtils.isEmpty(intString)) {
      try {
        // Text that is not a number, such as "abc", throws here and ends at defaultVal.
        return Integer.valueOf(intString);
      } catch (Exception ex) {
        ex.toString();
      }
    }
    return defaultVal;
  }
}
