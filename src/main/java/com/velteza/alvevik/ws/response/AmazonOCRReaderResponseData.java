/*
 * Wraps an OCR-read address that is passed to the constructor; the getter returns that same
 * object.
 */
package com.velteza.alvevik.ws.response;

import com.velteza.alvevik.data.ocr.OCRAmazonAddress;

public class AmazonOCRReaderResponseData implements AbstractResponseData {

	private static final long serialVersionUID = 8244817852298655662L;
	
	private OCRAmazonAddress ocrAmazonAddress;
	
	public AmazonOCRReaderResponseData(OCRAmazonAddress ocrAmazonAddress) {
		this.ocrAmazonAddress = ocrAmazonAddress;
	}

	public OCRAmazonAddress getOcrAmazonAddress() {
		return ocrAmazonAddress;
	}

}
