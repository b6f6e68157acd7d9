package com.fendelor.domain.dataStore

import org.robolectric.RuntimeEnvironment
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class DataStoreManagerImplTest {

    // One manager per test, as the app's singleton: each test's app has its own data directory.
    private val manager = DataStoreManagerImpl(RuntimeEnvironment.getApplication(), UserPreferencesSerializer())

    /** getData serves a cache that the DataStore collector fills, so the read waits for it. */
    private fun <T> awaitData(keyId: Int, default: T, expected: T): T {
        val end = System.currentTimeMillis() + 60_000
        var value = manager.getData(keyId, default)
        while (value != expected && System.currentTimeMillis() < end) {
            Thread.sleep(20)
            value = manager.getData(keyId, default)
        }
        return value
    }

    @Test
    fun storedJwtIsReadBackByItsKey() {
        runBlocking { manager.setData(2, "jwt-token") }
        assertEquals("jwt-token", awaitData(2, "", "jwt-token"))
    }

    @Test
    fun valueOfTheWrongTypeIsNotWritten() {
        // Key 0 holds the user id as a Long.
        assertThrows(ClassCastException::class.java) { runBlocking { manager.setData(0, "7") } }
        runBlocking { manager.setData(9, "name") }
        assertEquals("name", awaitData(9, "", "name"))
        assertEquals(0L, manager.getData(0, -1L))
    }
}
