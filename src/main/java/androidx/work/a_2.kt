/*
 * Connects a CallbackToFutureAdapter completer to one of three kinds of work, selected by the tag
 * a. The work is either a suspend block launched in a coroutine or a block handed to an executor.
 * Each branch registers a cancellation listener on DirectExecutor before it starts the work, so
 * the listener is in place before the work can complete the future.
 */
package androidx.work

import androidx.compose.animation.core.d
import androidx.concurrent.futures.CallbackToFutureAdapter
import androidx.media3.exoplayer.audio.f_2
import androidx.work.impl.utils.taskexecutor.SerialExecutor
import java.util.concurrent.Executor
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.cancellation.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * The tag a records which constructor built the object: 0 for a coroutine context, 1 for a
 * SerialExecutor, 2 for a plain Executor. The value in b and the block in c are cast back
 * according to that tag.
 */
class a_2 private constructor(
    val a: Int,
    val b: Any,
    val c: Function<*>,
) : CallbackToFutureAdapter.Resolver<Any?> {
    constructor(
        arg: CoroutineContext,
        block: suspend CoroutineScope.() -> Any?,
    ) : this(0, arg, block)

    constructor(executor: SerialExecutor, block: d) : this(1, executor, block)

    constructor(executor: Executor, block: () -> Unit) : this(2, executor, block)

    /**
     * Each branch produces the return value: a Job for tag 0, the string for tag 1, and Unit from
     * execute for the other tags.
     */
    override fun i(
        completer: CallbackToFutureAdapter.Completer<Any?>,
    ): Any? =
        when (a) {
            0 -> {
                val arg = b as CoroutineContext
                val start = CoroutineStart.DEFAULT
                val block = c as suspend CoroutineScope.() -> Any?
                val job = arg[Job]
                completer.addCancellationListener(
                    androidx.compose.material.ripple.a_2(job, 5),
                    DirectExecutor.INSTANCE,
                )
                // CoroutineScope adds a Job to the context if it has none, and DEFAULT start
                // schedules the block at once.
                CoroutineScope(arg).launch(start = start) {
                    try {
                        completer.set(block(this))
                    } catch (e: CancellationException) {
                        completer.setCancelled()
                    } catch (t: Throwable) {
                        completer.setException(t)
                    }
                }
            }
            1 -> {
                val executor = b as Executor
                val block = c as d
                // The same flag object goes to both the cancellation listener and the executed
                // task, so they share its state.
                val executed = AtomicBoolean(false)
                completer.addCancellationListener(androidx.work.b(executed, 0), DirectExecutor.INSTANCE)
                executor.execute(f_2(executed, completer, block, 3))
                "setForegroundAsync"
            }
            else -> {
                val executor = b as Executor
                val block = c as () -> Unit
                val executed = AtomicBoolean(false)
                completer.addCancellationListener(androidx.work.b(executed, 1), DirectExecutor.INSTANCE)
                executor.execute(f_2(executed, completer, block))
            }
        }
}
