/*
 * Writes the body straight into the connection's output stream as each part is added. The
 * constructor opens the connection and its stream, and addFilePart writes a part's headers through
 * the PrintWriter and its bytes through the raw stream. finish writes the closing boundary and
 * reads the status. The writer and the raw stream share one underlying stream, so the text is
 * flushed before raw bytes follow. Call the constructor, then addFilePart any number of times,
 * then finish once.
 */
package com.velteza.alvevik.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;

/**
 * Posts files as a multipart/form-data request over HttpURLConnection: open the connection, add
 * the file parts, then finish() to send and get the response body.
 */
public class MultipartUtility {

    private static final String LINE_FEED = "\r\n";

    private final String boundary;
    private final String charset;
    private final HttpURLConnection httpConn;
    private final OutputStream outputStream;
    private final PrintWriter writer;

    public MultipartUtility(String requestUrl, String charset) throws IOException {
        this.charset = charset;
        // The boundary is the current time in milliseconds between "===" markers, and it must not
        // occur inside any part's content.
        boundary = "===" + System.currentTimeMillis() + "===";

        httpConn = (HttpURLConnection) new URL(requestUrl).openConnection();
        httpConn.setUseCaches(false);
        httpConn.setDoOutput(true);
        httpConn.setDoInput(true);
        httpConn.setRequestMethod("POST");
        httpConn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
        outputStream = httpConn.getOutputStream();
        writer = new PrintWriter(new OutputStreamWriter(outputStream, charset), true);
    }

    public void addFilePart(String fieldName, File uploadFile) throws IOException {
        String fileName = uploadFile.getName();
        writer.append("--").append(boundary).append(LINE_FEED);
        writer.append("Content-Disposition: form-data; name=\"").append(fieldName)
                .append("\"; filename=\"").append(fileName).append("\"").append(LINE_FEED);
        String contentType = URLConnection.guessContentTypeFromName(fileName);
        if (contentType == null) {
            contentType = "application/octet-stream";
        }
        writer.append("Content-Type: ").append(contentType)
                .append(LINE_FEED);
        writer.append("Content-Transfer-Encoding: binary").append(LINE_FEED);
        writer.append(LINE_FEED);
        // The header text is flushed before the file bytes go to outputStream directly, so the
        // headers come first on the wire.
        writer.flush();

        try (FileInputStream inputStream = new FileInputStream(uploadFile)) {
            byte[] buffer = new byte[4096];
            int bytesRead;
            while ((bytesRead = inputStream.read(buffer)) != -1) {
                outputStream.write(buffer, 0, bytesRead);
            }
            outputStream.flush();
        }

        // The CRLF after the file bytes ends the part before the next boundary line.
        writer.append(LINE_FEED);
        writer.flush();
    }

    /**
     * Closes the request and returns the response body; an error status raises IOException.
     */
    public InputStream finish() throws IOException {
        writer.flush();
        // The closing delimiter is the boundary followed by a trailing "--".
        writer.append("--").append(boundary).append("--").append(LINE_FEED);
        writer.close();

        // getResponseCode completes the request. Only 200 counts as success, so other 2xx codes
        // also throw.
        int status = httpConn.getResponseCode();
        if (status != HttpURLConnection.HTTP_OK) {
            throw new IOException("Server returned status " + status);
        }
        return httpConn.getInputStream();
    }
}
