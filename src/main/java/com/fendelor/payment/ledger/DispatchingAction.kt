/*
 * Runs one of many unrelated operations, chosen by kind, on a target that invoke casts to the type
 * that operation needs, and returns whatever that operation gives. These operations include
 * posting a navigate-back or dismiss side effect to a view model, copying bytes into a kotlinx-io
 * Buffer, building parser end-of-input messages, building a polymorphic serial descriptor, and
 * finding or creating a Koin scope for a fragment. Nothing is shared between calls beyond the two
 * constructor values, so one instance gives the same kind of result each time it is invoked. A
 * target that does not match its kind fails at the cast with ClassCastException.
 */
package com.fendelor.payment.ledger

import android.view.View
import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.platform.SoftwareKeyboardController
import androidx.compose.ui.text.platform.style.ShaderBrushSpan
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.fendelor.commonui.base.BaseViewModel
import com.fendelor.data.sideEffect.PaymentSideEffect
import com.fendelor.payment.viewmodel.HostPayoutLedgerViewModel
import com.fendelor.payment.viewmodel.RechargeBottomSheetViewModel
import com.fendelor.payment.viewmodel.TransactionsSideEffect
import com.fendelor.utilities.common.exoPlayer.CustomExoPlayerImpl
import com.fendelor.utilities.common.exoPlayer.`CustomExoPlayerImpl$playerListener$2$1`
import com.fendelor.utilities.manager.HapticManager
import com.lorrilin.neuronet.NeuronetSdk
import com.lorrilin.neuronet.data.database.EventDao_Impl
import com.lorrilin.neuronet.data.database.NeuronetDatabase_Impl
import com.galdafen.handler.ExpressCheckout
import com.skydoves.balloon.Balloon
import com.skydoves.balloon.internals.ViewPropertyKt
import io.ktor.http.content.OutgoingContent
import io.ktor.utils.io.core.writeFully
import kotlinx.datetime.internal.format.parser.NumberSpanParserOperation
import kotlinx.datetime.internal.format.parser.PlainStringParserOperation
import kotlinx.io.Buffer
import kotlinx.serialization.PolymorphicSerializer
import kotlinx.serialization.descriptors.PolymorphicKind
import kotlinx.serialization.descriptors.SerialDescriptorImpl
import kotlinx.serialization.descriptors.buildSerialDescriptor
import kotlinx.serialization.descriptors.withContext
import kotlinx.serialization.internal.hashCodeImpl
import org.koin.android.scope.AndroidScopeComponent
import org.koin.androidx.scope.FragmentScopeArchetype
import org.koin.androidx.scope.ScopeFragment
import org.koin.core.component.KoinComponent
import org.koin.core.component.getScopeId
import org.koin.core.context.GlobalContext
import org.koin.core.qualifier.TypeQualifier
import org.koin.core.scope.Scope
import org.koin.core.scope.ScopeCallback

