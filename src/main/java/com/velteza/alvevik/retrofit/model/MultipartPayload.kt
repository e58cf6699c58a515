package com.velteza.alvevik.retrofit.model

import Rj.a_2

import Sj.e_2
import Sj.j_2

import Tj.b_2
import Tj.d_2

import java.io.File

import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.asRequestBody

import org.apache.http.HttpEntity

/**
 * Multipart form body that can be built for OkHttp or Apache; both put the text fields first, then
 * the file parts, each in list order.
 */
data class MultipartPayload(
    val textFields: List<TextField> = emptyList(),
    val fileParts: List<FilePart> = emptyList()
) {

    /**
     * useUtf8 is read only by the Apache conversion; the OkHttp body ignores it.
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
         * The file's own name is sent as the part's filename, not partName.
         */
        val fileName: String
            get() = file.name
    }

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
        val builder = j_2.e().h(e_2.BROWSER_COMPATIBLE)
        toApacheParts().forEach { (name, body) -> builder.b(name, body) }
        return builder.c()
    }

    /**
     * Entries keep list order, and repeated names stay as separate parts.
     */
    internal fun toApacheParts(): List<Pair<String, b_2>> {
        val stringParts = textFields.map { field ->
            field.name to Tj.e_2(field.value, field.apacheContentType())
        }
        val binaryParts = fileParts.map { part ->
            part.partName to part.apacheBody()
        }
        return stringParts + binaryParts
    }

    private fun TextField.apacheContentType(): a_2 =
        if (useUtf8) {
            a_2.t.g(UTF_8)
        } else {
            a_2.z
        }

    private fun FilePart.apacheBody(): d_2 =
        d_2(file, a_2.a(contentType), fileName)

    /**
     * toMediaType throws IllegalArgumentException if contentType is malformed, and the file is
     * read only when the body is written.
     */
    private fun FilePart.okHttpBody(): RequestBody =
        file.asRequestBody(contentType.toMediaType())

    companion object {
        private const val UTF_8 = "UTF-8"
        // Used when a file part is created without a content type.
        const val DEFAULT_FILE_CONTENT_TYPE = "application/octet-stream"
    }
}
