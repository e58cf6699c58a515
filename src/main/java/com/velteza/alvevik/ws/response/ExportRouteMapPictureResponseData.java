/*
 * Carries the file path of an exported route map picture, set once in the constructor and only
 * read after that.
 */
package com.velteza.alvevik.ws.response;

public class ExportRouteMapPictureResponseData implements AbstractResponseData {
	
	private String routeMapPictureFilePath;
	
	public ExportRouteMapPictureResponseData(String routeMapPictureFilePath) {
		this.routeMapPictureFilePath = routeMapPictureFilePath;
	}

	public String getRouteMapPictureFilePath() {
		return routeMapPictureFilePath;
	}

}
