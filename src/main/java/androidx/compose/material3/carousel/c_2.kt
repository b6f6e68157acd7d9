/*
 * Implements one Function1 whose field picks which of branches 0 to 28, or a fallback, handles
 * each call. The branches cover several jobs: restoring carousel, pull-to-refresh and text-field
 * state from saved values, drawing pull-indicator content under a temporary canvas change, and
 * notifying snapshot observers under a lock. Others read SQLite rows, build a sparse-array
 * serializer, register Koin singletons, filter text-processing activities and derive new
 * CallManagerState values. Branches share no state. Each casts the untyped argument to the type it
 * expects, so a mismatched argument for the chosen index throws ClassCastException.
 */
package androidx.compose.material3.carousel

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.support.v4.media.a_2

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.VectorConvertersKt
import androidx.compose.material3.internal.AccessibilityUtilKt
import androidx.compose.material3.internal.ParentSemanticsNode
import androidx.compose.material3.pulltorefresh.PullToRefreshDefaults
import androidx.compose.material3.pulltorefresh.PullToRefreshStateImpl
import androidx.compose.runtime.snapshots.SnapshotIdSet
import androidx.compose.runtime.snapshots.SnapshotKt
import androidx.compose.ui.graphics.drawscope.ContentDrawScope
import androidx.compose.ui.layout.Placeable
import androidx.compose.ui.node.DelegatableNodeKt
import androidx.compose.ui.node.TraversableNode
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.NonNullValueClassSaver
import androidx.compose.ui.text.SaversKt
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.input.TextFieldValue
import androidx.savedstate.serialization.serializers.SparseArraySerializer
import androidx.sqlite.SQLiteStatement

import coil.compose.AsyncImagePainter

import com.fendelor.data.state.call.CallManagerState
import com.lorrilin.neuronet.Neuronet
import com.lorrilin.neuronet.data.database.EventDao
import com.lorrilin.neuronet.data.database.NeuronetDatabase
import com.lorrilin.neuronet.data.database.NeuronetDatabaseFactory
import com.lorrilin.neuronet.data.network.NeuronetApiService
import com.lorrilin.neuronet.di.NeuronetModuleKt
import com.lorrilin.neuronet.di.NeuronetModule_androidKt
import com.lorrilin.neuronet.domain.BatchMonitor
import com.lorrilin.neuronet.domain.repository.NeuronetRepository
import com.lorrilin.neuronet.domain.usecase.FlushEventsUseCase
import com.lorrilin.neuronet.domain.usecase.TrackEventUseCase

import io.ktor.client.HttpClient
import io.ktor.client.engine.HttpClientEngine

import kotlin.collections.CollectionsKt
import kotlin.reflect.KClass

import kotlinx.serialization.KSerializer

import org.koin.core.definition.BeanDefinition
import org.koin.core.definition.Kind
import org.koin.core.definition.KoinDefinition
import org.koin.core.instance.SingleInstanceFactory
import org.koin.core.module.Module
import org.koin.core.registry.ScopeRegistry

