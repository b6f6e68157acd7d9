package com.prirador.v2.android.sdk

import android.content.Context
import android.content.pm.Signature
import android.content.pm.SigningInfo
import android.os.Looper
import org.robolectric.shadow.api.Shadow
import com.prirador.stubserver.PriraDorVendorServer
import com.prirador.v2.android.sdk.dto.PriradorResponse
import com.prirador.v2.android.sdk.dto.ResponseTypes
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import org.robolectric.Shadows.shadowOf
import java.net.ServerSocket
import java.util.concurrent.CopyOnWriteArrayList

/**
 * The vendor stand-in, started once on a free loopback port with the SDK's hosts pointed at it
 * (the SDK's event client keeps the first events host it is given). "SNAAPP" has silent auth on.
 */
val vendorServer: PriraDorVendorServer
    get() = server.also(::pointSdkAt)

/** One per class loader: test classes that Robolectric loads apart each start their own and point the JVM-wide settings at it again. */
private val server: PriraDorVendorServer by lazy { startVendorServer(setOf("SNAAPP")) }

private fun startVendorServer(silentAuthApps: Set<String>): PriraDorVendorServer {
    val port = ServerSocket(0).use { it.localPort }
    return PriraDorVendorServer(port, silentAuthApps).start()
}

private fun pointSdkAt(server: PriraDorVendorServer) {
    System.setProperty("prirador.userauth.url", server.userAuthUrl)
    System.setProperty("prirador.events.url", server.eventsUrl)
    System.setProperty("prirador.sekura.url", server.snaUrl)
}

/** Lets the main looper run until [done] or the timeout. */
fun pumpUntil(timeoutMs: Long = 60_000, done: () -> Boolean): Boolean {
    val end = System.currentTimeMillis() + timeoutMs
    while (System.currentTimeMillis() < end) {
        shadowOf(Looper.getMainLooper()).idle()
        if (done()) return true
        Thread.sleep(20)
    }
    return done()
}

/** Runs an SDK call off the main thread, as the app does, while the main looper keeps running. */
fun <T> callSdk(timeoutMs: Long = 60_000, block: suspend CoroutineScope.() -> T): T {
    val job: Deferred<T> = CoroutineScope(Dispatchers.IO).async(block = block)
    check(pumpUntil(timeoutMs) { job.isCompleted }) { "SDK call did not finish" }
    @Suppress("OPT_IN_USAGE")
    job.getCompletionExceptionOrNull()?.let { throw it }
    @Suppress("OPT_IN_USAGE")
    return job.getCompleted()
}

/** The responses the SDK sent to the app's callback. */
class Responses : (PriradorResponse) -> Unit {
    val all = CopyOnWriteArrayList<PriradorResponse>()

    override fun invoke(response: PriradorResponse) {
        all.add(response)
    }

    fun await(type: ResponseTypes, timeoutMs: Long = 60_000): PriradorResponse {
        check(pumpUntil(timeoutMs) { all.any { it.responseType == type } }) { "no $type response in $all" }
        return all.first { it.responseType == type }
    }
}

/** Gives the app under test a signing certificate, as an installed app has. */
fun signApp(context: Context) {
    val info = shadowOf(context.packageManager).getInternalMutablePackageInfo(context.packageName)
    val signature = Signature("308201a43082010da00302010202")
    info.signingInfo = Shadow.newInstanceOf(SigningInfo::class.java).also {
        shadowOf(it).setSignatures(arrayOf(signature))
    }
}
