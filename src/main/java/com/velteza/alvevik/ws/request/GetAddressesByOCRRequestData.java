/*
 * Wraps a file to upload for address recognition, together with its extension and a parsing type,
 * and derives the upload content type from that extension. File and extension are fixed by the
 * constructor; only the parsing type can change later.
 */
package com.velteza.alvevik.ws.request;

import java.io.File;

public class GetAddressesByOCRRequestData implements AbstractRequestData {
	private static final long serialVersionUID = 4882707497240298940L;

	private File addressManifestFile;
	private String fileExtension;
	private int parsingType;

	public GetAddressesByOCRRequestData(final File addressManifestFile, final String fileExtension, final int parsingType) {
		this.addressManifestFile = addressManifestFile;
		this.fileExtension = fileExtension;
		this.parsingType = parsingType;
	}

	public File getAddressManifestFile() {
		return addressManifestFile;
	}

	/**
	 * Matches the extension case-insensitively: "PNG" gives image/png and "pdf" gives
	 * application/pdf, while any other value, null included, keeps the image/jpg default.
	 */
	public String getContentType() {
		String contentType = "image/jpg";

		if ("jpg".equalsIgnoreCase(fileExtension)) {
			contentType = "image/jpg";
		}
		if ("png".equalsIgnoreCase(fileExtension)) {
			contentType = "image/png";
		}
		if ("pdf".equalsIgnoreCase(fileExtension)) {
			contentType = "application/pdf";
		}
		return contentType;
	}

	public String getFileExtension() {
		return fileExtension;
	}

	public int getParsingType() {
		return parsingType;
	}

	public void setParsingType(int parsingType) {
		this.parsingType = parsingType;
	}
}
