/*
 * Shares one lazily built Json that allows structured map keys and ignores unknown keys, under
 * several names that all return the same instance. toJsonElement turns a map into a JSON object
 * whose values are all strings, and logs and returns null when encoding fails.
 */
package com.fendelor.utilities.helper

import com.fendelor.utilities.Log
import kotlinx.serialization.builtins.MapSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonElement

val jsonLazy = lazy { Json { allowStructuredMapKeys = true; ignoreUnknownKeys = true } }
fun toJsonElement(data: Map<String, Any?>): JsonElement? {
    try {
        // Every value is stringified, so null becomes the text null and 5 becomes the string 5;
        // the output never holds numbers or nested objects.
        val stringData = data.mapValues { it.value.toString() }
        val serializer =
            MapSerializer(String.Companion.serializer(), String.Companion.serializer())
        val encodedDeeplinkData = json.encodeToJsonElement(serializer, stringData)
        Log.debug("JsonDeserialization", "encodeToJsonElement: $encodedDeeplinkData")
        return encodedDeeplinkData
    } catch (e: Exception) {
        e.printStackTrace()
        Log.debug(
            "JsonDeserialization",
            "encodeToJsonElement: error ${e.message} $data"
        )
        return null
    }
}

/**
 * Every accessor below reads this getter, so the instance is built once, on first use. On the JVM
 * this getter compiles to getJson(), which is why the function below is renamed.
 */
val json: Json get() = jsonLazy.value

/** The shared Json, for callers that ask for it by these names. */
@JvmName("sharedJson")
fun getJson(): Json = json

fun appJson(): Json = json

val routeJson: Json get() = json

fun routeJson(): Json = json

val jsonParser: Json get() = json

@JvmName("mapToJsonElement")
fun Map<String, Any?>.toJsonElement(): JsonElement? = toJsonElement(this)
