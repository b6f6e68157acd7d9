// Uses declarations that the libraries keep internal.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.di

import androidx.compose.material3.carousel.b
import com.fendelor.domain.repository.payment.PaymentRepository
import com.fendelor.payment.paymentdelegate.INewJusPayEcManager
import com.fendelor.payment.paymentdelegate.NewJusPayEcManagerImply
import com.fendelor.payment.paymentdelegate.NewPaymentDelegateImply
import com.fendelor.utilities.activityProvider.ActivityProvider
import com.fendelor.utilities.manager.DataStoreManager
import com.galdafen.di.payGateService
import io.ktor.http.HttpMethod
import io.ktor.http.URLBuilder
import io.ktor.http.URLProtocol
import kotlin.coroutines.CombinedContext
import kotlin.coroutines.ContinuationInterceptor
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.reflect.KClass
import kotlinx.coroutines.CopyableThreadContextElement
import kotlinx.serialization.SerializersKt
import kotlinx.serialization.builtins.BuiltinSerializersKt
import kotlinx.serialization.modules.SerializersModuleKt
import org.koin.androidx.fragment.android.KoinFragmentFactory
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * caseIndex picks one of twenty two-argument bodies: 0 to 18 each select a case, and any other
 * value falls to the last one. Each case casts p1 and p2 to the types it expects, so other types
 * throw ClassCastException.
 */
class SwitchedFunction2(val caseIndex: Int) : Function2<Any?, Any?, Any?> {
    override fun invoke(p1: Any?, p2: Any?): Any? {
        return when (caseIndex) {
            0 -> payGateService(
                p1 as Scope,
                p2 as ParametersHolder
            )
            1 -> run {
                // The protocol is set first, then the port is taken from that same protocol's
                // default port, so the two agree. The case returns Unit.
                val ktorUrlProvider = (p1 as URLBuilder).apply { protocol = URLProtocol.d }
                ktorUrlProvider.port = ktorUrlProvider.protocol.defaultPort
                Unit
            }
            // Cases 2, 6 and 7 return the character at index p2 of the pair's first string, of a
            // char sequence or of the method's name. An out-of-range index throws.
            2 -> ((p1 as Pair<*, *>).first as String)[p2 as Int]
            3 -> false
            // Cases 4 and 5 are true only for the plain space character, not for tabs or other
            // whitespace.
            4 -> (p1 as Char) == ' '
            5 -> (p1 as Char) == ' '
            6 -> (p1 as CharSequence)[p2 as Int]
            7 -> (p1 as HttpMethod).value[p2 as Int]
            // This joins values with a comma and space. Starting from "", adding 1 gives "1", then
            // adding 2 gives "1, 2".
            8 -> if ((p1 as String).isEmpty()) p2.toString() else "$p1, $p2"
            // Adds element p2 to context p1 and keeps any ContinuationInterceptor outermost. For
            // example, a context of Job and interceptor D plus element E gives ((Job, E), D). An
            // existing element with the same key is replaced, because that key is removed first.
            9 -> run {
                val case1 = p1 as CoroutineContext
                val case2 = p2 as CoroutineContext.Element
                var addedContext: CoroutineContext = case2
                val removedContext = case1.minusKey(case2.key)
                val emptyContext = EmptyCoroutineContext
                // If removing the key leaves nothing, the result is p2 alone.
                if (removedContext !== emptyContext) {
                    val interceptor = removedContext[ContinuationInterceptor]
                    if (interceptor == null) {
                        addedContext = CombinedContext(removedContext, case2)
                    } else {
                        val left = removedContext.minusKey(ContinuationInterceptor)
                        addedContext = if (left === emptyContext) {
                            CombinedContext(case2, interceptor)
                        } else {
                            CombinedContext(
                                CombinedContext(left, case2),
                                interceptor
                            )
                        }
                    }
                }
                addedContext
            }
            // As a fold step, this becomes true once any element is copyable and then stays true.
            10 -> (p1 as Boolean) || p2 is CopyableThreadContextElement<*>
            11 -> run {
                val case1 = p1 as CoroutineContext
                val case2 = p2 as CoroutineContext.Element
                // Copyable elements are added as their copyForChild result rather than as
                // themselves.
                if (case2 is CopyableThreadContextElement<*>) case1 + case2.copyForChild() else case1 + case2
            }
            12 -> p1 == p2
            // As a fold step, this counts elements by adding one to the accumulator.
            13 -> (p1 as Int) + 1
            14 -> run {
                val clazz = p1 as KClass<*>
                val types = p2 as List<*>
                // The !! throws NullPointerException if no serializers come back for the type
                // arguments.
                val serializers = SerializersKt.f(SerializersModuleKt.a, types, true)!!
                SerializersKt.a(clazz, serializers, b(types, 4))
            }
            15 -> run {
                val clazz = p1 as KClass<*>
                val types = p2 as List<*>
                val serializers = SerializersKt.f(SerializersModuleKt.a, types, true)!!
                val serializer = SerializersKt.a(clazz, serializers, b(types, 5))
                // A null lookup result passes through as null.
                if (serializer != null) BuiltinSerializersKt.d(serializer) else null
            }
            16 -> run {
                // The parameters are cast but not used, so wrong argument types still fail here.
                val p1 = p1 as Scope
                val p2 = p2 as ParametersHolder
                ActivityProvider()
            }
            17 -> run {
                val p1 = p1 as Scope
                val p2 = p2 as ParametersHolder
                // Both dependencies are fetched from the scope with null second and third
                // arguments, then cast to the declared types.
                NewJusPayEcManagerImply(
                    p1.a(ActivityProvider::class, null, null) as ActivityProvider,
                    p1.a(DataStoreManager::class, null, null) as  DataStoreManager,
                )
            }
            18 -> run {
                val p1 = p1 as Scope
                val p2 = p2 as ParametersHolder
                NewPaymentDelegateImply(
                    p1.a(PaymentRepository::class, null, null) as  PaymentRepository,
                    p1.a(INewJusPayEcManager::class, null, null) as INewJusPayEcManager
                )
            }
            else -> run {
                val p1 = p1 as Scope
                val p2 = p2 as ParametersHolder
                // Every caseIndex below 0 or above 18 ends here.
                KoinFragmentFactory()
            }
        }
    }
}
