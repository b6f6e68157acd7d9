/*
 * Turns an optional JSON element into announcement payload data, choosing the decoder from the
 * announcement type code and falling back to null.
 */
@file:JvmName("AnnouncementDataKt")

package com.fendelor.data.local.home

import com.fendelor.utilities.Log
import com.fendelor.utilities.annotations.AnnouncementType
import com.fendelor.utilities.helper.getJson
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.decodeFromJsonElement

fun JsonElement?.toAnnouncementTypeData(
    @AnnouncementType type: Int
): AnnouncementTypeData? {
  // Only type 0 is decoded; a null receiver or any other type code yields null without touching
  // the JSON.
  return when (type) {
      // 0 is the web announcement type
      0 -> this?.let { element ->
        try {
          getJson().decodeFromJsonElement<AnnouncementTypeData.WebData>(element)
            .apply { Log.debug("JsonDeserialization", "decodeFromJsonElement: $this -> $element")
          }
        } catch (e: Exception) {
          e.printStackTrace()
          Log.debug("JsonDeserialization", "decodeFromJsonElement: error ${e.message} $element")
          // Decode errors are printed and logged, then swallowed, so callers receive null instead
          // of an exception.
          null
        }
      }
      else -> null
  }
}