/** Zero-argument action over [target]; [kind] selects what is run. */
class DispatchingAction(private val target: Any?, private val kind: Int) : () -> Any? {
    /**
     * The result type is Any?, so the side-effect-only branches end in Unit to give the when a
     * value. Any kind outside 0 to 17 falls to the else branch.
     */
    override fun invoke(): Any? = when (kind) {
        0 -> {
            (target as HostPayoutLedgerViewModel).postSideEffect(TransactionsSideEffect.NavigateBack)
            Unit
        }
        1 -> {
            val model: BaseViewModel = target as RechargeBottomSheetViewModel
            model.postSideEffect(PaymentSideEffect.DismissBottomSheet)
            Unit
        }
        // A null target casts to the nullable type without error, and the safe call then returns
        // null instead of calling b().
        2 -> (target as SoftwareKeyboardController?)?.b()
        3 -> `CustomExoPlayerImpl$playerListener$2$1`(target as CustomExoPlayerImpl)
        4 -> HapticManager.obtain(target as HapticManager)
        5 -> {
            NeuronetSdk.getInstance().handle(target as String)
            Unit
        }
        6 -> ExpressCheckout.obtain(target as ExpressCheckout)
        7 -> Balloon.Builder.a(target as Runnable)
        8 -> ViewPropertyKt.a(target as View)
        9 -> {
            val span = target as ShaderBrushSpan
            val sizeState: MutableState<*> = span.c
            // Only build a shader once a concrete, non-empty size is known.
            if ((sizeState.value as Size) != Size.Unspecified && !(sizeState.value as Size).isEmpty()) {
                span.a.b(sizeState.value as Size)
            } else {
                null
            }
        }
        10 -> (target as OutgoingContent.ReadChannelContent).e()
        11 -> {
            val bytes = target as ByteArray
            val buffer = Buffer()
            // The whole array is copied, from offset 0 for bytes.size bytes. An empty array gives
            // an empty Buffer.
            buffer.writeFully(bytes, 0, bytes.size)
            buffer
        }
        12 -> (target as Array<Any?>).iterator()
        13 -> "Unexpected end of input: yet to parse " + (target as NumberSpanParserOperation<*>).b()
        14 -> {
            val operation = target as PlainStringParserOperation<*>
            "Unexpected end of input: yet to parse '${operation.a}'"
        }
        15 -> {
            val serializer = target as PolymorphicSerializer<*>
            // The descriptor is an OPEN polymorphic kind under the fixed name shown, and
            // withContext then attaches the serializer's base class to it.
            buildSerialDescriptor(
                "kotlinx.serialization.Polymorphic",
                PolymorphicKind.OPEN,
                builder = io.ktor.http.c_2(serializer, 7),
            ).withContext(serializer.baseClass)
        }
        16 -> {
            val impl = target as SerialDescriptorImpl
            impl.hashCodeImpl(impl.k)
        }
        17 -> {
            val fragment = target as ScopeFragment
            // Koin comes from the fragment itself when it is a KoinComponent, and from the global
            // context otherwise. The same choice is made again at creation below.
            val koin = if (fragment is KoinComponent) fragment.getKoin() else GlobalContext.get()
            val scopeId = fragment.getScopeId()
            // An existing scope with this fragment's id is reused, so a second invoke does not
            // create a duplicate scope.
            var fragmentScope = koin.scopeRegistry.getScopeOrNull(scopeId)
            if (fragmentScope == null) {
                val scopeKoin = if (fragment is KoinComponent) fragment.getKoin() else GlobalContext.get()
                val newScopeId = fragment.getScopeId()
                // The scope is qualified by the fragment's runtime class and uses the fragment as
                // its source.
                val createdScope = scopeKoin.createScope(
                    newScopeId,
                    TypeQualifier(fragment::class),
                    fragment,
                    FragmentScopeArchetype,
                )
                createdScope.registerCallback(object : ScopeCallback {
                    override fun onScopeClose(scope: Scope) {
                    }
                })
                // Close the scope together with the fragment's lifecycle.
                fragment.lifecycle.addObserver(object : DefaultLifecycleObserver {
                    override fun onDestroy(owner: LifecycleOwner) {
                        createdScope.close()
                    }
                })
                fragmentScope = createdScope
            }
            val logger = fragmentScope.logger
            // A fragment that is not attached, or whose activity is not an AndroidScopeComponent,
            // gives a null parent, and only a log line is written.
            val component = fragment.activity as? AndroidScopeComponent
            val parentScope = component?.scope
            if (parentScope != null) {
                logger.a("Link to parent activity scope: '" + parentScope.id + "'")
                // Linking lets this scope resolve definitions that are declared in the activity's
                // scope.
                fragmentScope.linkTo(parentScope)
            } else {
                logger.a(
                    "Fragment '" + fragment +
                        "' can't be linked to parent activity scope. No Parent Activity Scope found."
                )
            }
            // The scope is returned whether it was found or just created.
            fragmentScope
        }
        else -> EventDao_Impl(target as NeuronetDatabase_Impl)
    }
}
