package com.fendelor.payment

import android.os.Looper
import org.robolectric.Shadows.shadowOf

/** Runs the main looper and waits (up to 10 s) until [done] holds; [seen] tells what was there instead. */
fun awaitUntil(seen: () -> Any? = { null }, done: () -> Boolean) {
    val end = System.currentTimeMillis() + 10_000
    while (!done()) {
        check(System.currentTimeMillis() < end) { "timed out; saw ${seen()}" }
        shadowOf(Looper.getMainLooper()).idle()
        Thread.sleep(20)
    }
}
