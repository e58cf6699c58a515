/*
 * Marker type for scan success payloads, which callers tell apart by their concrete class.
 */
package com.velteza.deliverytask.data.usecase.scan

interface ScannerUseCaseResult
