/*
 * Gson deserializer that builds a FindAddressResponseDataV4 from either of two reply shapes: a
 * bare JSON array fills only addresses, and an object fills only results and status.
 */
package com.velteza.alvevik.retrofit

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.reflect.TypeToken
import com.velteza.alvevik.ws.response.AddressHint
import com.velteza.alvevik.ws.response.FindAddressResponseDataV4
import java.lang.reflect.Type

internal class FindAddressResponseDeserializer : JsonDeserializer<FindAddressResponseDataV4> {
    override fun deserialize(json: JsonElement?, typeOfT: Type?, context: JsonDeserializationContext?): FindAddressResponseDataV4 {
        val data = FindAddressResponseDataV4()
        if (json!!.isJsonArray) {
            // The anonymous TypeToken subclass keeps the AddressHint element type, which a plain
            // List class would lose to erasure.
            val listType = object : TypeToken<List<AddressHint>>() {}.type
            data.addresses = context!!.deserialize(json, listType)
        } else {
            val jsonObject = json.asJsonObject
            data.results = jsonObject.getAsJsonPrimitive("results").asInt
            data.status = jsonObject.getAsJsonPrimitive("status").asString
        }
        return data
    }
}
