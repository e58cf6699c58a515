/*
 * Custom Gson deserializer for FindAddressResponseDataV4 that accepts two payload shapes. A JSON
 * array becomes the list of address hints, and any other payload is read as an object for results
 * and status.
 */
package com.velteza.alvevik.retrofit.model

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.reflect.TypeToken
import com.velteza.alvevik.ws.response.AddressHint
import com.velteza.alvevik.ws.response.FindAddressResponseDataV4
import java.lang.reflect.Type

class FindAddressResponseDeserializer : JsonDeserializer<FindAddressResponseDataV4>{
    override fun deserialize(json: JsonElement?, typeOfT: Type?, context: JsonDeserializationContext?): FindAddressResponseDataV4 {

        val entity = FindAddressResponseDataV4()
        // An object payload carries the result count and status; otherwise the payload is the list of address hints
        if(json == null || !json.isJsonArray){
            // A null json leaves results and status null, and a JSON primitive makes asJsonObject
            // throw.
            val comData = json?.asJsonObject
            entity.results = comData?.get("results")?.asInt
            entity.status = comData?.get("status")?.asString

        }else{
            // The TypeToken subclass keeps the generic List<AddressHint> type, which List::class
            // would erase.
            val listType = object : TypeToken<List<AddressHint>>(){}.type
            val address:List<AddressHint>? = context?.deserialize<List<AddressHint>>(json, listType)
            entity.addresses = address

        }
        return entity
    }
}
