/*
 * Bundles many unrelated one-argument lambdas into one function object, with the branch fixed by
 * the integer code given at construction. invoke casts its untyped argument to whatever that
 * branch expects and returns an untyped result, so pairing a code with the wrong argument type
 * throws ClassCastException. Branches cover header-parameter parsing, content-type pairing, string
 * lengths, JSON builder setup, single-character predicates and dispatcher casts.
 */
package io.ktor.http

import com.fendelor.domain.database.entities.TelemetryEventEntity
import io.ktor.utils.io.core.remaining
import io.ktor.utils.io.core.writePacket
import kotlin.text.MatchResult
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.ExecutorCoroutineDispatcher
import kotlinx.datetime.internal.format.parser.ParseError
import kotlinx.io.Buffer
import kotlinx.io.Sink
import kotlinx.serialization.json.JsonBuilder

internal class a_2(val code: Int) : (Any?) -> Any? {
    override fun invoke(it: Any?): Any? {
        return when (code) {
            0 -> c(it as Char)
            1 -> c(it as Char)
            2 -> a(it as Char)
            3 -> {
                // Takes regex groups 2 and 4 as a name/value pair; a group that did not take part
                // in the match becomes an empty string, not null.
                val match = (it as MatchResult)
                (match.groups[2]?.value ?: "") to (match.groups[4]?.value ?: "")
            }
            4 -> {
                val (name, value) = it as Pair<String, String>
                // Strips one pair of double quotes only when the value both starts and ends with
                // one, so a lone quote character stays unchanged because removeSurrounding needs
                // two ends.
                if (value.startsWith("\"") && value.endsWith("\"")) {
                    name to value.removeSurrounding("\"")
                } else {
                    it
                }
            }
            5 -> {
                // Swaps the pair so the ContentType becomes the first element and the string the
                // second.
                val (type, pattern) = (it as Pair<String, ContentType>)
                (pattern to type)
            }
            6 -> {
                val (name, value) = it as Pair<String, Any?>
                // Renders name=value, or only the name when the value is null, e.g. ("a", 1) gives
                // a=1 and ("b", null) gives b.
                value?.let { "$name=$value" } ?: name
            }
            7 -> (it as CharSequence).toString()
            // Cases 8 to 10 return an Int length: the pair's first string, a char sequence, or the
            // method's value.
            8 -> (it as Pair<String, Any?>).first.length
            9 -> (it as CharSequence).length
            10 -> (it as HttpMethod).value.length
            11 -> Unit
            12 -> Unit
            13 -> {
                // Writes an empty certificate list: a 24-bit length prefix followed by the payload
                val sink = it as Sink
                val buffer = Buffer()
                // The length goes out as one high byte followed by a 16-bit short; for a fresh
                // buffer it is 0, so three zero bytes come before the payload.
                val length = buffer.remaining.toInt()
                sink.writeByte((length ushr 16 and 0xff).toByte())
                sink.writeShort((length and 0xffff).toShort())
                sink.writePacket(buffer)
                Unit
            }
            14 -> Unit
            15 -> {
                val builder = it as JsonBuilder
                builder.a = true
                builder.d = true
                builder.k = true
                builder.l = true
                builder.e = false
                Unit
            }
            16 -> TelemetryEventEntity.configureJson(it as JsonBuilder)
            // Returns true only for a null argument.
            17 -> it == null
            18 -> {
                kotlin.collections.e(it, null)
                throw NullPointerException()
            }
            19 -> {
                // Blank strings shorter than four characters become four spaces and longer blank
                // ones are kept; non-blank strings get four spaces prepended, e.g. "x" becomes "
                // x".
                if ((it as String).isBlank()) {
                    if (it.length < 4) "    " else it
                } else "    " + it
            }
            20 -> (it as CharSequence).toString()
            21 -> ((it as Char) == '-')
            22 -> (it as Char == '-')
            23 -> ((it as Char) == 'T' || it == 't')
            24 -> (it as Char == ':')
            25 -> (it as Char == ':')
            26 -> (it as Char) in '0'..'9'
            // Cases 27 and 28 use as?, so an argument of another type yields null instead of
            // throwing.
            27 -> it as? CoroutineDispatcher
            28 -> it as? ExecutorCoroutineDispatcher
            else -> {
                // Any code above 28 lands here and expects a ParseError; other arguments throw
                // ClassCastException.
                val e = it as ParseError
                "position ${e.a}: '${e.b()}'"
            }
        }
    }
}
