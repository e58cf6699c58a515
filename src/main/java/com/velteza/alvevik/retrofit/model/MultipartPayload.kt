/*
 * Holds form text fields and files, and turns them into a multipart form body for either OkHttp or
 * Apache HttpClient. Both outputs take the same two lists and add the text fields first, then the
 * files, each in list order. The Apache path gives each text field an explicit content type and
 * charset. The OkHttp path adds text values with no per-field type, so useUtf8 has no effect
 * there. Each file part carries its own content type string, and its file name comes from the file
 * itself.
 */
package com.velteza.alvevik.retrofit.model

import org.apache.http.entity.ContentType
import org.apache.http.entity.mime.HttpMultipartMode
import org.apache.http.entity.mime.MultipartEntityBuilder

import org.apache.http.entity.mime.content.ContentBody
import org.apache.http.entity.mime.content.FileBody
import org.apache.http.entity.mime.content.StringBody

import java.io.File

import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.asRequestBody

import org.apache.http.HttpEntity

data class MultipartPayload(
    val textFields: List<TextField> = emptyList(),
    val fileParts: List<FilePart> = emptyList()
) {

    /**
     * useUtf8 is read only by apacheContentType, so it changes only the Apache entity.
     */
    data class TextField @JvmOverloads constructor(
        val name: String,
        val value: String,
        val useUtf8: Boolean = false
    )

    data class FilePart @JvmOverloads constructor(
        val partName: String,
        val file: File,
        val contentType: String = DEFAULT_FILE_CONTENT_TYPE
    ) {
        /**
         * Computed on each access from the file's last path segment, and used as the filename of
         * the part in both the OkHttp and Apache outputs.
         */
        val fileName: String
            get() = file.name
    }

    /**
     * OkHttp's builder.build() throws IllegalStateException when no parts were added, so a payload
     * with both lists empty cannot produce an OkHttp body.
     */
    fun toOkHttpMultipartBody(): MultipartBody {
        val builder = MultipartBody.Builder().setType(MultipartBody.FORM)

        textFields.forEach { field ->
            builder.addFormDataPart(field.name, field.value)
        }

        fileParts.forEach { part ->
            builder.addFormDataPart(
                part.partName,
                part.fileName,
                part.okHttpBody()
            )
        }

        return builder.build()
    }

    fun toApacheEntity(): HttpEntity {
        // BROWSER_COMPATIBLE mode writes only the Content-Disposition header per part, leaving out
        // the per-part Content-Type and transfer-encoding headers.
        val builder = MultipartEntityBuilder.create().setMode(HttpMultipartMode.BROWSER_COMPATIBLE)
        toApacheParts().forEach { (name, body) -> builder.addPart(name, body) }
        return builder.build()
    }

    /**
     * Pairs each part name with its body, text fields before files, for toApacheEntity to add in
     * that order; duplicate names are kept as separate parts.
     */
    internal fun toApacheParts(): List<Pair<String, ContentBody>> {
        val stringParts = textFields.map { field ->
            field.name to StringBody(field.value, field.apacheContentType())
        }
        val binaryParts = fileParts.map { part ->
            part.partName to part.apacheBody()
        }
        return stringParts + binaryParts
    }

    /**
     * With useUtf8 false, DEFAULT_TEXT gives text/plain in ISO-8859-1, so characters outside that
     * charset are not kept as written.
     */
    private fun TextField.apacheContentType(): ContentType =
        if (useUtf8) {
            ContentType.TEXT_PLAIN.withCharset(UTF_8)
        } else {
            ContentType.DEFAULT_TEXT
        }

    private fun FilePart.apacheBody(): FileBody =
        FileBody(file, ContentType.create(contentType), fileName)

    /**
     * toMediaType throws IllegalArgumentException on a malformed content type string, and the file
     * is read only when the body is written, not here.
     */
    private fun FilePart.okHttpBody(): RequestBody =
        file.asRequestBody(contentType.toMediaType())

    companion object {
        private const val UTF_8 = "UTF-8"
        const val DEFAULT_FILE_CONTENT_TYPE = "application/octet-stream"
    }
}
