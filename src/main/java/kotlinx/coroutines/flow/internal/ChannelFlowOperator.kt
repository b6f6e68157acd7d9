/*
 * Collects a flow through the abstract step l. Collection either runs directly in the caller's
 * coroutine, runs undispatched in a changed context, or falls back to ChannelFlow's channel-based
 * path, where f feeds l's output into a channel.
 */
package kotlinx.coroutines.flow.internal

import app.di.SwitchedFunction2
import kotlin.coroutines.ContinuationInterceptor
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.foldCopies
import kotlinx.coroutines.internal.threadContextElements

public abstract class ChannelFlowOperator<S, T>(
  capacity: Int,
  context: CoroutineContext,
  onBufferOverflow: BufferOverflow,
  public val d: Flow<S>
) : ChannelFlow<T>(context, capacity, onBufferOverflow) {
  /**
   * The fast paths are tried only when b equals -3; any other value goes straight to
   * super.collect.
   */
  final override suspend fun collect(collector: FlowCollector<T>) {
    // Fast paths that collect without creating a channel
    if (b == -3) {
      val collectContext = coroutineContext
      val addedContext = a
      // The Boolean fold over a decides the merge: either a is added with +, where its elements
      // replace same-key ones, or the two contexts are merged through foldCopies.
      val newContext = if (!(addedContext.fold<Any?>(false, SwitchedFunction2(10)) as Boolean)) {
        collectContext + addedContext
      } else {
        foldCopies(collectContext, addedContext, false)
      }
      // Same context: collect directly
      if (newContext == collectContext) {
        // Nothing changed, so l runs in the caller's coroutine without a channel or an extra
        // coroutine.
        l(collector)
        return
      }
      // Same dispatcher: collect in the new context without dispatching
      val key = ContinuationInterceptor.Key
      // With the same dispatcher, no thread switch is needed.
      if (newContext[key] == collectContext[key]) {
        val collectorContext = coroutineContext
        val undispatchedCollector: FlowCollector<T> =
          if (collector !is SendingCollector<*> && collector !is NopCollector) {
            UndispatchedContextCollector(collector, collectorContext)
          } else {
            collector
          }
        withContextUndispatched(newContext, undispatchedCollector, threadContextElements(newContext)) { l(it) }
        return
      }
    }
    // Every remaining case uses ChannelFlow's channel and producer.
    super.collect(collector)
  }

  final override suspend fun f(scope: ProducerScope<T>) {
    // Each value that l emits is sent to the scope's channel.
    l(SendingCollector(scope))
  }

  final override fun toString(): String = "$d -> ${super.toString()}"

  public abstract suspend fun l(collector: FlowCollector<T>)
}