// Groups several small lambdas; [a] selects which one runs.
class c_2(@JvmField val a: Int) : Function1<Any?, Any?> {
    /**
     * The suppression covers the generic casts below, such as the observer list entries and the
     * serializer list, which cannot be checked at run time.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(nodeOrReceiver: Any?): Any? {
        when (a) {
        0 -> {
            // Branch 0 reads index 0 as Int and index 1 as Float. The constructor takes them in
            // the reverse order, so [500, 2.0f] gives currentPosition 2.0 and maxScrollOffset 500.
            val listVal = nodeOrReceiver as List<*>
            val maxScrollOffset = listVal[0] as Int
            val currentPosition = listVal[1] as Float
            val snapPositionsProvider = b(listVal, 1)
            // The pager state is assigned after construction through apply, so CarouselState is
            // built with no arguments here.
            return CarouselState().apply { this.a = CarouselPagerState(currentPosition, maxScrollOffset, snapPositionsProvider) }
        }
        1 -> { val parent = nodeOrReceiver as SemanticsPropertyReceiver
            val accessibilityDimension = AccessibilityUtilKt.a
            return Unit }
        2 -> { val parent = nodeOrReceiver as SemanticsPropertyReceiver
            val accessibilityDimension = AccessibilityUtilKt.a
            return Unit }
        3 -> { val topAppBarDimension = nodeOrReceiver as SemanticsPropertyReceiver
            return Unit }
        // Branch 4 requires the node to be a ParentSemanticsNode. It clears that node's p flag,
        // calls X on the node returned by DelegatableNodeKt.g, and returns false every time.
        4 -> { val it = nodeOrReceiver as TraversableNode
            (it as ParentSemanticsNode).p = false
            DelegatableNodeKt.g(it).X()
            return false }
        5 -> { val pullIndicator = nodeOrReceiver as ContentDrawScope
            with(PullToRefreshDefaults.a) {
                // The current size is captured before the canvas is changed, so the finally block
                // can hand it back to a_2.D.
                val drawContext = pullIndicator.N1()
                val previousSize = drawContext.d()
                drawContext.a().m()
                try {
                    // Content is drawn inside an unbounded rect that starts at y = 0
                    drawContext.a.b(-Float.MAX_VALUE, 0f, Float.MAX_VALUE, Float.MAX_VALUE, 1)
                    pullIndicator.g2()
                } finally {
                    // This runs in finally so the canvas change made through m() is undone even if
                    // g2 throws; otherwise later drawing would inherit the altered state.
                    a_2.D(drawContext, previousSize)
                }
            }
            return Unit }
        // Branch 6 builds a pull-to-refresh state whose Animatable starts at the given Float, with
        // VectorConvertersKt.a as its converter.
        6 -> { val threshold = nodeOrReceiver as Float
            val converter = VectorConvertersKt.a
            return PullToRefreshStateImpl(Animatable(threshold, converter)) }
        7 -> { val value = nodeOrReceiver
            // The whole loop runs while holding the SnapshotKt.c monitor, so each observer is
            // invoked with the lock held; an empty list invokes nothing.
            synchronized(SnapshotKt.c) {
                val observers = SnapshotKt.i as List<*>
                // The size is read once and entries are reached by index, so no iterator is
                // created.
                val size = observers.size
                for (index in 0 until size) {
                    (observers[index] as Function1<Any?, Any?>).invoke(value)
                }
            }
            return Unit }
        8 -> { val snapshotId = nodeOrReceiver as SnapshotIdSet
            val snapshotLambda = SnapshotKt.a
            return Unit }
        // Branch 9 rebuilds a TextFieldValue from a two-element list: index 0 is the saved text,
        // restored through SaversKt.a, and index 1 the saved selection, restored through
        // SaversKt.p.
        9 -> { val dispatchingTaggedValues = nodeOrReceiver as List<Any?>
            val savedText = dispatchingTaggedValues[0]
            val textSaver = SaversKt.a
            // A null value, or false for a saver that is not a NonNullValueClassSaver, restores to null
            val text = (if ((savedText == false && (textSaver as Any) !is NonNullValueClassSaver) || savedText == null) {
                null
            } else {
                // Any other saved text goes through the saver's b restore function and is cast to
                // AnnotatedString.
                textSaver.b.invoke(savedText) as AnnotatedString
            })!!
            val savedSelection = dispatchingTaggedValues[1]
            val selectionSaver = SaversKt.p
            // The selection follows the same null and false rule as the text, using the selection
            // saver.
            val selection = (if ((savedSelection == false && (selectionSaver as Any) !is NonNullValueClassSaver) || savedSelection == null) {
                null
            } else {
                selectionSaver.b.invoke(savedSelection) as TextRange
            })!!
            // The composition argument is always null, so a restored value never carries one.
            return TextFieldValue(text, selection, null) }
        10 -> { val it = nodeOrReceiver as SQLiteStatement
            // Branch 10 returns the Boolean result of a single D1 call on the statement.
            return it.D1() }
        11 -> { val it = nodeOrReceiver as SQLiteStatement
            // Branch 11 calls D1 until it returns false, adding column 0 of each row as an Int.
            // Duplicates collapse into one entry, toInt keeps only the low 32 bits of a larger
            // Long, and no rows gives an empty set.
            return buildSet { while (it.D1()) add(it.getLong(0).toInt()) } }
        12 -> { val intElementSerializers = nodeOrReceiver as List<KSerializer<*>>
            // Branch 12 takes the element serializer from the list through CollectionsKt.z and
            // wraps it in a SparseArraySerializer.
            val elementSerializer = CollectionsKt.z(intElementSerializers) as KSerializer<Any?>
            return SparseArraySerializer(elementSerializer) }
        13 -> { val it = nodeOrReceiver as Module
            val neuronetModule = NeuronetModuleKt.a
            // Registers each Neuronet singleton with the provider lambda at the given index
            val databaseProvider = androidx.compose.foundation.draganddrop.b(10)
            val rootQualifier = ScopeRegistry.e
            val singleKind = Kind.Singleton
            val noSecondaryTypes = emptyList<KClass<*>>()
            val databaseDefinition = BeanDefinition(rootQualifier, NeuronetDatabase::class, databaseProvider, singleKind, noSecondaryTypes)
            // SingleInstanceFactory creates its instance on first resolution and returns that same
            // instance afterwards; it.a adds the factory to the module.
            val databaseFactory = SingleInstanceFactory(databaseDefinition)
            it.a(databaseFactory)
            KoinDefinition(it, databaseFactory)
            val eventDaoProvider = androidx.compose.foundation.draganddrop.b(11)
            val eventDaoDefinition = BeanDefinition(rootQualifier, EventDao::class, eventDaoProvider, singleKind, noSecondaryTypes)
            val eventDaoFactory = SingleInstanceFactory(eventDaoDefinition)
            it.a(eventDaoFactory)
            KoinDefinition(it, eventDaoFactory)
            val httpClientProvider = androidx.compose.foundation.draganddrop.b(12)
            val httpClientDefinition = BeanDefinition(rootQualifier, HttpClient::class, httpClientProvider, singleKind, noSecondaryTypes)
            val httpClientFactory = SingleInstanceFactory(httpClientDefinition)
            it.a(httpClientFactory)
            KoinDefinition(it, httpClientFactory)
            val apiServiceProvider = androidx.compose.foundation.draganddrop.b(13)
            val apiServiceDefinition = BeanDefinition(rootQualifier, NeuronetApiService::class, apiServiceProvider, singleKind, noSecondaryTypes)
            val apiServiceFactory = SingleInstanceFactory(apiServiceDefinition)
            it.a(apiServiceFactory)
            KoinDefinition(it, apiServiceFactory)
            val repositoryProvider = androidx.compose.foundation.draganddrop.b(14)
            val repositoryDefinition = BeanDefinition(rootQualifier, NeuronetRepository::class, repositoryProvider, singleKind, noSecondaryTypes)
            val repositoryFactory = SingleInstanceFactory(repositoryDefinition)
            it.a(repositoryFactory)
            KoinDefinition(it, repositoryFactory)
            val trackEventProvider = androidx.compose.foundation.draganddrop.b(15)
            val trackEventDefinition = BeanDefinition(rootQualifier, TrackEventUseCase::class, trackEventProvider, singleKind, noSecondaryTypes)
            val trackEventFactory = SingleInstanceFactory(trackEventDefinition)
            it.a(trackEventFactory)
            KoinDefinition(it, trackEventFactory)
            val flushEventsProvider = androidx.compose.foundation.draganddrop.b(16)
            val flushEventsDefinition = BeanDefinition(rootQualifier, FlushEventsUseCase::class, flushEventsProvider, singleKind, noSecondaryTypes)
            val flushEventsFactory = SingleInstanceFactory(flushEventsDefinition)
            it.a(flushEventsFactory)
            KoinDefinition(it, flushEventsFactory)
            val neuronetProvider = androidx.compose.foundation.draganddrop.b(17)
            val neuronetDefinition = BeanDefinition(rootQualifier, Neuronet::class, neuronetProvider, singleKind, noSecondaryTypes)
            val neuronetFactory = SingleInstanceFactory(neuronetDefinition)
            it.a(neuronetFactory)
            KoinDefinition(it, neuronetFactory)
            val batchMonitorProvider = androidx.compose.foundation.draganddrop.b(18)
            val batchMonitorDefinition = BeanDefinition(rootQualifier, BatchMonitor::class, batchMonitorProvider, singleKind, noSecondaryTypes)
            val batchMonitorFactory = SingleInstanceFactory(batchMonitorDefinition)
            it.a(batchMonitorFactory)
            KoinDefinition(it, batchMonitorFactory)
            return Unit }
        14 -> { val it = nodeOrReceiver as Module
            val androidModule = NeuronetModule_androidKt.a
            // Branch 14 registers two more singletons the same way: the HTTP client engine with
            // provider b(19) and the database factory with b(20).
            val engineProvider = androidx.compose.foundation.draganddrop.b(19)
            val rootQualifier = ScopeRegistry.e
            val singleKind = Kind.Singleton
            val noSecondaryTypes = emptyList<KClass<*>>()
            val engineDefinition = BeanDefinition(rootQualifier, HttpClientEngine::class, engineProvider, singleKind, noSecondaryTypes)
            val engineFactory = SingleInstanceFactory(engineDefinition)
            it.a(engineFactory)
            KoinDefinition(it, engineFactory)
            val databaseFactoryProvider = androidx.compose.foundation.draganddrop.b(20)
            val databaseFactoryDefinition = BeanDefinition(rootQualifier, NeuronetDatabaseFactory::class, databaseFactoryProvider, singleKind, noSecondaryTypes)
            val databaseFactoryInstance = SingleInstanceFactory(databaseFactoryDefinition)
            it.a(databaseFactoryInstance)
            KoinDefinition(it, databaseFactoryInstance)
            return Unit }
        15 -> { val context = nodeOrReceiver as Context
            // Branch 15 asks the package manager for activities that accept the PROCESS_TEXT
            // action on text/plain, with query flags 0.
            val processTextActivities = context.packageManager.queryIntentActivities(Intent().setAction("android.intent.action.PROCESS_TEXT").setType("text/plain"), 0)
            // The ArrayList is presized to the query result count, since filtering can only drop
            // entries.
            return processTextActivities.mapNotNullTo(ArrayList<Any>(processTextActivities.size)) lambda@{
                val ai = it.activityInfo
                // An activity is kept if it is in this app's own package, or if it is exported and
                // either needs no permission or the app holds it. For example, an exported
                // activity guarded by a permission the app lacks maps to null and is dropped.
                if (context.packageName == ai.packageName || (ai.exported && !(ai.permission != null && context.checkSelfPermission(ai.permission) != PackageManager.PERMISSION_GRANTED))) {
                    return@lambda it
                }
                return@lambda null
            } }
        16 -> { val scope = nodeOrReceiver as Placeable.PlacementScope
            return Unit }
        17 -> { val state = nodeOrReceiver as AsyncImagePainter.State
            // Branch 17 returns the painter state unchanged.
            return state }
        18 -> { val scope = nodeOrReceiver as Placeable.PlacementScope
            return Unit }
        19 -> { val state = nodeOrReceiver as CallManagerState
            // Branches 19 to 28 and the fallback each return a new CallManagerState, built by copy
            // or from defaults, and leave the input object as it was.
            return state.copy(isReported = true) }
        20 -> { val state = nodeOrReceiver as CallManagerState
            return state.copy(callState = 0) }
        21 -> { nodeOrReceiver as CallManagerState
            // Branch 21 ignores the input's fields and returns a default state, but still fails on
            // an argument of any other type.
            return CallManagerState() }
        22 -> { val state = nodeOrReceiver as CallManagerState
            return state.copy(callState = 0) }
        23 -> { val state = nodeOrReceiver as CallManagerState
            // Branch 23 resets every field to its default except the six listed. lastCallId takes
            // the current callId, so both fields end up holding the same id.
            return CallManagerState().copy(creatorData = state.creatorData, userData = state.userData, callId = state.callId, isReported = state.isReported, duration = state.duration, lastCallId = state.callId) }
        24 -> { val state = nodeOrReceiver as CallManagerState
            return state.copy(duration = state.duration) }
        25 -> { val state = nodeOrReceiver as CallManagerState
            // Branch 25 sets callState to 3 and clears isReported in one copy; branch 26 and the
            // fallback set only callState.
            return state.copy(callState = 3, isReported = false) }
        26 -> return (nodeOrReceiver as CallManagerState).copy(callState = 3)
        27 -> { val state = nodeOrReceiver as CallManagerState
            // Branch 27 records the current callId as lastCallId and changes nothing else.
            return state.copy(lastCallId = state.callId) }
        28 -> { val state = nodeOrReceiver as CallManagerState
            // Branch 28 is the same reset as branch 23, except lastCallId keeps its default
            // instead of taking the current callId.
            return CallManagerState().copy(creatorData = state.creatorData, userData = state.userData, callId = state.callId, isReported = state.isReported, duration = state.duration) }
        else -> { val state = nodeOrReceiver as CallManagerState
            return state.copy(callState = 3) }
        }
    }
}
