/*
 * Declares two image-input actions: capturing a picture and taking an image from the gallery.
 */
package com.velteza.alvevik.views;

public interface INoteImage {
	void capturePicture();
	void takeImageFromGallery();
}
