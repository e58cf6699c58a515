/*
 * Holds a route's id and name with the pixel width and height of the map picture to request. All
 * four are set once by the constructor and only read afterwards.
 */
package com.velteza.alvevik.ws.request;

public class GetRouteMapPictureRequestData implements AbstractRequestData {
	private String routeId;
	private int pictureWidthInPixels;
	private int pictureHeightInPixels;
	private String routeName;

	/**
	 * Takes the name before the dimensions and the width before the height, so argument order
	 * matters at call sites.
	 */
	public GetRouteMapPictureRequestData(final String routeId, final String routeName, final int pictureWidthInPixels, final int pictureHeightInPixels) {
		this.routeId = routeId;
		this.pictureWidthInPixels = pictureWidthInPixels;
		this.pictureHeightInPixels = pictureHeightInPixels;
		this.routeName = routeName;
	}

	public int getPictureHeightInPixels() {
		return pictureHeightInPixels;
	}

	public int getPictureWidthInPixels() {
		return pictureWidthInPixels;
	}

	public String getRouteId() {
		return routeId;
	}

	public String getRouteName() {
		return routeName;
	}
}
