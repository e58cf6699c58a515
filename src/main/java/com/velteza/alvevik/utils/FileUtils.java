/*
 * Builds paths under the public Downloads directory for route images, exported routes and files
 * fetched from Google Drive, and uploads a local CSV to Google Drive as a spreadsheet. The route
 * image path is rebuilt the same way in the save, open and exists methods, so those three must
 * agree on the folder and the ".png" naming. The path helpers only compute strings unless noted
 * otherwise. The Drive upload reports failure through the given listener and by returning a null
 * id.
 */
package com.velteza.alvevik.utils;

import android.os.Environment;

import com.google.android.gms.drive.DriveId;
import com.velteza.alvevik.listeners.GoogleDriveImportListener;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.Collections;

import com.google.api.client.http.FileContent;

import com.google.api.services.drive.Drive;


public class FileUtils {

	private static final String TAG = "FileUtils";

	private static final String FILE_EXTENSION_CSV = "csv";
	private static final String FILE_EXTENSION_XLS = "xls";
	private static final String FILE_EXTENSION_XLSX = "xlsx";
	private static final String EXPORTED_ROUTES_FOLDER = "VelteZa/Exported Routes";
	/**
	 * Public so other code can refer to the same route image subfolder under Downloads.
	 */
	public static final String SAVED_ROUTE_IMAGES_FOLDER = "VelteZa/Route Images";
	private static final String DOWNLOADED_GOOGLE_DRIVE_FOLDER =  "Route4Me/GoogleDrive";
	public static final String DOWNLOADED_ADDRESSES_FILE_NAME_WITHOUT_EXTENSION = "Addresses";

	/**
	 * The target is Downloads/VelteZa/Route Images/<routeId>.png, and missing folders are created
	 * first. Every exception is swallowed, so the caller cannot tell whether the save worked.
	 */
	public static void saveRouteImage(final InputStream stream, final String routeId) {
		try {
			final String defaultRoutesImagesFolderPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getPath()	+ "/" + SAVED_ROUTE_IMAGES_FOLDER;
			final String defaultRoutesImageFilePath = defaultRoutesImagesFolderPath + "/" + routeId + ".png";
			final File defaultRoutesImagesFolderPathFile = new File(defaultRoutesImagesFolderPath);
			if (!defaultRoutesImagesFolderPathFile.exists()) {
				defaultRoutesImagesFolderPathFile.mkdirs();
			}
			java.nio.file.Files.copy(stream, new File(defaultRoutesImageFilePath).toPath(), java.nio.file.StandardCopyOption.REPLACE_EXISTING);
		} catch (Exception e) {
		}
	}

	/**
	 * The caller owns the returned stream and must close it; null is returned whenever the file
	 * cannot be opened, such as when saveRouteImage never wrote that route.
	 */
	public static FileInputStream getRouteImageFileInputStream(final String routeId) {
		final String defaultRoutesImagesFolderPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getPath()	+ "/" + SAVED_ROUTE_IMAGES_FOLDER;
		final String defaultRoutesImageFilePath = defaultRoutesImagesFolderPath + "/" + routeId + ".png";
		final File imageFile = new File(defaultRoutesImageFilePath);

		try {
			return new FileInputStream(imageFile);
		} catch (Exception e) {
			return null;
		}
	}

	/**
	 * Checks only that the file is present; it does not confirm that the file is readable or a
	 * complete image.
	 */
	public static boolean doesRouteImageExist(final String routeId) {
		final String defaultRoutesImagesFolderPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getPath()	+ "/" + SAVED_ROUTE_IMAGES_FOLDER;
		final String defaultRoutesImageFilePath = defaultRoutesImagesFolderPath + "/" + routeId + ".png";
		final File imageFile = new File(defaultRoutesImageFilePath);
		return imageFile.exists();
	}

