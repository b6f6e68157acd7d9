/*
 * Implements many unrelated two-argument callbacks behind one Function2, with the body chosen by
 * kind. Kinds 1 to 9 turn Compose state objects into lists or single values for saving. Kinds 10
 * to 20 are Koin definition bodies that build an event-tracking stack: the database factory feeds
 * the Room database and its DAO, the OkHttp engine feeds the HttpClient and the API service, those
 * two feed the repository, and the repository feeds the use cases, the batch monitor and finally
 * Neuronet. Kinds 21, 22 and 24 compare two CallManagerState values, and the remaining kinds emit
 * composable content.
 */
package androidx.compose.foundation.draganddrop

import android.app.Application
import androidx.compose.foundation.BackgroundKt
import androidx.compose.foundation.gestures.Orientation
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.RowKt
import androidx.compose.foundation.layout.SizeKt
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridItemSpanScope
import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.foundation.lazy.staggeredgrid.LazyStaggeredGridState
import androidx.compose.foundation.text.TextFieldScrollerPosition
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.TextKt
import androidx.compose.material3.carousel.CarouselPagerState
import androidx.compose.material3.carousel.CarouselState
import androidx.compose.material3.pulltorefresh.PullToRefreshStateImpl
import androidx.compose.runtime.ComposablesKt
import androidx.compose.runtime.Composer
import androidx.compose.runtime.SnapshotMutableFloatStateImpl
import androidx.compose.runtime.SnapshotMutableStateImpl
import androidx.compose.runtime.Updater
import androidx.compose.runtime.saveable.SaverScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.ComposedModifierKt
import androidx.compose.ui.Modifier
import androidx.compose.ui.draganddrop.DragAndDropStartTransferScope
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.RectangleShapeKt
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.text.SaversKt
import androidx.compose.ui.text.input.TextFieldValue
import androidx.room.Room
import androidx.sqlite.driver.bundled.BundledSQLiteDriver
import app.transform.StateUpdater
import com.fendelor.commonui.composable.ImageComposable
import com.fendelor.commonui.theme.ComposeColor
import com.fendelor.data.state.call.CallManagerState
import com.fendelor.payout.viewmodel.ConfigDispatcher
import com.lorrilin.neuronet.Neuronet
import com.lorrilin.neuronet.data.database.EventDao
import com.lorrilin.neuronet.data.database.NeuronetDatabase
import com.lorrilin.neuronet.data.database.NeuronetDatabaseFactory
import com.lorrilin.neuronet.data.network.NeuronetApiService
import com.lorrilin.neuronet.data.repository.NeuronetRepositoryImpl
import com.lorrilin.neuronet.domain.BatchMonitor
import com.lorrilin.neuronet.domain.model.NeuronetConfig
import com.lorrilin.neuronet.domain.repository.NeuronetRepository
import com.lorrilin.neuronet.domain.usecase.FlushEventsUseCase
import com.lorrilin.neuronet.domain.usecase.FlushEventsUseCaseImpl
import com.lorrilin.neuronet.domain.usecase.TrackEventUseCase
import com.lorrilin.neuronet.domain.usecase.TrackEventUseCaseImpl
import io.ktor.client.HttpClient
import io.ktor.client.engine.HttpClientEngine
import io.ktor.client.engine.okhttp.OkHttp
import org.koin.android.error.MissingAndroidContextException
import org.koin.core.error.NoDefinitionFoundException
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

// Several two-argument lambda bodies merged into one class; [kind] selects the body.
class b(val kind: Int) : Function2<Any?, Any?, Any?> {
    /**
     * This constructor always sets kind to 0, and the receiver argument is not stored.
     */
    constructor(receiver: DragAndDropSourceNode) : this(0) {}

