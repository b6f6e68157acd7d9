package com.fendelor.payment

import android.os.Looper
import com.fendelor.analytics.manager.AnalyticManager
import com.fendelor.data.format.CurrencyFormatter
import com.fendelor.utilities.helper.AfDataForDataStore
import org.robolectric.Shadows.shadowOf

/** An analytics manager that records nothing. */
val quietAnalytics = object : AnalyticManager {
    override fun setUserId(userUniqueId: String) {}
    override fun flush() {}
    override fun setAfData(data: AfDataForDataStore?) {}
    override fun trackEvent(eventType: Int, eventName: String, properties: Map<String, Any?>) {}
    override fun logEvent(eventType: Int, eventName: String, properties: Map<String, Any?>) {}
}

/** Amounts in rupees, as an Indian account sees them. */
val rupeeFormatter = object : CurrencyFormatter {
    override suspend fun format(amount: String?) = "₹${amount.orEmpty()}"
    override fun formatSync(symbol: String, amount: String?) = "$symbol${amount.orEmpty()}"
    override suspend fun getSymbol() = "₹"
    override suspend fun isCountryIndia() = true
}

/** Runs the main looper and waits (up to 10 s) until [done] holds; [seen] tells what was there instead. */
fun awaitUntil(seen: () -> Any? = { null }, done: () -> Boolean) {
    val end = System.currentTimeMillis() + 10_000
    while (!done()) {
        check(System.currentTimeMillis() < end) { "timed out; saw ${seen()}" }
        shadowOf(Looper.getMainLooper()).idle()
        Thread.sleep(20)
    }
}
