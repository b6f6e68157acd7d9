/*
 * Reads the current value of a Lottie animation state and returns it as a Float.
 */
package com.fendelor.commonui.composable;

public final class LottieProgressLambda implements kotlin.jvm.functions.Function0<java.lang.Float> {
    public final int $classId;
    /**
     * Typed as LottieAnimationState, while the constructor takes a LottieAnimatable and assigns it
     * directly.
     */
    public final com.airbnb.lottie.compose.LottieAnimationState $animState;

    public LottieProgressLambda(com.airbnb.lottie.compose.LottieAnimatable animatable, int classId) {
        this.$classId = classId;
        this.$animState = animatable;
    }

    @Override
    public final java.lang.Float invoke() {
        // Both branches are identical, so $classId does not change the result; getValue must yield
        // a Number or the cast throws.
        switch (this.$classId) {
            case 0:
                return ((java.lang.Number) this.$animState.getValue()).floatValue();
            default:
                return ((java.lang.Number) this.$animState.getValue()).floatValue();
        }
    }
}
