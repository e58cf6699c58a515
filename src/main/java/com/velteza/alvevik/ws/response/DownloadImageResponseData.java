/*
 * Holds where a downloaded image was stored, as a path and a file name. Both are filled through
 * setters and are null until set.
 */
package com.velteza.alvevik.ws.response;

/**
 * Downloaded image response data class.
 */
public class DownloadImageResponseData implements AbstractResponseData {

	
	private static final long serialVersionUID = 3013881489564482085L;
	
	private String imagePath;
	private String imageName;

	public String getName() {
		return imageName;
	}

	public String getPath() {
		return imagePath;
	}

	public void setName(String imageName) {
		this.imageName = imageName;
	}

	public void setPath(String imagePath) {
		this.imagePath = imagePath;
	}

}
