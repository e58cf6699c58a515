/*
 * Wraps OCR-read route data that is passed to the constructor.
 */
package com.velteza.alvevik.ws.response;

import com.velteza.alvevik.data.ocr.OCRFedexAddress;
import com.velteza.alvevik.data.ocr.OCRFedexRouteData;

import java.util.ArrayList;
import java.util.List;

public class FedexOCRReaderResponseData implements AbstractResponseData {
	private static final long serialVersionUID = -2391803860630137110L;
	
	private OCRFedexRouteData ocrRouteData;
	
	public FedexOCRReaderResponseData(OCRFedexRouteData ocrRouteData) {
		this.ocrRouteData = ocrRouteData;
	}
	
	/**
	 * Never returns null. With no route data or no address list it returns a new empty list, so
	 * changes to that list are not kept; otherwise it returns the route data's own list.
	 */
	public List<OCRFedexAddress> getOCRAddressList() {
		if (ocrRouteData != null && ocrRouteData.getAddressList() != null) {
			return ocrRouteData.getAddressList();
		}
		return new ArrayList<OCRFedexAddress>();
	}
	
	public OCRFedexRouteData getOcrRouteData() {
		return ocrRouteData;
	}
}
