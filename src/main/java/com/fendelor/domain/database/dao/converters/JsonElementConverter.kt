/*
 * Room stores JsonElement values as their JSON text and parses them back, and null maps to null in
 * both directions.
 */
package com.fendelor.domain.database.dao.converters

import androidx.room.TypeConverter
import com.fendelor.utilities.helper.getJson
import kotlinx.serialization.json.JsonElement

/**
 * Room TypeConverter for JsonElement serialization/deserialization
 */
class JsonElementConverter {

    @TypeConverter
    fun fromJsonElement(jsonElement: JsonElement?): String? {
        return jsonElement?.toString()
    }

    @TypeConverter
    fun toJsonElement(jsonString: String?): JsonElement? {
        return jsonString?.let {
            // Parsing uses the getJson() configuration, and text that is not valid JSON throws
            // rather than returning null.
            getJson().decodeFromString<JsonElement>(it)
        }
    }
}
