/*
 * Adapts one callback b to many call sites. The selector a is fixed at construction and decides
 * how the argument is cast or wrapped before b sees it, and what comes back. Most branches wrap
 * the argument in a payment or ledger action and return Unit. One branch configures an HTTP client
 * builder, one drains a buffer byte by byte, and the fallback rebuilds a Throwable and keeps it
 * only if its message still lines up.
 */
package androidx.compose.animation.core

import com.fendelor.data.data.payment.HostLedgerEntryFormatted
import com.fendelor.data.runtime.ApiResponseMapper
import com.fendelor.domain.interceptors.KtorHelpers
import com.fendelor.payment.abandoned.AbandonedPackAction
import com.fendelor.payment.viewmodel.HostLedgerAction
import com.fendelor.payment.viewmodel.HostPaymentDetailAction

import io.ktor.client.plugins.DefaultRequest

import kotlinx.io.Buffer

import okhttp3.OkHttpClient

class k(@JvmField val a: Int, @JvmField val b: (Any?) -> Any?) : (Any?) -> Any? {

    /**
     * Always selects branch 12; the mapper argument is neither stored nor used.
     */
    constructor(b: (Any?) -> Any?, mapper: ApiResponseMapper) : this(12, b)

    override fun invoke(p1: Any?): Any? {
        when (a) {
            0 -> {
                // This is the only branch that returns b's result, and an argument that is not a
                // Long fails the cast.
                return b(p1 as Long)
            }

            1 -> {
                // Whitespace is trimmed first, so " 42 " reaches b as "42".
                b((p1 as String).trim())
                return Unit
            }

            2 -> {
                b(AbandonedPackAction.UpiAppSelected(p1 as Int))
                return Unit
            }

            3 -> {
                b(HostPaymentDetailAction.SetUpiId(p1 as String))
                return Unit
            }

            4 -> {
                b(HostPaymentDetailAction.SetPan(p1 as String))
                return Unit
            }

            5 -> {
                b(HostPaymentDetailAction.SetName(p1 as String))
                return Unit
            }

            // Selectors 6, 8 and 10 behave identically, as do 7, 9 and 11.
            6 -> {
                b(HostLedgerAction.OnOpenInvoice(p1 as String))
                return Unit
            }

            7 -> {
                b(HostLedgerAction.OnInfoClick(p1 as HostLedgerEntryFormatted))
                return Unit
            }

            8 -> {
                b(HostLedgerAction.OnOpenInvoice(p1 as String))
                return Unit
            }

            9 -> {
                b(HostLedgerAction.OnInfoClick(p1 as HostLedgerEntryFormatted))
                return Unit
            }

            10 -> {
                b(HostLedgerAction.OnOpenInvoice(p1 as String))
                return Unit
            }

            11 -> {
                b(HostLedgerAction.OnInfoClick(p1 as HostLedgerEntryFormatted))
                return Unit
            }

            12 -> {
                b(p1 as OkHttpClient.Builder)
                // b runs first, so configureOkHttp acts on the builder after the caller's changes.
                KtorHelpers.configureOkHttp(p1)
                return Unit
            }

            13 -> {
                b(p1 as DefaultRequest.DefaultRequestBuilder)
                return Unit
            }

            14 -> {
                // There is no cast here, so any value, null included, is passed straight to b.
                b(p1)
                return Unit
            }

            15 -> {
                // Feeds every remaining byte of the buffer to the callback.
                val buffer = p1 as Buffer
                while (true) {
                    if (buffer.R0()) {
                        break
                    } else {
                        b(buffer.readByte())
                    }
                }
                // Returns true however many bytes were read, zero included.
                return true
            }

            else -> {
                // Keeps the recreated exception only when its message still matches the original.
                val error = p1 as Throwable
                return try {
                    val result = b(error) as Throwable
                    // For example, an original with message "boom" keeps a result whose message is
                    // "boom" or equals the original's toString(). Any other result gives null, as
                    // does b throwing or returning a non-Throwable.
                    if (error.message == result.message || result.message == error.toString()) result else null
                } catch (t: Throwable) {
                    null
                }
            }
        }
    }
}
