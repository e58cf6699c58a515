/*
 * Fixed snapshot of how many attached barcodes have been reconciled out of the total, with checks
 * and a progress label derived from the two counts.
 */
package com.velteza.alvevik.data;

public class BarcodeReconciliationStatus {

  private int totalNumberOfBarcodes;
  private int numberOfReconciledBarcodes;

  public BarcodeReconciliationStatus(int totalNumberOfBarcodes, int numberOfReconciledBarcodes) {

    this.totalNumberOfBarcodes = totalNumberOfBarcodes;
    this.numberOfReconciledBarcodes = numberOfReconciledBarcodes;
  }

  /**
   * A zero total never counts as fully reconciled, so an item with no barcodes is not reported as
   * done.
   */
  public boolean areAllBarcodesReconciled() {
    return totalNumberOfBarcodes > 0
        && numberOfReconciledBarcodes > 0
        && totalNumberOfBarcodes == numberOfReconciledBarcodes;
  }

  public int getNumberOfReconciledBarcodes() {
    return numberOfReconciledBarcodes;
  }

  public int getTotalNumberOfBarcodes() {
    return totalNumberOfBarcodes;
  }

  public boolean hasAttachedBarcode() {
    return totalNumberOfBarcodes > 0;
  }

  public String prettyPrintProgress() {
    StringBuilder sb = new StringBuilder();
    // Integer division truncates: 3 of 8 gives 300 / 8 = 37, printed as "3/8 (37%)". A zero total
    // skips the division and shows 0%.
    int percentage = totalNumberOfBarcodes > 0
        ? (numberOfReconciledBarcodes * 100) / totalNumberOfBarcodes
        : 0;
    sb.append(numberOfReconciledBarcodes).append("/").append(totalNumberOfBarcodes)
        .append(" (").append(percentage).append("%)");
    return sb.toString();
  }
}
