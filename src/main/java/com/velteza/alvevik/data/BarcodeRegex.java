/*
 * Parses one CSV line into a prioritized barcode rule, then tests barcode strings against its
 * length range and compiled regular expression.
 */
package com.velteza.alvevik.data;

import java.util.regex.Pattern;

public class BarcodeRegex {

  private static final String TAG = "BarcodeRegex";
  private String csvLine;
  private int priority;
  private String regex;
  private String note;
  private int minLength;
  private int maxLength;
  private Pattern pattern;

  public BarcodeRegex(String line) {
    csvLine = line;
    String[] lineTokens = line.split(",");
    priority = Integer.valueOf(lineTokens[0]);
    StringBuilder regexSb = new StringBuilder();
    // The first token is the priority and the last two are the length and the note, so every token
    // in between is rejoined with commas to keep commas inside the regex: "5,\d{3,5},3-5,zip"
    // gives the regex "\d{3,5}".
    for (int index = 1; index < lineTokens.length - 3; ++index) {
      regexSb.append(lineTokens[index]);
      regexSb.append(",");
    }
    regexSb.append(lineTokens[lineTokens.length - 3]);
    regex = regexSb.toString();
    String lengthToken = lineTokens[lineTokens.length - 2];
    // A length such as "3-5" sets min 3 and max 5. A single number such as "8" sets both bounds to
    // 8.
    if (lengthToken.contains("-")) {
      String[] lengthTokens = lengthToken.split("-", 2);
      minLength = Integer.valueOf(lengthTokens[0]);
      maxLength = Integer.valueOf(lengthTokens[1]);
    } else
      minLength = maxLength = Integer.valueOf(lengthToken);
    note = lineTokens[lineTokens.length - 1];
    pattern = Pattern.compile(regex);
  }

  public int getPriority() {
    return priority;
  }

  public boolean matches(String barcodeString) {
    // Null input or a length outside the range fails before the regex runs, and the pattern must
    // match the whole string.
    return (barcodeString != null
        && barcodeString.length() >= minLength
        && barcodeString.length() <= maxLength
        && pattern.matcher(barcodeString).matches());
  }

  @Override
  public String toString() {
    return csvLine;
  }
}