    /**
     * Both arguments arrive untyped and each branch casts them itself, so passing the wrong types
     * for a kind fails with ClassCastException before any work is done.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? {
        return when (kind) {
            0 -> {
                p1 as DragAndDropStartTransferScope?
                p2 as Offset?
                throw NullPointerException()
            }

            1 -> {
                // Saves two Int values read from the list state as a two-element list. The saver
                // scope is cast but never used.
                p1 as SaverScope?
                listOf(
                    *arrayOf<Int?>(
                        (p2 as LazyListState)
                            .h(),
                        (p2 as LazyListState).i()
                    )
                )
            }

            2 -> {
                // Every grid item gets a span of one cell, whatever its index.
                p1 as LazyGridItemSpanScope?
                p2 as Int
                GridItemSpan(1)
            }

            3 -> {
                // Saves two values read from the grid state as a two-element list, in the same way
                // as kind 1.
                p1 as SaverScope?
                listOf(
                    *arrayOf<Int?>(
                        (p2 as LazyGridState)
                            .g(),
                        (p2 as LazyGridState).h()
                    )
                )
            }

            4 -> {
                p1 as SaverScope?
                val lazyStaggeredGridState = p2 as LazyStaggeredGridState
                // The two IntArray values come from the state's member c and are stored as the two
                // list entries.
                listOf(
                    *arrayOf<IntArray?>(
                        lazyStaggeredGridState.c.b,
                        lazyStaggeredGridState
                            .c.d
                    )
                )
            }

            5 -> {
                p1 as SaverScope?
                val position = p2 as TextFieldScrollerPosition
                // The orientation is saved as a Boolean: true for Vertical and false otherwise, so
                // a Horizontal scroller is saved as false.
                listOf(
                    *arrayOf<Any?>(
                        (position.a as SnapshotMutableFloatStateImpl).a(),
                        ((position.f as SnapshotMutableStateImpl<*>).value as Orientation) == Orientation.Vertical
                    )
                )
            }

            6 -> {
                // The second entry is clamped to the range -0.5 to 0.5. For example, 0.8f is saved
                // as 0.5f, -0.7f as -0.5f, and 0.3f unchanged. The access p2.J compiles because
                // the earlier cast smart-casts p2 to CarouselPagerState.
                p1 as SaverScope?
                listOf(
                    *arrayOf<Any?>(
                        (p2 as CarouselPagerState).k(),
                        (p2 as CarouselPagerState).l().coerceIn(-0.5f, 0.5f),
                        (p2.J as SnapshotMutableStateImpl<*>).value
                    )
                )
            }

            7 -> {
                // All three entries are read from the state's member a, which is reached without a
                // new cast after the first cast.
                p1 as SaverScope?
                listOf(
                    *arrayOf<Any?>(
                        (p2 as CarouselState).a.k(),
                        p2.a
                            .l(),
                        p2.a.n()
                    )
                )
            }

            8 -> {
                // Unlike the other savers, this one returns a single nullable Float rather than a
                // list.
                p1 as SaverScope?
                (p2 as PullToRefreshStateImpl)
                    .a.e() as Float?
            }

            9 -> {
                // This is the only saver that uses the scope. It passes the scope to SaversKt.a
                // for both fields of the TextFieldValue, each with its own saver object, and
                // collects the results in a mutable ArrayList.
                val scope = p1 as SaverScope
                arrayListOf(
                    *arrayOf<Any?>(
                        SaversKt.a(
                            (p2 as TextFieldValue).a,
                            SaversKt.a,
                            scope
                        ),
                        SaversKt.a(
                            (p2 as TextFieldValue).b,
                            SaversKt.p,
                            scope
                        )
                    )
                )
            }

            10 -> {
                val scope = p1 as Scope
                p2 as ParametersHolder
                // The context comes from the resolved NeuronetDatabaseFactory. The !! turns a null
                // application context into a NullPointerException before Room is touched.
                val applicationContext = scope.get<NeuronetDatabaseFactory>().context.applicationContext!!
                val databaseBuilder =
                    Room
                        .databaseBuilder(
                            applicationContext,
                            NeuronetDatabase::class.java,
                            "neuronet.db"
                        )
                // The bundled SQLite driver must be set on the builder before build(), because the
                // database file "neuronet.db" is opened with whatever the builder holds at build
                // time.
                databaseBuilder.setDriver(BundledSQLiteDriver())
                databaseBuilder.build()
            }

            11 -> {
                val scope = p1 as Scope
                p2 as ParametersHolder
                // Requires a NeuronetDatabase definition in the scope, such as the one built by
                // kind 10, and returns that database's DAO.
                scope.get<NeuronetDatabase>().eventDao()
            }

            12 -> {
                val scope = p1 as Scope
                p2 as ParametersHolder
                // Combines the engine definition, such as the OkHttp engine from kind 19, with a
                // StateUpdater that receives the config's isDebug flag.
                HttpClient(
                    scope.get<HttpClientEngine>(),
                    StateUpdater(
                        scope.get<NeuronetConfig>().isDebug,
                        0
                    )
                )
            }

            13 -> {
                val scope = p1 as Scope
                p2 as ParametersHolder
                // The endpoint, session key and headers come from three separate lookups of
                // NeuronetConfig.
                NeuronetApiService(
                    scope.get<HttpClient>(),
                    scope.get<NeuronetConfig>().endpoint,
                    scope.get<NeuronetConfig>().sessionKey,
                    scope.get<NeuronetConfig>().headers
                )
            }

            14 -> {
                val scope = p1 as Scope
                p2 as ParametersHolder
                // The repository needs both the DAO and the API service, so a failure in any
                // definition further down this chain surfaces here.
                NeuronetRepositoryImpl(
                    scope.get<EventDao>(),
                    scope.get<NeuronetApiService>()
                )
            }

            15 -> {
                val scope = p1 as Scope
                p2 as ParametersHolder
                // The repository is looked up by its interface type, so a definition bound to
                // NeuronetRepository must exist; otherwise Koin throws NoDefinitionFoundException.
                TrackEventUseCaseImpl(
                    scope.get<NeuronetRepository>()
                )
            }

            16 -> {
                val scope = p1 as Scope
                p2 as ParametersHolder
                // Resolves the same NeuronetRepository binding as the tracking use case.
                FlushEventsUseCaseImpl(
                    scope.get<NeuronetRepository>()
                )
            }

            17 -> {
                val scope = p1 as Scope
                p2 as ParametersHolder
                // Looks up the config, both use cases and the batch monitor in this order, so a
                // missing definition stops construction at the first failing get.
                val it = scope.get<NeuronetConfig>()
                val it2 = scope.get<TrackEventUseCase>()
                val it3 = scope.get<FlushEventsUseCase>()
                val it4 = scope.get<BatchMonitor>()
                Neuronet(it, it2, it3, it4)
            }

            18 -> {
                val scope = p1 as Scope
                p2 as ParametersHolder
                // The monitor receives the repository and the batchSize read from the config at
                // creation.
                BatchMonitor(
                    scope.get<NeuronetRepository>(),
                    scope.get<NeuronetConfig>().batchSize
                )
            }

            19 -> {
                p1 as Scope
                p2 as ParametersHolder
                // Neither the scope nor the parameters are used. The engine is configured only
                // through ConfigDispatcher(22).
                OkHttp.create(ConfigDispatcher(22))
            }

            20 -> {
                val scope = p1 as Scope
                p2 as ParametersHolder
                // Turns Koin's NoDefinitionFoundException into MissingAndroidContextException with
                // a hint about androidContext(). Other exceptions propagate unchanged.
                val application = try {
                    scope.get<Application>()
                } catch (e: NoDefinitionFoundException) {
                    throw MissingAndroidContextException(
                        "Can't resolve Application instance. Please use androidContext() function in your KoinApplication configuration."
                    )
                }
                NeuronetDatabaseFactory(application)
            }

            21 -> {
                // Returns true exactly when both states have equal currentScreenState under
                // equals. Every other field is ignored, so states that differ only elsewhere count
                // as the same.
                val oldModel = p1 as CallManagerState
                val newModel = p2 as CallManagerState
                oldModel.currentScreenState == newModel.currentScreenState
            }

            22 -> {
                // This comparison uses the same rule as kind 21: only currentScreenState is
                // compared.
                val old = p1 as CallManagerState
                val new = p2 as CallManagerState
                old.currentScreenState == new.currentScreenState
            }

            23 -> {
                val composer = p1 as Composer
                val changed = p2 as Int
                // q receives bit 0 of changed and a flag that is false only when the low two bits
                // equal 2. For example, changed = 2 gives false, while 1 or 3 gives true. When q
                // returns false, nothing is emitted and F() is called instead.
                if (composer.q(changed and 1, (changed and 3) != 2)) {
                    // A white-tinted image whose Modifier goes through SizeKt.q with 24f. The
                    // resource id and the trailing ints are passed through as they are.
                    ImageComposable(
                        SizeKt.q(Modifier, 24f),
                        2131230871,
                        null,
                        ColorFilter.Companion.a(ComposeColor.White),
                        composer,
                        6,
                        4
                    )
                } else {
                    composer.F()
                }
                // Unit is returned explicitly so that this branch yields a value of the Any?
                // return type.
                Unit
            }

            24 -> {
                // This comparison uses the same rule as kind 21: only currentScreenState is
                // compared.
                val oldModel = p1 as CallManagerState
                val newModel = p2 as CallManagerState
                oldModel.currentScreenState == newModel.currentScreenState
            }

            25 -> {
                val composer = p1 as Composer
                val changed = p2 as Int
                if (composer.q(changed and 1, (changed and 3) != 2)) {
                    // Shows "Chat Now" in white, with the style taken from the field k of
                    // MaterialTheme.b(composer). Most other parameters are zero, null or false.
                    TextKt.b(
                        "Chat Now",
                        null,
                        ComposeColor.White,
                        0L,
                        null,
                        0L,
                        null,
                        null,
                        0L,
                        0,
                        false,
                        0,
                        0,
                        MaterialTheme.b(composer).k,
                        composer,
                        6,
                        0,
                        131066
                    )
                } else {
                    composer.F()
                }
                Unit
            }

            26 -> {
                val composer = p1 as Composer
                val changed = p2 as Int
                if (composer.q(changed and 1, (changed and 3) != 2)) {
                    // The same image pattern as kind 23, but with 12f and a different resource id.
                    ImageComposable(
                        SizeKt.q(Modifier, 12f),
                        2131231002,
                        null,
                        ColorFilter.Companion.a(ComposeColor.White),
                        composer,
                        6,
                        4
                    )
                } else {
                    composer.F()
                }
                Unit
            }

            27 -> {
                val composer = p1 as Composer
                val changed = p2 as Int
                if (composer.q(changed and 1, (changed and 3) != 2)) {
                    // Uses the same layout as kind 25, with the label "Message".
                    TextKt.b(
                        "Message",
                        null,
                        ComposeColor.White,
                        0L,
                        null,
                        0L,
                        null,
                        null,
                        0L,
                        0,
                        false,
                        0,
                        0,
                        MaterialTheme.b(composer).k,
                        composer,
                        6,
                        0,
                        131066
                    )
                } else {
                    composer.F()
                }
                Unit
            }

            28 -> {
                val composer = p1 as Composer
                val changed = p2 as Int
                if (composer.q(changed and 1, (changed and 3) != 2)) {
                    // Unlike the other labels, this text gets a modifier from BackgroundKt.b with
                    // white and RectangleShapeKt.a, and its text color is Secondary.
                    TextKt.b(
                        "Hold to record, release to send",
                        BackgroundKt.b(
                            Modifier,
                            ComposeColor.White,
                            RectangleShapeKt.a
                        ),
                        ComposeColor.Secondary,
                        0L,
                        null,
                        0L,
                        null,
                        null,
                        0L,
                        0,
                        false,
                        0,
                        0,
                        MaterialTheme.b(composer).k,
                        composer,
                        6,
                        0,
                        131064
                    )
                } else {
                    composer.F()
                }
                Unit
            }

            else -> {
                val composer = p1 as Composer
                val changed = p2 as Int
                if (composer.q(changed and 1, (changed and 3) != 2)) {
                    // Builds a row policy with 4f spacing from Arrangement.h and
                    // Alignment.Companion.j. The policy is applied to the node once the node has
                    // been set up.
                    val rowMeasurePolicy = RowKt.a(
                        Arrangement.h(4f),
                        Alignment.Companion.j,
                        composer,
                        6
                    )
                    // The key hash, the local map and the materialized modifier are all captured
                    // before the node is started.
                    val currentCompositeKeyHash =
                        composer.l().hashCode()
                    val currentCompositionLocalMap =
                        composer.o()
                    val materializeModifier =
                        ComposedModifierKt.d(composer, Modifier)
                    val constructor = ComposeUiNode.Companion.b
                    // If composer.j() returns null, the branch calls ComposablesKt.b() and then
                    // ends in a NullPointerException.
                    if (composer.j() == null) {
                        ComposablesKt.b()
                        throw NullPointerException()
                    }
                    composer.D()
                    // composer.f() chooses between calling E with the node constructor and calling
                    // p. The same f() check reappears for the hash update.
                    if (composer.f()) {
                        composer.E(constructor)
                    } else {
                        composer.p()
                    }
                    // The node setters run in a fixed order: measure policy, then local map, then
                    // the hash update when needed, then the materialized modifier. The children
                    // are emitted only after all of these.
                    Updater.a(
                        composer,
                        rowMeasurePolicy,
                        ComposeUiNode.Companion.f
                    )
                    Updater.a(
                        composer,
                        currentCompositionLocalMap,
                        ComposeUiNode.Companion.e
                    )
                    val setMaterialized = ComposeUiNode.Companion.g
                    // The hash setter runs only when f() is true or the value from y() differs
                    // from the captured hash, so an unchanged hash skips the call.
                    if (composer.f() ||
                        composer.y() != currentCompositeKeyHash
                    ) {
                        android.support.v4.media.a_2.A(
                            currentCompositeKeyHash,
                            composer,
                            currentCompositeKeyHash,
                            setMaterialized
                        )
                    }
                    Updater.a(
                        composer,
                        materializeModifier,
                        ComposeUiNode.Companion.d
                    )
                    // The row's two children are a white-tinted image sized through SizeKt.q with
                    // 20f, followed by the label.
                    ImageComposable(
                        SizeKt.q(Modifier, 20f),
                        2131230931,
                        null,
                        ColorFilter.Companion.a(
                            ComposeColor.White
                        ),
                        composer,
                        6,
                        4
                    )
                    // The label "Recharge Now" uses the same style source as the other white
                    // labels.
                    TextKt.b(
                        "Recharge Now",
                        null,
                        ComposeColor.White,
                        0L,
                        null,
                        0L,
                        null,
                        null,
                        0L,
                        0,
                        false,
                        0,
                        0,
                        MaterialTheme.b(composer).k,
                        composer,
                        6,
                        0,
                        131066
                    )
                    // s() is called only after both children, so any further children must be
                    // emitted before this call.
                    composer.s()
                } else {
                    composer.F()
                }
                Unit
            }
        }
    }
}
