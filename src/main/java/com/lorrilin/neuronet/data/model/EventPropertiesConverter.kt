/*
 * Converts the event properties map to JSON text and back with one lazily built Json instance,
 * never throwing: null or failing input yields an empty string or empty map and a printed stack
 * trace.
 */
package com.lorrilin.neuronet.data.model

import androidx.room.TypeConverter
import kotlinx.serialization.builtins.MapSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.json.Json

class EventPropertiesConverter {
    val json by lazy {
        Json {
            ignoreUnknownKeys = true
        }
    }

    // Falls back to an empty string when there is nothing to encode or encoding fails
    @TypeConverter
    fun Map<String, String>?.toJson(): String {
        if (this == null) return ""
        return try {
            json.encodeToString(
                MapSerializer(
                    String.serializer(),
                    String.serializer()
                ), this)
        } catch (e: Exception) {
            e.printStackTrace()
            ""
        }
    }

    @TypeConverter
    fun String?.fromJson(): Map<String, String> {
        // Null and undecodable text both give an empty map, so an empty string written by toJson
        // reads back as an empty map.
        if (this == null) return emptyMap()
        return try {
            json.decodeFromString(
                MapSerializer(String.serializer(), String.serializer()),
                this
            )
        } catch (e: Exception) {
            e.printStackTrace()
            emptyMap()
        }
    }
}
