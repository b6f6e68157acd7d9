/*
 * Handles later frames: reads the scope that AnimationScopeInitializer stored in the shared
 * scopeRef and passes it to i along with the frame time, startValue, animation, state and onFrame.
 */
package androidx.compose.animation.core

import kotlin.jvm.internal.Ref

class AnimationScopeUpdater( val scopeRef: Ref.ObjectRef<AnimationScope<Any?, AnimationVector>>,
                             val startValue: Float,
                             val animation: Animation<Any?, AnimationVector>,
                             val animationState: AnimationState<Any?, AnimationVector>,
                             val onFrame: (Any?) -> Unit): (Any?) -> Unit {
    override fun invoke(value:Any?)
    {
        val frameTimeNanos = value as Long
        // The `!!` throws a NullPointerException if no scope has been stored yet, so this must run
        // only after the initializer has finished.
        val animScope: AnimationScope<Any?, AnimationVector> = scopeRef.element!!
        i(
            animScope,
            frameTimeNanos,
            startValue,
            animation,
            animationState,
            onFrame
        )
    }
}
