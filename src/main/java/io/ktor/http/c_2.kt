/*
 * Packs many small lambdas that close over one captured value into one class. invoke switches on
 * code, casts captured and its argument to what that branch needs, and returns the branch's result
 * or Unit. The two secondary constructors fix the code at 12 and 6. Branches build serial
 * descriptors for polymorphic, object and triple serializers, format collections, maps and type
 * projections, render auth header parameters, and register an Android Context in a Koin module.
 */
package io.ktor.http

import android.app.Application
import android.content.Context
import io.ktor.http.auth.HeaderValueEncoding
import io.ktor.http.auth.HttpAuthHeader
import io.ktor.network.sockets.SocketBase
import io.ktor.network.tls.cipher.CBCCipher
import io.ktor.utils.io.core.writeFully
import kotlin.collections.AbstractCollection
import kotlin.collections.AbstractMap
import kotlin.jvm.internal.Ref
import kotlin.jvm.internal.TypeReference
import kotlin.reflect.KTypeProjection
import kotlin.reflect.KVariance
import kotlinx.coroutines.sync.MutexImpl
import kotlinx.io.Sink
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.PolymorphicSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.ClassSerialDescriptorBuilder
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.SerialKind
import kotlinx.serialization.descriptors.buildSerialDescriptor
import kotlinx.serialization.internal.ObjectSerializer
import kotlinx.serialization.internal.TripleSerializer
import org.koin.dsl.bind

internal class c_2(val captured: Any?, val code: Int) : (Any?) -> Any? {
    /**
     * Only the encoding is kept as captured; the Parameterized header itself is not stored, and
     * code 12 is selected.
     */
    constructor(parameterized: HttpAuthHeader.Parameterized, encoding: HeaderValueEncoding) : this(encoding, 12)

    /**
     * Keeps the mutex and selects code 6; the owner continuation is not retained.
     */
    constructor(mutex: MutexImpl, owner: MutexImpl.CancellableContinuationWithOwner) : this(mutex, 6)

    @OptIn(InternalSerializationApi::class)
    override fun invoke(arg: Any?): Any? {
        return when (code) {
            0 -> io.ktor.util.b(arg as String) to (captured as ContentType)
            1 -> {
                (captured as SocketBase).i()
                Unit
            }
            2 -> {
                // The identity check makes a collection that contains itself print (this
                // Collection) instead of recursing forever through toString.
                if (arg === (captured as AbstractCollection<*>)) {
                    "(this Collection)"
                } else {
                    arg.toString()
                }
            }
            3 -> {
                captured as AbstractMap<*, *>
                arg as Map.Entry<*, *>
                buildString {
                    // Key and value are each compared by identity with the map, so a
                    // self-containing map prints (this Map) rather than recursing.
                    append(if (arg.key === captured) "(this Map)" else arg.key.toString())
                    append('=')
                    append(if (arg.value === captured) "(this Map)" else arg.value.toString())
                }
            }
            4 -> {
                captured as TypeReference
                arg as KTypeProjection

                val variance = arg.variance
                val type = arg.type
                // A null variance marks a star projection and prints *. Otherwise INVARIANT prints
                // the bare type text, and IN and OUT add their keyword before it.
                if (variance == null) "*" else {
                    val s = (type as? TypeReference)?.d(true) ?: type.toString()
                    when (variance) {
                        KVariance.INVARIANT -> s
                        KVariance.IN -> "in $s"
                        KVariance.OUT -> "out $s"
                    }
                }
            }
            5 -> {
                val ref = captured as Ref.BooleanRef
                // Flips the shared flag on the first null argument and returns false just that
                // once; every later call, and every non-null argument, returns true.
                if (!ref.element && arg == null) {
                    ref.element = true
                    false
                } else {
                    true
                }
            }
            6 -> {
                (captured as MutexImpl).c(null)
                Unit
            }
            7 -> {
                captured as PolymorphicSerializer<*>
                arg as ClassSerialDescriptorBuilder
                // Describes the polymorphic form as two required elements: a String type name,
                // then a contextual value whose serial name embeds the base class.
                arg.element("type", String.serializer().descriptor, emptyList(), false)
                arg.element(
                    "value",
                    buildSerialDescriptor(
                        "kotlinx.serialization.Polymorphic<" + captured.baseClass.j() + ">",
                        SerialKind.CONTEXTUAL
                    ),
                    emptyList(),
                    false
                )
                arg.annotations = captured.b
                Unit
            }
            8 -> {
                captured as ObjectSerializer<*>
                arg as ClassSerialDescriptorBuilder
                // Copies only the annotations; no elements are declared for an object.
                arg.annotations = captured.b
                Unit
            }
            9 -> {
                captured as SerialDescriptor
                arg as Int
                "${captured.getElementName(arg)}: ${captured.getElementDescriptor(arg).serialName}"
            }
            10 -> {
                captured as TripleSerializer<*, *, *>
                arg as ClassSerialDescriptorBuilder
                // Declares first, second and third in that order, each with its component
                // serializer's descriptor and none optional.
                arg.element("first", captured.a.descriptor, emptyList(), false)
                arg.element("second", captured.b.descriptor, emptyList(), false)
                arg.element("third", captured.c.descriptor, emptyList(), false)
                Unit
            }
            // Ignores the argument and returns the captured serializer, acting as a constant
            // supplier.
            11 -> captured as KSerializer<*>
            12 -> {
                captured as HeaderValueEncoding
                arg as HeaderValueParam
                buildString {
                    append(arg.name)
                    append('=')
                    append(
                        when (captured) {
                            // The when covers all three encodings, so adding a constant to
                            // HeaderValueEncoding needs a new branch here. Only
                            // QUOTED_WHEN_REQUIRED decides per value; QUOTED_ALWAYS applies b
                            // unconditionally.
                            HeaderValueEncoding.QUOTED_WHEN_REQUIRED -> {
                                val needToQuote = a(arg.value)
                                if (needToQuote) b(arg.value) else arg.value
                            }

                            HeaderValueEncoding.QUOTED_ALWAYS -> b(arg.value)
                            HeaderValueEncoding.URI_ENCODE -> e(arg.value, false)
                        }
                    )
                }
            }
            13 -> {
                captured as CBCCipher
                arg as Sink
                // Writes the whole iv byte array reached through the captured cipher to the sink.
                arg.writeFully(captured.c.iv)
                Unit
            }
            else -> {
                // Every code not matched above, including 14, expects an Android Context and a
                // Koin module. An Application is registered as a singleton and also bound to
                // Context, so either type resolves to it; any other Context is registered only as
                // Context.
                val context = captured as Context
                val module = arg as org.koin.core.module.Module
                if (context is Application) {
                    module.single<Application> { context } bind Context::class
                } else {
                    module.single<Context> { context }
                }
                Unit
            }
        }
    }
}
