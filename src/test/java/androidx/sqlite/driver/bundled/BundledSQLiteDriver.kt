package androidx.sqlite.driver.bundled

import androidx.sqlite.SQLiteDriver
import androidx.sqlite.driver.AndroidSQLiteDriver

/**
 * Test-only stand-in for the bundled SQLite driver: its native library is built for Android
 * (bionic) only and the JVM build is not served, so tests open databases through the framework
 * SQLite that Robolectric provides.
 */
class BundledSQLiteDriver : SQLiteDriver by AndroidSQLiteDriver()
