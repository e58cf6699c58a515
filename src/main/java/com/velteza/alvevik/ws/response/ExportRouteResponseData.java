/*
 * Carries the file path of an exported route, given to the constructor and read back unchanged.
 */
package com.velteza.alvevik.ws.response;

public class ExportRouteResponseData implements AbstractResponseData {
	
	private String exportedRouteFilePath;
	
	public ExportRouteResponseData(String exportedRouteFilePath) {
		this.exportedRouteFilePath = exportedRouteFilePath;
	}

	public String getExportedRouteFilePath() {
		return exportedRouteFilePath;
	}

}
