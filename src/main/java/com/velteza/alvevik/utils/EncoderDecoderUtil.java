/*
 * Turns a map of string keys to integers into one string and back, writing each entry as key,
 * "<<->>", value, with ";" between entries; for example, {a=1, b=2} becomes "a<<->>1;b<<->>2".
 * Keys must not contain either separator, or the entries will not split back correctly.
 */
package com.velteza.alvevik.utils;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

public class EncoderDecoderUtil {

    private static final String ITEM_SEPARATOR = ";";
    private static final String KEY_VALUE_SEPARATOR = "<<->>";

    public static Map<String, Integer> decodeHashMap(String mapString) {
        Map<String, Integer> resultHashMap = new HashMap<>();

        if (!TextUtils.isEmpty(mapString)) {
            // Both separators are passed to String.split as regular expressions; neither contains
            // a metacharacter, so they match literally.
            String[] itemsArray = mapString.split(EncoderDecoderUtil.ITEM_SEPARATOR);

            for (int i = 0; i < itemsArray.length; i++) {
                String item = itemsArray[i];

                if (!TextUtils.isEmpty(item)) {
                    // An item without "<<->>" throws ArrayIndexOutOfBoundsException, and a
                    // non-numeric value throws NumberFormatException; a repeated key keeps its
                    // last value.
                    String[] itemComponents = item.split(EncoderDecoderUtil.KEY_VALUE_SEPARATOR);
                    String key = itemComponents[0];
                    Integer value = Integer.valueOf(itemComponents[1]);
                    resultHashMap.put(key, value);
                }
            }
        }

        return resultHashMap;
    }

    public static String encodeHashMap(Map<String, Integer> hashMap) {
        StringBuilder resultStringBuilder = new StringBuilder();

        if (hashMap != null) {
            for (String key : hashMap.keySet()) {
                Integer value = hashMap.get(key);
                resultStringBuilder.append(key).append(EncoderDecoderUtil.KEY_VALUE_SEPARATOR)
                        .append(value).append(EncoderDecoderUtil.ITEM_SEPARATOR);
            }

            int resultStringBuilderLength = resultStringBuilder.length();

            // Removes the ";" left after the last entry; an empty or null map gives "".
            if (resultStringBuilderLength > 0) {
                resultStringBuilder.deleteCharAt(resultStringBuilderLength - 1);
            }
        }

        return resultStringBuilder.toString();
    }
}
