/*
 * Packs many unrelated lambda bodies into one callable class. The constructor stores an untyped
 * receiver and an integer selector, and invoke switches on the selector, casts the receiver to the
 * type that branch expects, and runs that branch's body. Some branches return a value directly;
 * the rest fall through to a final Unit, so callers receive Any? and must know what each label
 * yields. The target's runtime type must match its label, or the cast throws ClassCastException
 * before any work is done.
 */
package app.dispatch

import androidx.compose.animation.core.j
import androidx.work.impl.utils.EnqueueRunnable

/**
 * A parameterless action that runs one of several small tasks on [target], chosen by [label].
 */
class TaggedTask(
    val target: Any?,
    val label: Int,
) : () -> Any? {
    /**
     * The casts to SeekableTransitionState<Any?> and CommonLimitOffsetImpl<Any?> name type
     * arguments that cannot be checked at runtime, which is what this suppresses.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(): Any? {
        when (label) {
            0 -> {
                val scope = target as org.koin.core.scope.Scope
                val koin = scope.e
                koin.a.a("|- (-) Scope - id:'" + scope.b + "'")
                // The callbacks run before any field below is reset, so each one receives the
                // scope with j, g and i still holding their old values.
                for (callback in scope.h) {
                    callback.a(scope)
                }
                // The list is cleared only after the loop has finished, so it is never modified
                // while being iterated, and a later pass finds no callbacks left to run.
                scope.h.clear()
                scope.j = true
                scope.g = null
                // The object held by i is cleared first, and only then is the reference itself
                // dropped.
                scope.i?.get()?.clear()
                scope.i = null
                koin.c.a(scope)
            }
            1 -> return (target as kotlinx.coroutines.CoroutineScope).coroutineContext
                .j()
            2 -> {
                val state = target as androidx.compose.animation.core.SeekableTransitionState<Any?>
                val transition = state.e
                // When state.e is null the elvis falls back to 0L, so f always receives a non-null
                // Long.
                state.f = transition?.h() ?: 0L
            }
            // Labels 3 and 8 return the target itself after the cast, which only checks its type.
            3 -> return (target as androidx.compose.ui.geometry.Rect)
            4 -> {
                val node = target as androidx.compose.foundation.text.input.internal.selection
                    .TextFieldMagnifierNodeImpl28
                // When t is false, the branch throws NullPointerException and skips the
                // computation below.
                if (!node.t) {
                    throw NullPointerException()
                }
                return androidx.compose.foundation.text.input.internal.selection.a(
                    node.q,
                    node.r,
                    node.s,
                    node.u.value.a,
                )
            }
            // True for every current value other than Hidden, and false only while the value is
            // Hidden.
            5 -> return (target as androidx.compose.material.ModalBottomSheetState).b.g.value !=
                androidx.compose.material.ModalBottomSheetValue.Hidden
            6 -> {
                androidx.compose.ui.node.a(target as androidx.compose.material.ripple.AndroidRippleNode)
            }
            // A two-level mapping: 1.0 or 1.5 yields 1.0f, and 0.99 yields 0.3f. NaN compares
            // false, so it also yields 0.3f.
            7 -> return if ((target as androidx.compose.material3.internal.FloatProducer).invoke() >= 1.0f) {
                1.0f
            } else {
                0.3f
            }
            8 -> return (target as androidx.compose.ui.text.style.TextForegroundStyle)
            9 -> {
                val composer = target as androidx.compose.runtime.Composer
                try {
                    val args = androidx.compose.ui.tooling.a(0, null)
                    // The spread operator passes the array from tooling.a as individual vararg
                    // arguments.
                    androidx.compose.ui.tooling.ComposableInvoker.b(null, null, composer, *args)
                } catch (e: Throwable) {
                    // Unwraps reflection wrappers down to the underlying cause.
                    var cause: Throwable? = e
                    // Example: an InvocationTargetException wrapping an IllegalStateException
                    // rethrows the IllegalStateException. If a reflective exception has no cause,
                    // the loop stops on it and rethrows it.
                    while (cause is ReflectiveOperationException) {
                        cause = cause.cause ?: break
                    }
                    throw cause ?: e
                }
            }
            10 -> return androidx.lifecycle.SavedStateHandleSupport
                .c(target as androidx.lifecycle.ViewModelStoreOwner)
            11 -> {
                (target as androidx.room.paging.CommonLimitOffsetImpl<Any?>)
                    .h?.f(null)
            }
            // The Recreator is built from the same owner whose lifecycle it is handed to.
            12 -> {
                (target as androidx.savedstate.SavedStateRegistryOwner)
                    .lifecycle.a(
                        androidx.savedstate.Recreator(
                            target as androidx.savedstate.SavedStateRegistryOwner,
                        ),
                    )
            }
            13 -> {
                val continuation = target as androidx.work.impl.WorkContinuationImpl
                val manager = continuation.a
                val workSpecIds = java.util.HashSet<String>()
                workSpecIds.addAll(continuation.e)
                val prerequisites = androidx.work.impl.WorkContinuationImpl
                    .b(continuation)
                var hasCycles = false
                // If any of the continuation's own ids appears in the set returned by
                // WorkContinuationImpl.b, this counts as a cycle, and the branch throws before the
                // database is touched.
                for (prerequisite in workSpecIds) {
                    if (prerequisites.contains(prerequisite)) {
                        hasCycles = true
                        break
                    }
                }
                if (!hasCycles) {
                    workSpecIds.removeAll(continuation.e)
                }
                if (hasCycles) {
                    throw IllegalStateException(
                        "WorkContinuation has cycles ($continuation)",
                    )
                }
                val workDatabase = manager.c
                val configuration = manager.b
                // Both enqueue calls share one transaction. setTransactionSuccessful is reached
                // only if neither throws, and endTransaction in finally runs on every path.
                workDatabase.beginTransaction()
                var invalidated: Boolean
                try {
                    androidx.work.impl.utils
                        .a(workDatabase, configuration, continuation)
                    invalidated = EnqueueRunnable.a(continuation)
                    workDatabase.setTransactionSuccessful()
                } finally {
                    workDatabase.endTransaction()
                }
                // Scheduling starts only after the transaction has ended, and only when
                // EnqueueRunnable.a returned true.
                if (invalidated) {
                    androidx.work.impl.Schedulers.b(
                        configuration,
                        manager.c,
                        manager.e,
                    )
                }
            }
            14 -> {
                val manager = target as androidx.work.impl.WorkManagerImpl
                val workDatabase = manager.c
                val context = manager.a
                // On API 34 and above, an extra cancelAll runs on the object from systemjob.b
                // before the per-job cancellation below.
                if (android.os.Build.VERSION.SDK_INT >= 34) {
                    androidx.work.impl.background.systemjob
                        .b(context).cancelAll()
                }
                val jobScheduler = context.getSystemService(
                    android.content.Context.JOB_SCHEDULER_SERVICE,
                ) as android.app.job.JobScheduler
                val jobs =
                    androidx.work.impl.background.systemjob.SystemJobScheduler
                        .e(context, jobScheduler)
                // A null or empty job list skips the loop entirely.
                if (!jobs.isNullOrEmpty()) {
                    for (job in jobs) {
                        val jobId =
                            (job as android.app.job.JobInfo).id
                        androidx.work.impl.background.systemjob.SystemJobScheduler
                            .c(jobScheduler, jobId)
                    }
                }
                // This runs only after every listed job has been cancelled, and scheduling then
                // runs against the same database.
                workDatabase.i().n()
                androidx.work.impl.Schedulers.b(
                    manager.b,
                    workDatabase,
                    manager.e,
                )
            }
            15 -> {
                return (target as coil.compose.AsyncImagePainter)
                    .r.value
            }
            16 -> {
                return coil.decode.BitmapFactoryDecoder.b(target as coil.decode.BitmapFactoryDecoder)
            }
            17 -> return (target as com.fendelor.data.state.call.UserCallState)
                .timeRemaining
            18 -> {
                val viewModel = target as com.fendelor.audiocall.viewmodel.user
                    .UserCallWaitingViewModel
                // Nothing happens while enableBackPress is true. Otherwise the call is cancelled
                // and exactly one NavigateToHome is posted; it carries the screen name and the
                // ended flag only when the host bottom sheet is shown.
                if (!viewModel.state.value.enableBackPress) {
                    viewModel.callManager.cancelCall()
                    if (viewModel.state.value.showHostBottomSheet) {
                        viewModel.postSideEffect(
                            com.fendelor.data.sideEffect.UserCallWaitingSideEffect
                                .NavigateToHome(
                                    previousScreen = "call_connecting_screen",
                                    isCallEnded = true,
                                ),
                        )
                    } else {
                        viewModel.postSideEffect(
                            com.fendelor.data.sideEffect.UserCallWaitingSideEffect
                                .NavigateToHome(),
                        )
                    }
                }
            }
            19 -> {
                val viewModel = target as com.fendelor.chat.viewmodel.user
                    .UserChatConnectingViewModel
                viewModel.onAction(
                    com.fendelor.chat.viewmodel.user.UserChatConnectingAction.BackPress,
                )
            }
            20 -> {
                (target as androidx.paging.compose.LazyPagingItems<*>).d()
            }
            21 -> {
                val provider = (target as com.fendelor.commonui.freshdesk
                    .FreshDeskManager).cFileLinkProvider
                // A new config is built on every invoke from the provider's current id, key and
                // domain. Camera capture is turned off, while the other four options are turned
                // on.
                return com.freshchat.consumer.sdk.FreshchatConfig(
                    provider.freshDeskAppId,
                    provider.freshDeskAppKey,
                ).apply {
                    setDomain(provider.freshDeskDomain)
                    setCameraCaptureEnabled(false)
                    setFileSelectionEnabled(true)
                    setGallerySelectionEnabled(true)
                    setTeamMemberInfoVisible(true)
                    setResponseExpectationEnabled(true)
                }
            }
            // Labels 22 to 24 call their factory again on every invoke rather than caching the
            // result.
            22 -> return com.fendelor.domain.useCase.call.CreatorCallUseCase
                .createHistoryPagingSource(target as com.fendelor.domain.useCase.call.CreatorCallUseCase)
            23 -> return com.fendelor.domain.useCase.call.UserCallUseCase
                .createHistoryPagingSource(target as com.fendelor.domain.useCase.call.UserCallUseCase)
            24 -> return com.fendelor.domain.useCase.home.HomeUseCase
                .createHomeFeedSource(target as com.fendelor.domain.useCase.home.HomeUseCase)
            25 -> {
                val data = target as com.fendelor.home.viewmodel.creator.onboarding
                    .VideoPlayerData
                val duration = data.duration
                // The check avoids division by zero: duration 0 yields 0.0f, and position 2500
                // with duration 10000 yields 0.25f.
                return if (duration != 0L) data.currentPosition.toFloat() / duration else 0.0f
            }
            26 -> {
                (target as com.fendelor.home.viewmodel.user.UserHomeBaseViewModel)
                    .setCurrencyAndUpdateState(true)
            }
            27 -> {
                return (target as com.fendelor.notification.ConnectoNotification).context
                    .getSystemService(android.content.Context.NOTIFICATION_SERVICE)
                    // The safe cast returns null instead of throwing when the service is absent or
                    // has another type.
                    as? android.app.NotificationManager
            }
            28 -> {
                // The entry point is looked up from the strategy's context on each invoke, and
                // only its pendingIntentProvider is returned.
                return dagger.hilt.android.EntryPointAccessors.a(
                    (target as com.fendelor.notification.statergies.notification
                        .BaseNotificationStratergy).context,
                    com.fendelor.di.NotificationEntryPoint::class.java,
                ).pendingIntentProvider
            }
            else -> {
                // Every label not matched above ends up here, including negative values and values
                // above 28.
                return androidx.work.WorkManager.Companion
                    .a((target as com.fendelor.onboarding.worker.AudioUploadManager).context)
            }
        }
        // Branches that do not return fall through to this line, so side-effect-only labels yield
        // Unit.
        return Unit
    }
}