	/**
	 * Returns an absolute path, e.g. "<Downloads>/VelteZa/Exported Routes"; the folder is not
	 * created here.
	 */
	public static String getExportedRoutesFolderPath() {
		final String exportedRoutesFolderPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getPath() + "/" + EXPORTED_ROUTES_FOLDER;
		return exportedRoutesFolderPath;
	}

	/**
	 * Relative path without the storage root, e.g. "Download/VelteZa/Exported Routes".
	 */
	public static String getExportedRoutesFolderPathForApiQ() {
		return Environment.DIRECTORY_DOWNLOADS + "/" + EXPORTED_ROUTES_FOLDER;
	}

	private static String getDownloadedGoogleDriveFolderPath() {
		final String downloadedGoogleFolderPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getPath() + "/" + DOWNLOADED_GOOGLE_DRIVE_FOLDER;
		return downloadedGoogleFolderPath;
	}

	/**
	 * Creates the Drive download folder if needed and deletes any earlier Addresses file with the
	 * same extension, so the caller gets a File it can write fresh; the file itself is not
	 * created.
	 */
	private static File getGoogleDriveAddressesFile(final String fileExtension) {
		final String downloadedGoogleFolderPath = getDownloadedGoogleDriveFolderPath();
		final File downloadedGoogleFolder = new File(downloadedGoogleFolderPath);

		if (!downloadedGoogleFolder.exists()) {
			downloadedGoogleFolder.mkdirs();
		}

		File outputFile = new File(downloadedGoogleFolderPath, DOWNLOADED_ADDRESSES_FILE_NAME_WITHOUT_EXTENSION + "." + fileExtension);

		if (outputFile.exists()) {
			outputFile.delete();
		}
		return outputFile;
	}

	/**
	 * A null extension falls back to "csv", e.g. ".../VelteZa/GoogleDrive/Addresses.csv". Unlike
	 * getGoogleDriveAddressesFile, this creates no folder and deletes nothing.
	 */
	public static String getDownloadedGoogleDriveFilePath(final String fileExtension) {
		final String downloadedGoogleFolderPath = getDownloadedGoogleDriveFolderPath();
		String uniqueIdentifier = DOWNLOADED_ADDRESSES_FILE_NAME_WITHOUT_EXTENSION;
		String fileExtensionNotNull;

		if (fileExtension == null) {
			fileExtensionNotNull = FILE_EXTENSION_CSV;
		}
		else {
			fileExtensionNotNull = fileExtension;
		}

		String outputFileName = uniqueIdentifier + "." + fileExtensionNotNull;
		String outputFilePath = downloadedGoogleFolderPath + "/" + outputFileName;
		return outputFilePath;
	}

	/**
	 * Uploads the file at siteUrl with content type text/csv and asks Drive to store it as a
	 * Google Sheets spreadsheet inside folderId. The Drive name is the local file name with every
	 * ".csv" removed; for example, "/sdcard/stops.csv" becomes "stops". execute() is a blocking
	 * network call, so this must run off the main thread. Returns the new file id, or null after
	 * the listener has been told of the failure.
	 */
	public static String importCSVAsSpreadsheet(String siteUrl, DriveId folderId, Drive d, GoogleDriveImportListener googleDriveImportListener) {
		String fileName = new File(siteUrl).getName().replace(".csv", "");

		com.google.api.services.drive.model.File driveFile = new com.google.api.services.drive.model.File();
		driveFile.setName(fileName);
		driveFile.setParents(Collections.singletonList(folderId.getResourceId()));
		driveFile.setMimeType("application/vnd.google-apps.spreadsheet");
		File file = new File(siteUrl);
		FileContent mediaContent = new FileContent("text/csv", file);
		String fileId = null;

		try {
			// create the file on Drive, request only its id and read it back
			fileId = d.files().create(driveFile, mediaContent).setFields("id").execute().getId();
		}
		catch (Exception e) {
			// The failure is reported here, and the caller also sees it as a null return.
			googleDriveImportListener.onGoogleDriveImportFailed(e);
		}

		return fileId;
	}
}
