/*
 * Failure a delivery scan returns when its value is not among the address barcodes.
 */
package com.velteza.deliverytask.data.usecase.scan

class LabelCodeNotFound() : RuntimeException()
