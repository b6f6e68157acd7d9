/*
 * Handles the first frame of an animation: builds a new AnimationScope from the captured start
 * value, velocity and state, plus values read from animation, then hands it to i with the frame
 * time. After i returns, it stores the scope in the shared scopeRef so later frames can reuse it.
 */
package androidx.compose.animation.core

import kotlin.jvm.internal.Ref

class AnimationScopeInitializer( val scopeRef: Ref.ObjectRef<AnimationScope<Any?, AnimationVector>>,
                                 val initialValue: Any?,
                                 val animation: Animation<Any?, AnimationVector>,
                                 val initialVelocity: AnimationVector,
                                 val animationState: AnimationState<Any?, AnimationVector>,
                                 val playTimeScale: Float,
                                 val onFrame: (Any?) -> Unit) : (Any?) -> Unit {
    override fun invoke(value: Any?)
    {

        val animationTimeNanos = value as Long
        val typeConverter = animation.e()
        val targetValue = animation.g()
        // The frame time fills both time positions of the new scope, so the two start out equal.
        val scope =
            AnimationScope(
                initialValue,
                    typeConverter,
                initialVelocity,
                animationTimeNanos,
                    targetValue, animationTimeNanos, AnimationStateCallback(
                    1,
                    animationState
                )
            )
        i(
            scope,
            animationTimeNanos,
            playTimeScale,
            animation,
            animationState,
            onFrame
        )
        // The scope is stored only after i returns, so scopeRef stays empty until this first call
        // completes.
        scopeRef.element = scope
    }

}
