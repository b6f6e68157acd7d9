/*
 * Converts UserPreferences protobuf messages to and from the streams DataStore reads and writes,
 * with defaultValue supplying the empty message when nothing is stored yet.
 */
package com.fendelor.domain.dataStore

import androidx.datastore.core.Serializer
import com.fendelor.generatedProto.UserPreferences
import java.io.InputStream
import java.io.OutputStream
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class UserPreferencesSerializer @Inject constructor() : Serializer<UserPreferences> {

    override val defaultValue: UserPreferences
        get() = UserPreferences.getDefaultInstance()

    /**
     * Any parse failure, such as corrupt bytes, returns the default instance rather than throwing,
     * so unreadable preferences fall back to defaults.
     */
    override suspend fun readFrom(stream: InputStream): UserPreferences {
        return try {
            UserPreferences.parseFrom(stream)
        } catch (exception: Exception) {
            UserPreferences.getDefaultInstance()
        }
    }

    /**
     * Write errors are printed and rethrown, so the caller sees the failure.
     */
    override suspend fun writeTo(preferences: UserPreferences, stream: OutputStream) {
        try {
            preferences.writeTo(stream)
        } catch (e: Exception) {
            e.printStackTrace()
            throw e
        }
    }
}
