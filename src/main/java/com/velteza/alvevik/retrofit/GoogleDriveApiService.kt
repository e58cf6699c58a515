/*
 * Declares two Drive v3 calls: a file search parsed into DriveFilesResponse and a raw file
 * download.
 */
package com.velteza.alvevik.retrofit

import com.velteza.alvevik.retrofit.model.DriveFilesResponse
import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.Streaming

interface GoogleDriveApiService {

    @GET("drive/v3/files")
    suspend fun listFiles(
        @Query("q") query: String,
        @Query("fields") fields: String,
        @Query("pageSize") pageSize: Int
    ): DriveFilesResponse

    /**
     * Streaming leaves the body unbuffered, and Response keeps error statuses from throwing, so
     * callers check for success and close the body.
     */
    @GET("drive/v3/files/{fileId}")
    @Streaming
    suspend fun downloadFile(
        @Path("fileId") fileId: String,
        @Query("alt") alt: String = "media"
    ): Response<ResponseBody>

}
