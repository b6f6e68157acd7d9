/*
 * Supplies the dispose callback for a transition's DisposableEffect: invoke returns an onDispose
 * result holding the captured Transition. It uses the rememberTransition variant for kind 0 and
 * the updateTransition variant for every other kind.
 */
package androidx.compose.animation.core;

import androidx.compose.runtime.DisposableEffectScope;

import kotlin.jvm.functions.Function1;

/**
 * Disposable effect callbacks of a transition; {@code kind} 0 is used by rememberTransition,
 * any other value by updateTransition.
 */
public final class o implements Function1 {
    public final int kind;
    /**
     * Captured once and handed to whichever onDispose object invoke creates.
     */
    public final Transition transition;

    public o(final Transition transition, final int kind) {
        this.kind = kind;
        this.transition = transition;
    }

    @Override
    public final Object invoke(Object argument) {
        switch (this.kind) {
            case 0: {
                final DisposableEffectScope disposableEffectScope = (DisposableEffectScope) argument;
                return new TransitionKt$rememberTransition$lambda$13$lambda$12$$inlined$onDispose$1(this.transition);
            }
            default: {
                final DisposableEffectScope disposableEffectScope = (DisposableEffectScope) argument;
                return new TransitionKt$updateTransition$lambda$3$lambda$2$$inlined$onDispose$1(this.transition);
            }
        }
    }
}
