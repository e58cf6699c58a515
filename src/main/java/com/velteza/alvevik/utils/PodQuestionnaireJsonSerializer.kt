/*
 * Builds the Gson JSON form of a questionnaire response: title and required flag at the top level,
 * and the three option fields inside a nested "options" object, each value serialized through the
 * context.
 */
package com.velteza.alvevik.utils

import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import com.velteza.alvevik.retrofit.model.PodQuestionnaireResponse
import java.lang.reflect.Type

class PodQuestionnaireJsonSerializer : JsonSerializer<PodQuestionnaireResponse> {

    override fun serialize(pod: PodQuestionnaireResponse, type: Type, c: JsonSerializationContext): JsonElement {
        return JsonObject().apply {
            add("question title", c.serialize(pod.title))
            add("required", c.serialize(pod.required))
            add("options", JsonObject().apply {
                // When options is null, each of these three values is serialized from null.
                add("question_content", c.serialize(pod.options?.questionContent))
                add("input_type", c.serialize(pod.options?.inputType))
                add("answers", c.serialize(pod.options?.answers))
            })

        }
    }
}
