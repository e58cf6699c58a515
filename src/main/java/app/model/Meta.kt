/*
 * Gson-mapped paging figures for the route list; each snake_case JSON key, such as current_page,
 * maps to a camelCase field through its annotation.
 */
package app.model

import com.google.gson.annotations.SerializedName

data class Meta(
    @SerializedName("current_page") val currentPage: Int,
    @SerializedName("from") val from: Int,
    @SerializedName("last_page") val lastPage: Int,
    @SerializedName("path") val path: String,
    @SerializedName("per_page") val perPage: Int,
    @SerializedName("to") val to: Int,
    @SerializedName("total") val total: Int
)
